/*
 * Edits the signed-in user's nickname and avatar. The stored UserInfo from preferences fills the
 * form. Tapping the avatar opens a popup offering camera, gallery or cancel, and both image paths
 * go through CropHelper. The cropped image arrives in onPhotoCropped, which shows it and uploads
 * the file with OSSUtils, storing the returned key as the avatar view's tag. The toolbar save
 * button calls updateUserInfo, which sends the name and avatar through UserCenterActionImpl and
 * refreshes local user data on success. mCropParams is shared with CropHelper through
 * getCropParams, and its crop path survives recreation under the "crop" bundle key.
 */
package com.raltedex.mro2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.KeyboardUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.utils.OSSUtils;
import com.raltedex.mro2o.view.ImageSwitcherPopupWindow;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserInfo;
import com.tu.crop.CropHandler;
import com.tu.crop.CropHelper;
import com.tu.crop.CropParams;

import java.io.File;

public class EditPersonalActivity extends ExBaseActivity implements View.OnClickListener, CropHandler {

    private SimpleDraweeView mSDVAvatar;
    private EditText mEdNewName;
    private UserInfo mUserInfo;
    private CropParams mCropParams;
    private UserCenterActionImpl mUserCenterAction;
    /**
     * A new popup is created on each avatar tap. The photograph, photo_album and cancel cases
     * dismiss it, so they expect an avatar tap to have come first.
     */
    private ImageSwitcherPopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
        setPageTag(TagManager.EDIT_PERSONAL_ACTIVITY);
        initView(savedInstanceState);
        initToolsBar();
        OSSUtils.init(getApplicationContext());
    }

    private void initView(Bundle savedInstanceState) {
        mUserCenterAction = new UserCenterActionImpl(this);
        mSDVAvatar = (SimpleDraweeView) mViewFinder.find(R.id.SDV_select_photo);
        mSDVAvatar.setOnClickListener(this);
        mEdNewName = (EditText) mViewFinder.find(R.id.ed_name_edit);
        mViewFinder.onClick(R.id.ib_clean, this);
        initViewData();
        mCropParams = CropParams.initCropParams();
        // 根据需求自己调整尺寸大小
        mCropParams.outputX = 200;
        mCropParams.outputY = 200;
        // 当屏幕旋转时，恢复当前裁剪结果的路径
        if (savedInstanceState != null) {
            try {
                String crop = savedInstanceState.getString("crop");
                if (!TextUtils.isEmpty(crop)) {
                    mCropParams.cropResult = Uri.fromFile(new File(crop));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initViewData() {
        mUserInfo = PreferenceUtils.getObject(this, UserInfo.class);
        // Without a stored avatar, the view is given no image URI.
        if (mUserInfo.avatar != null) {
            mSDVAvatar.setImageURI(Uri.parse(mUserInfo.avatar));
        }
        mEdNewName.setText(mUserInfo.name);
        // Places the cursor after the last character of the loaded name.
        mEdNewName.setSelection(mUserInfo.name.length());
        ((TextView) mViewFinder.find(R.id.tv_mobile_edit)).setText(mUserInfo.mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_clean:
                mEdNewName.setText("");
                break;
            case R.id.iv_ed_personal_tool_bar_left:
                finish();
                break;
            case R.id.tv_right:
                updateUserInfo();
                break;
            case R.id.SDV_select_photo:
                // The activity is passed in as a listener. The photograph, photo_album and cancel
                // cases below handle the popup's buttons.
                mPopupWindow = new ImageSwitcherPopupWindow(this, this, getClass().getName());
                mPopupWindow.show(v);
                break;
            case R.id.photograph: // 拍照
                mPopupWindow.dismiss();
                // Results for REQUEST_CAMERA and REQUEST_GALLERY are passed to
                // CropHelper.handleResult in onActivityResult.
                startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), CropHelper.REQUEST_CAMERA);
                break;
            case R.id.photo_album: // 相册
                mPopupWindow.dismiss();
                startActivityForResult(CropHelper.buildGalleryIntent(), CropHelper.REQUEST_GALLERY);
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 提交个人基本信息的修改(昵称、头像的改变)
     */
    private void updateUserInfo() {
        KeyboardUtils.hideSoftInput(this);
        // 昵称保存
        String newUserName = mEdNewName.getText().toString().trim();
        // Names shorter than two characters after trimming are rejected and focus stays in the
        // field. For example, " a " trims to "a", which has length 1.
        if (newUserName.length() < 2) {
            showToast(getString(R.string.name_error));
            mEdNewName.setSelection(newUserName.length());
            mEdNewName.requestFocus();
            return;
        }
        // An unchanged name is sent as null, while the avatar value is always sent.
        if (newUserName.equals(mUserInfo.name)) {
            newUserName = null;
        }
        // 头像保存
        String avatar = mSDVAvatar.getTag() == null ? mUserInfo.avatar : mSDVAvatar.getTag()
                .toString();
        // The dialog is dismissed in both callbacks below.
        JHDialog.getInstance(getSupportFragmentManager(), getClass().getName());
        mUserCenterAction.updateUserInfo(newUserName, avatar, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                JHDialog.dismissDialog();
                // If the call succeeds with null data, the dialog closes but the screen stays open
                // with no message.
                if (data != null) {
                    O2OUtils.reflashUserData(EditPersonalActivity.this, data);
                    showToast(getString(R.string.seve_succeed));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                JHDialog.dismissDialog();
                showToast(message);
            }
        });
    }

    /**
     * toolsBar设置
     */
    private void initToolsBar() {
        // The default toolbar content is replaced by a custom layout whose back icon and save text
        // both route to onClick.
        mToolbar.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_edit_personal,
                mToolbar);
        view.findViewById(R.id.iv_ed_personal_tool_bar_left).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_ed_personal_tool_bar_left).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.edit_personal));
        ((TextView) view.findViewById(R.id.tv_right)).setText(getString(R.string.seve));
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropHelper handles both camera and gallery results and reports back through this class's
        // CropHandler methods.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 裁剪完成后的回调
     *
     * @param uri 裁剪之后的Uri
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        // A null uri means there is no cropped image, so a toast is shown and nothing is uploaded.
        if (uri == null) {
            ToastUtils.show(this, "获取图片失败");
        } else {
            // The preview updates at once, but the tag changes only when the upload succeeds, and
            // so does the avatar sent on save.
            mSDVAvatar.setImageURI(uri);
            OSSUtils.save(uri.getPath(), new SaveCallback() {
                @Override
                public void onSuccess(String key) {
                    mSDVAvatar.setTag(key);
                }

                @Override
                public void onProgress(String key, int current, int count) {

                }

                @Override
                public void onFailure(String key, OSSException ossException) {
                    // On failure the tag is left unchanged, so a later save keeps the previous
                    // avatar value; the user is told.
                    Log.e("OSSException", ossException.toString());
                    Log.e("OSSException", "图片保存失败");
                    ToastUtils.show(EditPersonalActivity.this, "图片保存失败");
                }
            });
        }
    }

    /**
     * Cancel and failure are ignored, so the avatar preview and tag stay as they were.
     */
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    /**
     * Returns the same instance set up in initView and saved in onSaveInstanceState.
     */
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved under "crop", and initView turns it back into a file Uri.
        if (mCropParams.cropResult != null) {
            outState.putString("crop", mCropParams.cropResult.getPath());
        }
    }
}
