package com.raltedex.mro2o.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.view.OnLoadNextListener;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.mro2o.R;

import java.util.List;

/**
 * Pull-to-refresh, paged list. Its layouts hold a LinearLayout layout_top (headers from
 * addTopView), a SwipeRefreshLayout sp_container with the ListView gv_list, and an
 * @android:id/empty view. Subclasses supply the adapter, the page request and the items of a
 * response, and call initData themselves. Pages count from 1; a page of fewer than 20 items is
 * the last.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, AbsListView.OnScrollListener {
    protected SwipeRefreshLayout mSwipeLayout;
    protected ListView mGridView;
    protected CommonAdapter mAdapter;
    protected ViewGroup mTopLayout;
    protected int mCurrentPageIndex = 1;
    private final CallBackHandler mCallBackHandler = new CallBackHandler();
    private boolean mHasMore = true;
    private boolean mIsLoading = false;
    /** Set once the view is gone: responses arriving later are dropped. */
    private boolean mDiscardData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected abstract CommonAdapter setAdapter();

    protected abstract void requestData(int pageIndex, Callback<T> callback);

    protected abstract List deliveryResult(T result);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDiscardData = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        mTopLayout = mViewFinder.find(R.id.layout_top);
        mSwipeLayout = mViewFinder.find(R.id.sp_container);
        mGridView = mViewFinder.find(R.id.gv_list);
        mSwipeLayout.setOnRefreshListener(this);
        mGridView.setOnScrollListener(this);
    }

    /** Reloads from page 1; the adapter is created on first use and for a new view. */
    protected void initData() {
        mCurrentPageIndex = 1;
        if (mAdapter == null || mGridView.getAdapter() == null) {
            mAdapter = setAdapter();
            mGridView.setAdapter(mAdapter);
            mGridView.setEmptyView(mViewFinder.find(android.R.id.empty));
        }
        mSwipeLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        requestData(mCurrentPageIndex, mCallBackHandler);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadNext() {
        mCurrentPageIndex++;
        loadData();
    }

    /** Puts a header of the given height above the list (into layout_top, inside the root view). */
    protected void addTopView(View topView, int viewHeight) {
        mTopLayout.addView(topView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDiscardData = true;
        mIsLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHasMore && !mIsLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLoadNext();
        }
    }

    class CallBackHandler implements Callback<T> {

        @Override
        public void onSuccess(T result) {
            mIsLoading = false;
            if (mDiscardData) {
                return;
            }
            if (mCurrentPageIndex == 1) {
                mSwipeLayout.setRefreshing(false);
                mAdapter.clear();
            }
            List list = deliveryResult(result);
            if (!ArraysUtils.isEmpty(list)) {
                mAdapter.addAll(list);
            }
            mHasMore = !ArraysUtils.isEmpty(list) && list.size() >= 20;
        }

        @Override
        public void onFailure(int errorCode, String message) {
            mIsLoading = false;
            // A failed next page is asked for again on the next scroll to the end.
            if (mCurrentPageIndex > 1) {
                mCurrentPageIndex--;
            }
            if (mDiscardData) {
                return;
            }
            mSwipeLayout.setRefreshing(false);
            ToastUtils.show(getActivity(), message);
        }
    }
}
