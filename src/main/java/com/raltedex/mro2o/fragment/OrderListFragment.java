/*
 * Shows orders as a paged grid under a three-tab header for all, in-progress and
 * awaiting-evaluation orders. Each page is fetched through OrderActionImpl with the page number
 * and the selected status. Each reply also updates the header's badge counts before its order list
 * is handed back to the base class. Tapping a tab changes the status, restyles the tabs and
 * reloads through initData. Tapping an order opens its detail screen. An OrderHandlerEvent on the
 * EventBus either reloads the list or shows its failure reason.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.mro2o.adapter.OrderListAdapter;
import com.raltedex.mro2o.event.OrderHandlerEvent;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderListPack;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseListFragment<OrderListPack> implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate, before any view exists, so it is ready when requestData first runs.
     */
    private OrderActionImpl mOrderService;

    /**
     * deliveryResult writes the counts into it without a null check. The first load is posted only
     * after it is assigned below.
     */
    private HeadHolder mHead;
    /*****
     * 订单状态
     *      值为0代表全部订单
     *      值为1代表进行中的订单
     *      值为2代表待评价订单
     */
    private int mOrderStatus = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderService = new OrderActionImpl();
        setPageTag(TagManager.ORDER_LIST_FRAGMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        // The view with android.R.id.empty must be an ImageView for this assignment.
        ImageView imageView = mViewFinder.find(android.R.id.empty);
        imageView.setImageResource(R.drawable.ic_order_empty);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_list_head, null);
        mHead = new HeadHolder(headView);
        // The header gets a fixed height from a dimension resource instead of a measured one.
        addTopView(headView, getResources().getDimensionPixelOffset(R.dimen.order_list_head_height));
        mGridView.setOnItemClickListener(this);
        // The first load is posted 50 ms later on a Handler bound to this thread's looper, so it
        // runs after onViewCreated has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 50);
    }

    @Override
    protected CommonAdapter setAdapter() {
        // Starts from an empty list. Items arrive through the base class's paging.
        return new OrderListAdapter(getActivity(), new ArrayList<OrderInfo>());
    }

    @Override
    protected void requestData(int currentPage, Callback<OrderListPack> callback) {
        // mOrderStatus is read at request time, so a tab change applies to every page requested
        // after it.
        mOrderService.orderList(currentPage, mOrderStatus, callback);
    }

    @Override
    protected List deliveryResult(OrderListPack result) {
        // Counts are refreshed from every page's reply, not only the first. String concatenation
        // turns each number into text.
        mHead.mTvEvaluateNumber.setText("" + result.commentNum);
        mHead.mTvUnderwayNumber.setText("" + result.ingNum);
        // A badge is hidden when its count is zero or below.
        mHead.mTvUnderwayNumber.setVisibility(result.ingNum > 0 ? View.VISIBLE : View.GONE);
        mHead.mTvEvaluateNumber.setVisibility(result.commentNum > 0 ? View.VISIBLE : View.GONE);
        // The returned list is what the base class adds to the adapter.
        return result.orderList;
    }

    class HeadHolder implements View.OnClickListener {
        @Bind(R.id.tv_all_type)
        TextView mTvAllType;
        @Bind(R.id.view_all_type_index)
        View mViewAllTypeIndex;
        @Bind(R.id.llyt_all_type)
        RelativeLayout mLlytAllType;
        @Bind(R.id.tv_underway)
        TextView mTvUnderway;
        @Bind(R.id.tv_underway_number)
        TextView mTvUnderwayNumber;
        @Bind(R.id.view_underway_index)
        View mViewUnderwayIndex;
        @Bind(R.id.llyt_underway)
        RelativeLayout mLlytUnderway;
        @Bind(R.id.tv_evaluate)
        TextView mTvEvaluate;
        @Bind(R.id.tv_evaluate_number)
        TextView mTvEvaluateNumber;
        @Bind(R.id.view_evaluate_index)
        View mViewEvaluateIndex;
        @Bind(R.id.llyt_wait_evaluate)
        RelativeLayout mLlytWaitEvaluate;


        public HeadHolder(View view) {
            ButterKnife.bind(this, view);
            mLlytWaitEvaluate.setOnClickListener(this);
            mLlytUnderway.setOnClickListener(this);
            mLlytAllType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the three tab containers register this listener, so one of the cases always
            // matches.
            switch (v.getId()) {
                case R.id.llyt_underway:
                    mOrderStatus = 1;
                    break;
                case R.id.llyt_wait_evaluate:
                    mOrderStatus = 2;
                    break;
                case R.id.llyt_all_type:
                    mOrderStatus = 0;
                    break;
            }

            // Exactly one tab gets the theme colour and its visible marker. The other two fall
            // back to the text colour with their markers gone.
            mTvAllType.setTextColor(getResources().getColor(mOrderStatus == 0 ? R.color.theme : R.color.colorText));
            mTvUnderway.setTextColor(getResources().getColor(mOrderStatus == 1 ? R.color.theme : R.color.colorText));
            mTvEvaluate.setTextColor(getResources().getColor(mOrderStatus == 2 ? R.color.theme : R.color.colorText));

            mViewAllTypeIndex.setVisibility(mOrderStatus == 0 ? View.VISIBLE : View.GONE);
            mViewUnderwayIndex.setVisibility(mOrderStatus == 1 ? View.VISIBLE : View.GONE);
            mViewEvaluateIndex.setVisibility(mOrderStatus == 2 ? View.VISIBLE : View.GONE);


            // Reloads the list so it reflects the newly chosen status.
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The null check covers a view torn down before the header was built.
        if (mHead != null) {
            ButterKnife.unbind(mHead);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The item at the clicked position must be an OrderInfo, as OrderListAdapter holds. Its id
        // is passed to the detail screen.
        intent.putExtra(OrderDetailActivity.ORDER_ID, ((OrderInfo) mAdapter.getItem(position)).id);
        startActivity(intent);
    }

    public void onEventMainThread(OrderHandlerEvent event) {
        // The onEventMainThread name makes EventBus deliver this on the main thread, so the UI
        // calls here are allowed. On success the list is reloaded so the changed order shows.
        if (event.isSuccess()) {
            initData();
        } else {
            showToast(event.getFailedReason());
        }
    }
}
