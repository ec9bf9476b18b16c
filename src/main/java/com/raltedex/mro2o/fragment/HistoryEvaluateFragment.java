/*
 * Loads a paged list of evaluations for one target, chosen by the type, target id and status in
 * its arguments. onViewCreated reads those arguments, keeping the field defaults for any that are
 * absent. It then sets a page tag by type, builds the evaluate service and calls initData.
 * requestData forwards the page, type, id and status to evaluateList. deliveryResult posts the
 * whole RatePack on the default EventBus and then returns its rateList as the rows.
 */
package com.raltedex.mro2o.fragment;

import android.os.Bundle;
import android.view.View;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.EvaluateListAdapter;
import com.raltedex.seallibrary.api.impl.EvaluateActionImpl;
import com.raltedex.seallibrary.model.RatePack;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史评价
 */
public class HistoryEvaluateFragment extends BaseListFragment<RatePack> {
    protected static final String ARG_TYPE = "type";
    protected static final String ARG_ID = "id";
    protected static final String ARG_STATUS = "status";
    protected static final String ARG_CONDITION = "condition";


    protected int mType = 1;//1店铺,2技师,其他为服务
    protected int mId = 0;//评价对象ID
    /**
     * Passed unchanged to evaluateList; stays 0 when no argument supplies it.
     */
    protected int mStatus = 0;

    protected EvaluateActionImpl mAction;

    /**
     * 按评价类型、对象ID和状态创建
     */
    public static HistoryEvaluateFragment newInstance(int type, int id, int status) {
        HistoryEvaluateFragment fragment = new HistoryEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putInt(ARG_ID, id);
        bundle.putInt(ARG_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the defaults stay: type 1, id 0, status 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mType = bundle.getInt(ARG_TYPE, 1);
            mId = bundle.getInt(ARG_ID, 0);
            mStatus = bundle.getInt(ARG_STATUS, 0);
        }
        // Example: mType 5 matches neither 1 nor 2, so it gets the service tag.
        setPageTag(mType == 1 ? "F店铺评价" : mType == 2 ? "F技师评价" : "F服务评价");
        mAction = new EvaluateActionImpl(getContext());
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_evaluate;
    }

    @Override
    protected CommonAdapter setAdapter() {
        return new EvaluateListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestData(int currentPage, Callback<RatePack> callback) {
        mAction.evaluateList(currentPage, mType, mId, mStatus, callback);
    }

    @Override
    protected List deliveryResult(RatePack result) {
        // Subscribers on the default bus get the full pack, while the grid receives only rateList.
        EventBus.getDefault().post(result);
        return result.rateList;
    }
}
