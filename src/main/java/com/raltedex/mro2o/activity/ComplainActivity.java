/*
 * Lets the user file a complaint against one order, identified by the "Order_id" extra. The reason
 * comes either from the preset list stored in ConfigInfo or, with the "other" box checked, from
 * the text field. Photos can be added through a camera/gallery popup, and the results are handed
 * to CropHelper and then to onPhotoCropped. On submit, complain checks the reason and uploads each
 * photo with OSSUtils.save; once every upload has succeeded, commit sends the order id, reason and
 * upload keys through OrderActionImpl.orderComplaint.
 */
package com.raltedex.mro2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.raltedex.fwidget.widget.MyListView;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.ComplainReasonAdapter;
import com.raltedex.mro2o.adapter.EvaluateAddImageAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.OSSUtils;
import com.raltedex.mro2o.view.ImageSwitcherPopupWindow;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.tu.crop.CropHandler;
import com.tu.crop.CropHelper;
import com.tu.crop.CropParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class ComplainActivity extends ExBaseActivity implements EvaluateAddImageAdapter.OnitemClickAddListener,
        View.OnClickListener, CropHandler {

    /**
     * Set from the intent in onCreate; -1 marks a missing extra, which closes the screen before
     * init runs.
     */
    private int mOrderId;
    @Bind(R.id.ed_evaluate_content)
    EditText mEdEvaluateContent;
    @Bind(R.id.rv_evaluate_images)
    RecyclerView mRvEvaluateImages;
    @Bind(R.id.btn_evaluate_submit)
    Button mBtnEvaluateSubmit;
    @Bind(R.id.chx_reason_other)
    CheckBox mChxReasonOther;
    @Bind(R.id.reason_list)
    MyListView mReasonList;
    private ComplainReasonAdapter mAdapter;
    private EvaluateAddImageAdapter adapter;
    private ImageSwitcherPopupWindow mPopupWindow;
    private CropParams mCropParams;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_complain_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_return_home)
        {
            // Opens MainActivity on top; this screen is not finished.
            Intent intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        setPageTag(TagManager.COMPLAIN_ACTIVITY);
        // Binding must come before init, which uses the bound views; onDestroy undoes it.
        ButterKnife.bind(this);
        mOrderId = getIntent().getIntExtra("Order_id", -1);
        if (mOrderId == -1) {
            showToast("订单不存在");
            finish();
            return;
        } else {
            setTitle("投诉");
        }

        init();

    }

    private void init() {
        ConfigInfo configInfo = PreferenceUtils.getObject(ComplainActivity.this, ConfigInfo.class);
        if (!ArraysUtils.isEmpty(configInfo.complaint)) {
            // The cast requires configInfo.complaint to be an ArrayList at runtime. With an empty
            // list no adapter is created, so mAdapter stays null and complain treats the reason as
            // "other".
            mAdapter = new ComplainReasonAdapter(ComplainActivity.this, (ArrayList<String>) configInfo.complaint);
            mReasonList.setAdapter(mAdapter);
            mReasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a preset clears the "other" box, and clicking "other" clears the
                    // preset selection, so at most one reason source is active.
                    mAdapter.setChoseIndex(position);
                    mChxReasonOther.setChecked(false);
                }
            });
        }

        OSSUtils.init(ComplainActivity.this);

        mCropParams = CropParams.initCropParams();
        mCropParams.crop = "false";

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvEvaluateImages.setLayoutManager(layoutManager);
        List<Uri> imageUris = new ArrayList<>();
        // Starts with no photos; onPhotoCropped adds each returned uri, and complain reads
        // getPhotoNum and getData.
        adapter = new EvaluateAddImageAdapter(imageUris, this);
        adapter.setOnItemClickAddListener(this);
        mRvEvaluateImages.setAdapter(adapter);

        mChxReasonOther.setOnClickListener(this);
        mBtnEvaluateSubmit.setOnClickListener(this);

    }

    @Override
    protected void onDestroy()
    {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void itemAdd(View view)
    {
        // A new popup is built on each tap; onClick dismisses it when its photograph or
        // photo_album id is clicked.
        mPopupWindow = new ImageSwitcherPopupWindow(this, this, getClass().getName());
        mPopupWindow.show(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chx_reason_other:
                // Clicking the box always leaves it checked, so "other" is cleared only by picking
                // a preset reason.
                mChxReasonOther.setChecked(true);
                if (mAdapter != null) {
                    mAdapter.setChoseIndex(-1);
                }
                break;
            case R.id.btn_evaluate_submit:
                complain();
                break;
            case R.id.photograph:
                mPopupWindow.dismiss();
                // The camera writes to mCropParams.uri. REQUEST_CAMERA and REQUEST_GALLERY both come
                // back through onActivityResult.
                startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), CropHelper.REQUEST_CAMERA);
                break;
            case R.id.photo_album:
                mPopupWindow.dismiss();
                startActivityForResult(CropHelper.buildGalleryIntent(), CropHelper.REQUEST_GALLERY);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropHelper is given this activity as the CropHandler whose callbacks appear below.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    private void complain() {
        // With no preset reasons there is no adapter, and only "other" can be chosen.
        int chosen = mAdapter == null ? -1 : mAdapter.getChoseIndex();
        // No preset chosen and "other" unchecked means no reason was picked at all.
        if (chosen == -1 && !mChxReasonOther.isChecked()) {
            showToast("请选择投诉理由");
            return;
        }
        final String mReason;
        if (chosen != -1) {
            // A chosen preset wins, and the text field is read only for "other".
            mReason = mAdapter.getItem(chosen);
        } else {
            mReason = mEdEvaluateContent.getText().toString();
        }

        // Catches "other" checked with an empty text field.
        if (TextUtils.isEmpty(mReason)) {
            showToast("请输入投诉理由");
            return;
        }

        final ArrayList<String> image = new ArrayList<>();
        // The complaint is sent once every picked photo (not the add slot) has reported back.
        final int[] left = {adapter.getPhotoNum()};
        // With no photos, the complaint is sent at once and the loop below does not run.
        if (left[0] == 0) {
            commit(mReason, image);
        }
        // Example: two photos give left = 2; the first success leaves 1, and the second leaves 0
        // and triggers commit. Keys are added in completion order, so image may not follow the
        // order in which the photos were picked.
        for (int i = 0; i < adapter.getPhotoNum(); i++) {
            OSSUtils.save(adapter.getData().get(i).getPath(), new SaveCallback() {
                @Override
                public void onProgress(String key, int bytes, int fileBytes) {

                }

                @Override
                public void onSuccess(String key) {
                    image.add(key);
                    if (--left[0] == 0) {
                        commit(mReason, image);
                    }
                }

                @Override
                public void onFailure(String key, OSSException e) {
                    // Setting -1 keeps the counter from reaching 0: a later success only takes it
                    // to -2, so commit is never called for this attempt.
                    LogUtils.e("image save failed", key + "");
                    // A failed upload stops the complaint: the user is told and can submit again.
                    left[0] = -1;
                    showToast("上传图片失败");
                }
            });
        }
    }

    private void commit(String reason, List<String> image) {
        // On failure the server message is shown and the form stays open; submitting again uploads
        // the photos anew.
        new OrderActionImpl().orderComplaint(mOrderId, reason, image, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                showToast("提交成功");
                // The detail that started this reloads on RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Cancelled or failed crops add nothing to the photo list.
     */
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Once the photo count reaches 4 after an add, the last element of the adapter's list is
        // removed.
        adapter.addData(uri);
        if (adapter.getPhotoNum() == 4) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
