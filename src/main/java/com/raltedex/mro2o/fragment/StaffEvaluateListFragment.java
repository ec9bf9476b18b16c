/*
 * Shows a staff member's evaluation history, reusing HistoryEvaluateFragment's list, with a header
 * filled from a staff-detail request for the condition's loadId. The header is added to the list
 * in initView; onViewCreated then parses the condition, starts that request and removes the
 * empty-view placeholder. Once the detail arrives, the booking button opens SelectTimeActivity
 * with the staff id and name written into the condition.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.SelectTimeActivity;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.api.impl.StaffActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.StaffInfo;
import com.google.gson.Gson;

public class StaffEvaluateListFragment extends HistoryEvaluateFragment {

    private HistoryEvaluateFragment mHistoryEvaluateFragment;
    private LoadCondition mLoadCondition;
    private HeadView mHeadView;
    private StaffInfo mStaffInfo;
    /**
     * Set once the staff detail is bound; it gates booking, so mStaffInfo is non-null whenever
     * appointmentTime uses it.
     */
    private boolean mLoadOver = false;
    private StaffActionImpl mStaffService;
    private TextView mTextViewOrder;


    /**
     * Also stores type, id and status for the parent class. The condition goes in as JSON under
     * ARG_CONDITION, which onViewCreated reads without a null check, so this factory is the
     * expected way to create the fragment.
     */
    public static StaffEvaluateListFragment newInstance(int type, int id, int status,
            LoadCondition loadCondition) {
        StaffEvaluateListFragment staffEvaluateListFragment = new StaffEvaluateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putInt(ARG_ID, id);
        bundle.putInt(ARG_STATUS, status);
        bundle.putString(ARG_CONDITION, new Gson().toJson(loadCondition));
        staffEvaluateListFragment.setArguments(bundle);
        return staffEvaluateListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextViewOrder = (TextView) view.findViewById(R.id.next_time);
        mTextViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appointmentTime();
            }
        });
        mStaffService = new StaffActionImpl(getActivity());
        String condition = getArguments().getString(ARG_CONDITION);
        mLoadCondition = new Gson().fromJson(condition, LoadCondition.class);
        loadStaffData();
        // With no empty view, the list and its header stay on screen when there are no
        // evaluations, instead of being replaced by the placeholder.
        mGridView.setEmptyView(null);
        mViewFinder.find(android.R.id.empty).setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        setPageTag(TagManager.STAFF_EVALUATE_LIST_FRAGMENT);
        super.initView();
        // Inflated without a parent and added as the list's first row, so evaluation rows start
        // after it.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_staff_evaluate_head, null);
        mHeadView = new HeadView(headView);
        mGridView.addHeaderView(headView);
    }

    private void loadStaffData() {
        // The request uses loadId, the id the caller put into the condition; a failure only shows
        // the error text.
        mStaffService.staffDetail(mLoadCondition.getLoadId(), new Callback<StaffInfo>() {
            @Override
            public void onSuccess(StaffInfo staffInfo) {
                // A null result leaves mLoadOver false, so booking stays disabled. A reply after
                // the screen has gone is dropped: binding needs the fragment's resources.
                if (staffInfo != null && isAdded()) {
                    mStaffInfo = staffInfo;
                    bindStaffInfo(staffInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                showToast("" + error);
            }
        });
    }

    private void bindStaffInfo(StaffInfo staffInfo) {
        // The avatar is requested as a square of the head-image dimension; the three scores are
        // turned into text by appending an empty string.
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.staff_list_head_iamge);
        mLoadOver = true;
        mHeadView.mIvHeadImage.setImageURI(staffInfo.avatar, imageSize, imageSize);
        mHeadView.mTvStaffName.setText(staffInfo.name);
        mHeadView.mIvLevel.setImageURI(Uri.parse("" + staffInfo.levelIco));
        mHeadView.mTvLevelTitle.setText(staffInfo.levelTitle);
        mHeadView.mTvWorkRemark.setText(staffInfo.experience);
        mHeadView.mTvRemark.setText(staffInfo.introduction);
        mHeadView.mTvProfessional.setText(staffInfo.professional + "");
        mHeadView.mTvPunctuality.setText(staffInfo.environment +"");
        mHeadView.mTvCommunication.setText(staffInfo.communication +"");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 技师预约
     */
    private void appointmentTime() {
        // Taps before the detail has loaded, or after it failed, do nothing.
        if (mLoadOver) {
            Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
            // The shared condition keeps this staff id and name after the next screen opens.
            mLoadCondition.setStaffId(mStaffInfo.id).setStaffName(mStaffInfo.name);
            intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
            startActivity(intent);
        }
    }

    /**
     * Holds the header's views; ButterKnife.bind in the constructor fills each field from the
     * given header view.
     */
    class HeadView {

        @Bind(R.id.iv_head_image)
        CustomImageView mIvHeadImage;
        @Bind(R.id.tv_staff_name)
        TextView mTvStaffName;
        @Bind(R.id.tv_level_title)
        TextView mTvLevelTitle;
        @Bind(R.id.iv_level)
        CustomImageView mIvLevel;
        @Bind(R.id.tv_work_remark)
        TextView mTvWorkRemark;
        @Bind(R.id.tv_remark)
        TextView mTvRemark;
        @Bind(R.id.tv_professional)
        TextView mTvProfessional;
        @Bind(R.id.tv_punctuality)
        TextView mTvPunctuality;
        @Bind(R.id.tv_communication)
        TextView mTvCommunication;


        public HeadView(View headView) {
            ButterKnife.bind(this, headView);
        }
    }


}
