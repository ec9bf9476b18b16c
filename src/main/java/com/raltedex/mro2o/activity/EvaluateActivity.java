/*
 * Collects an order rating in three categories, a text opinion and optional photos, then sends
 * them to the server. Star taps set the three score fields through StarOnClick. Photos come from a
 * popup that launches the camera or the gallery; results pass through CropHelper, and
 * onPhotoCropped adds each delivered Uri to the adapter. Submitting runs the checks in
 * commitEvaluste, shows JHDialog, uploads each photo through OSSUtils in setImageList, and calls
 * commitData with the collected URLs once every upload has reported success. On success it posts
 * an OrderHandlerEvent on EventBus and closes the screen.
 */
package com.raltedex.mro2o.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.EvaluateAddImageAdapter;
import com.raltedex.mro2o.event.OrderHandlerEvent;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.OSSUtils;
import com.raltedex.mro2o.view.ImageSwitcherPopupWindow;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.tu.crop.CropHandler;
import com.tu.crop.CropHelper;
import com.tu.crop.CropParams;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CropHandler so it can be passed to CropHelper.handleResult. Implements the adapter's
 * add listener so that tapping the add item opens the photo source popup.
 */
public class EvaluateActivity extends ExBaseActivity implements
        View.OnClickListener, CropHandler, EvaluateAddImageAdapter.OnitemClickAddListener {
    private EditText mEdEvaluateContent;
    private RecyclerView mRvEvaluateImages;
    private OrderActionImpl mOrderAction;
    /**
     * The order being rated. It is -1 when the launching intent had no orderId extra, and
     * commitEvaluste refuses to submit in that case.
     */
    private int mOrderId;

    private List<String> mDatas;//保存上传后图片地址的集合

    //评分
    private float mProfessionalNum = 5;//业务水平
    /**
     * All three scores start at 5, so a user who taps no star submits full marks. Star taps set
     * them to values from 1 to 5.
     */
    private float mPunctualityNum = 5;//准时到达
    private float mCommunicationNum = 5;//沟通情况

    private EvaluateAddImageAdapter adapter;
    private ImageSwitcherPopupWindow mPopupWindow;
    private CropParams mCropParams;
    /**
     * Number of finished uploads for the current submit. It is compared with the adapter's photo
     * count to decide when to send.
     */
    private int mPicCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setPageTag(TagManager.EVALUATE_ACTIVITY);
        initToolbar();
        initView();
        initData();
        // setImageList uploads through OSSUtils, so OSSUtils is initialised here, before any
        // submit can run.
        OSSUtils.init(this);
    }

    private void initView() {
        mOrderAction = new OrderActionImpl();
        mEdEvaluateContent = (EditText) mViewFinder.find(R.id.ed_evaluate_content);
        mRvEvaluateImages = (RecyclerView) mViewFinder.find(R.id.rv_evaluate_images);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        mRvEvaluateImages.setLayoutManager(manager);
        mViewFinder.onClick(R.id.btn_evaluate_submit,this);
        // Camera capture writes to mCropParams.uri and onDestroy clears its cropResult file, so
        // this object must exist before the popup is opened.
        mCropParams = CropParams.initCropParams();
        mCropParams.crop = "false";//是否剪裁
        mCropParams.outputX = 600;
        mCropParams.aspectY = 800;
        mRvEvaluateImages.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no images; onPhotoCropped adds them.
        adapter = new EvaluateAddImageAdapter(new ArrayList<Uri>(), this);
        adapter.setOnItemClickAddListener(this);
        mRvEvaluateImages.setAdapter(adapter);
        initEvaluate();
    }

    /**
     * 初始化星级的点击事件
     */
    private void initEvaluate() {
        StarOnClick starOnClick = new StarOnClick();
        mViewFinder.onClick(R.id.iv_communication_star1, starOnClick);
        mViewFinder.onClick(R.id.iv_communication_star2, starOnClick);
        mViewFinder.onClick(R.id.iv_communication_star3, starOnClick);
        mViewFinder.onClick(R.id.iv_communication_star4, starOnClick);
        mViewFinder.onClick(R.id.iv_communication_star5, starOnClick);

        mViewFinder.onClick(R.id.iv_professional_star1, starOnClick);
        mViewFinder.onClick(R.id.iv_professional_star2, starOnClick);
        mViewFinder.onClick(R.id.iv_professional_star3, starOnClick);
        mViewFinder.onClick(R.id.iv_professional_star4, starOnClick);
        mViewFinder.onClick(R.id.iv_professional_star5, starOnClick);

        mViewFinder.onClick(R.id.iv_punctuality_star1, starOnClick);
        mViewFinder.onClick(R.id.iv_punctuality_star2, starOnClick);
        mViewFinder.onClick(R.id.iv_punctuality_star3, starOnClick);
        mViewFinder.onClick(R.id.iv_punctuality_star4, starOnClick);
        mViewFinder.onClick(R.id.iv_punctuality_star5, starOnClick);
    }

    /**
     * 获取数据
     */
    private void initData() {
        // A missing extra yields -1, which commitEvaluste rejects.
        mOrderId = getIntent().getIntExtra("orderId", -1);
    }

    private void initToolbar() {
        // Clears the default toolbar content and inflates the custom layout into it. Its back icon
        // and its right text both route to this activity's onClick.
        mToolbar.removeAllViews();
        View view = View.inflate(this, R.layout.layout_toolbar_evaluate, mToolbar);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right_coupon);
        tvRight.setText("返回首页");
        tvRight.setOnClickListener(this);
        view.findViewById(R.id.iv_coupon_tool_bar_left).setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.tv_toolbar_title_coupon);
        textView.setText("评价技师");
        view.findViewById(R.id.iv_coupon_tool_bar_left).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate_submit:
                commitEvaluste();
                break;
            case R.id.iv_coupon_tool_bar_left:
                finish();
                break;
            case R.id.tv_right_coupon:
                // Returns to MainActivity and closes this screen, and the unsent evaluation is
                // dropped.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            //相机
            case R.id.photograph:
                // mPopupWindow is only assigned in itemAdd, so these cases assume the popup was
                // opened first.
                mPopupWindow.dismiss();
                // The photo is written to mCropParams.uri, and the result comes back through
                // onActivityResult.
                startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), CropHelper.REQUEST_CAMERA);
                break;
            //相册
            case R.id.photo_album:
                mPopupWindow.dismiss();
                startActivityForResult(CropHelper.buildGalleryIntent(), CropHelper.REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }

    /**
     * 提交评价
     */
    private void commitEvaluste() {
        String content = mEdEvaluateContent.getText().toString().trim();
        // Checks run in order and stop at the first failure: order id first, then the three
        // scores, then the text.
        if (mOrderId == -1) {
            showToast("订单ID不能为空");
        } else if (mProfessionalNum == 0 || mCommunicationNum == 0 || mPunctualityNum == 0) {
            showToast("请评分！！");
        } else if (TextUtils.isEmpty(content) || content.length() < 2) {
            showToast("请输入您的意见!!");
            // Puts the cursor at the end of the current text and focuses the field so the user can
            // edit it.
            mEdEvaluateContent.setSelection(content.length());
            mEdEvaluateContent.requestFocus();
        } else {
            // The dialog shown here is dismissed by the callbacks in commitData or by an upload
            // failure in setImageList.
            JHDialog.getInstance(getSupportFragmentManager(),getClass().getName());
            setImageList();
        }
    }

    /**
     * 提交服务器数据
     */
    protected void commitData() {
        // Reads the field again rather than taking the text from commitEvaluste, so the value sent
        // is the field's content at the time the uploads finish.
        String content = mEdEvaluateContent.getText().toString().trim();
        // mDatas must already hold the uploaded image URLs. setImageList calls this only with no
        // photos or after every upload has succeeded.
        mOrderAction.commitEvaluate(mOrderId, content, mProfessionalNum, mPunctualityNum, mCommunicationNum,mDatas, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                JHDialog.dismissDialog();
                showToast("评价成功！！");
                // Reported as cancel is, so an open detail and the order list reload.
                EventBus.getDefault().post(new OrderHandlerEvent(true, ""));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                JHDialog.dismissDialog();
                showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This activity is passed as the CropHandler, and its getCropParams supplies the settings
        // used for camera and gallery results.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * initData reads the orderId extra set here.
     */
    public static void startEvaluateActivity(Context context, int orderId) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes the cached crop file only if a crop result was recorded.
        if (mCropParams != null && mCropParams.cropResult != null) {
            CropHelper.clearCachedCropFile(mCropParams.cropResult);
        }
        super.onDestroy();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        adapter.addData(uri);
        // When the adapter reports four photos, the last entry of its data list is dropped.
        // setImageList reads only the first getPhotoNum() entries of that list.
        if (adapter.getPhotoNum() == 4) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * 上传多张图片
     */
    private void setImageList() {
        // A new list for each submit keeps URLs from an earlier failed attempt out of this one.
        mDatas = new ArrayList<>();
        // With no photos, the evaluation is sent at once with an empty URL list.
        if (adapter == null || adapter.getPhotoNum() == 0) {
            commitData();
        } else {
            // Resets the counter so that a retry after a failed attempt counts from zero.
            mPicCount = 0;
            // Starts one upload for each photo, using the file path of each Uri.
            for (int i = 0; i < adapter.getPhotoNum(); i++) {
                String picName = adapter.getData().get(i).getPath();
                OSSUtils.save(picName, new SaveCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // URLs are appended in the order the success callbacks arrive.
                        mDatas.add(url);
                        mPicCount = mPicCount + 1;
                        // Example: with three photos, the third success makes mPicCount 3. That
                        // meets getPhotoNum() and triggers the send.
                        if (mPicCount >= adapter.getPhotoNum()) {
                            commitData();
                        }
                    }
                    @Override
                    public void onProgress(String url, int current, int total) {

                    }
                    @Override
                    public void onFailure(String url, OSSException exception) {
                        // A failure resets the counter and closes the dialog. The next submit
                        // starts over with a fresh list in setImageList.
                        mPicCount = 0;
                        JHDialog.dismissDialog();
                        ToastUtils.show(getContext(), "上传图片失败");
                    }
                });
            }
        }
    }

    @Override
    public void itemAdd(View view) {
        // Builds a new popup on each tap and passes this activity as its listener. The photograph
        // and photo_album cases in onClick use the popup stored here.
        mPopupWindow = new ImageSwitcherPopupWindow(this, this, getClass().getName());
        mPopupWindow.show(view);
    }

    /**
     * 设置评分点击事件
     */
    class StarOnClick implements View.OnClickListener {
        /**
         * Star view ids for each category, in star order, so index i is star i+1.
         */
        int[] communicationList = {R.id.iv_communication_star1,
                R.id.iv_communication_star2,
                R.id.iv_communication_star3,
                R.id.iv_communication_star4,
                R.id.iv_communication_star5};
        int[] professionalList = {R.id.iv_professional_star1,
                R.id.iv_professional_star2,
                R.id.iv_professional_star3,
                R.id.iv_professional_star4,
                R.id.iv_professional_star5};
        int[] punctualityList = {R.id.iv_punctuality_star1,
                R.id.iv_punctuality_star2,
                R.id.iv_punctuality_star3,
                R.id.iv_punctuality_star4,
                R.id.iv_punctuality_star5};

        @Override
        public void onClick(View v) {
            // Sets the category's score to the tapped star's position, then redraws that row.
            switch (v.getId()) {
                case R.id.iv_professional_star1:
                    mProfessionalNum = 1;
                    initEvaluate(1, professionalList);
                    break;
                case R.id.iv_professional_star2:
                    mProfessionalNum = 2;
                    initEvaluate(2, professionalList);
                    break;
                case R.id.iv_professional_star3:
                    mProfessionalNum = 3;
                    initEvaluate(3, professionalList);
                    break;
                case R.id.iv_professional_star4:
                    mProfessionalNum = 4;
                    initEvaluate(4, professionalList);
                    break;
                case R.id.iv_professional_star5:
                    mProfessionalNum = 5;
                    initEvaluate(5, professionalList);
                    break;

                case R.id.iv_punctuality_star1:
                    mPunctualityNum = 1;
                    initEvaluate(1, punctualityList);
                    break;
                case R.id.iv_punctuality_star2:
                    mPunctualityNum = 2;
                    initEvaluate(2, punctualityList);
                    break;
                case R.id.iv_punctuality_star3:
                    mPunctualityNum = 3;
                    initEvaluate(3, punctualityList);
                    break;
                case R.id.iv_punctuality_star4:
                    mPunctualityNum = 4;
                    initEvaluate(4, punctualityList);
                    break;
                case R.id.iv_punctuality_star5:
                    mPunctualityNum = 5;
                    initEvaluate(5, punctualityList);
                    break;

                case R.id.iv_communication_star1:
                    mCommunicationNum = 1;
                    initEvaluate(1, communicationList);
                    break;
                case R.id.iv_communication_star2:
                    mCommunicationNum = 2;
                    initEvaluate(2, communicationList);
                    break;
                case R.id.iv_communication_star3:
                    mCommunicationNum = 3;
                    initEvaluate(3, communicationList);
                    break;
                case R.id.iv_communication_star4:
                    mCommunicationNum = 4;
                    initEvaluate(4, communicationList);
                    break;
                case R.id.iv_communication_star5:
                    mCommunicationNum = 5;
                    initEvaluate(5, communicationList);
                    break;

                default:
                    break;
            }
        }

        /**
         * The click cases call this two-argument method of the inner class, not the activity's
         * no-argument initEvaluate. It lights stars 1 to index and dims the rest; for index 3, ids
         * 0 to 2 get the on icon and ids 3 and 4 the off icon. At 5 the dimming call is skipped
         * because no stars remain.
         */
        private void initEvaluate(int index, int[] list) {
            if (index != 0) {
                setDrawable(index, list, true);
                if (index != 5) {
                    setDrawable(index, list, false);
                }
            }
        }

        /**
         * 点亮前index个星星或熄灭其余星星
         *
         * @param index 点击的第几个图片
         * @param list  集合
         * @param check 是否设置为选中状态
         */
        private void setDrawable(int index, int[] list, boolean check) {
            if (check) {
                for (int i = 0; i < index; i++) {
                    mViewFinder.setDrawable(list[i], R.mipmap.ic_star_on_big);
                }
            } else {
                // Starts at index, which is the first star after the lit ones.
                for (int i = index; i < list.length; i++) {
                    mViewFinder.setDrawable(list[i], R.mipmap.ic_star_off_big);
                }
            }
        }
    }
}
