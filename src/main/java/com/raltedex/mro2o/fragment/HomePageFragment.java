/*
 * Base for a pull-to-refresh, two-column grid that loads its items page by page, with a header and
 * an optional footer inside a scroll view, and a view that sticks to the top once it is scrolled
 * past its anchor. Subclasses supply the header layout, the adapter, the paged request and the
 * conversion of a response of type T into a list. initData resets to page 1 and requests it, and
 * reaching the bottom of the scroll requests the next page. One shared CallBackHandler applies the
 * replies. The refresh, loading, more-data and discard flags are shared by these paths and decide
 * when another page may be requested.
 */
package com.raltedex.mro2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.view.ExpandableGridView;
import com.raltedex.fwidget.view.OnLoadNextListener;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.LazyScrollView;
import com.raltedex.mro2o.view.NotifyingScrollView;

import java.util.List;

public abstract class HomePageFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener, AbsListView.OnScrollListener, LazyScrollView.OnScrollListener, NotifyingScrollView.OnScrollChangedListener {
    protected SwipeRefreshLayout mSwipeLayout;
    protected ExpandableGridView mGridView;
    protected CommonAdapter mAdapter;
    /**
     * 上滑或下拉的总布局
     */
    protected NotifyingScrollView mScrollView;
    /**
     * 头部布局
     */
    protected LinearLayout mHeadLayout;
    /**
     * 底部布局
     */
    protected LinearLayout mBottomLayout;
    protected ViewGroup mContent;
    /**
     * One handler is created in initView and passed to every request, so all replies update the
     * same adapter and flags.
     */
    private CallBackHandler mCallBackHandler;
    /*****
     * 是否还有更多数据
     */
    private boolean mHasMore = true;
    /**
     * 是否刷新
     */
    private boolean mIsRefreshing = false;
    /**
     * 是否正在加载
     */
    private boolean mIsLoading = false;
    /**
     * 丢弃数据
     */
    private boolean mDiscardData = false;
    /**
     * Page numbers start at 1. Page 1 replaces the adapter contents, and later pages append to it.
     */
    protected int mCurrentPageIndex = 1;
    /**
     * Anchor inside the inflated header whose top marks where mTopFloatView begins to stick.
     */
    View mFloatView;
    /**
     * Pinned view whose position is set by hand in onScrollChanged on every scroll change.
     */
    View mTopFloatView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared for each new view so replies are applied again after onDestroyView has set it.
        mDiscardData = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called from onSuccess for each reply that is not discarded. A returned list of fewer than 20
     * items ends paging.
     */
    protected abstract List deliveryResult(T result);

    protected abstract CommonAdapter setAdapter();

    /**
     * Implementations must reply through the given callback. mIsLoading stays true until they do,
     * which blocks further next-page loads.
     */
    protected abstract void requestData(int pageIndex, Callback<T> callback);


    /****
     * 返回头部布局的资源ID
     */
    protected abstract int headViewID();

    /****
     * 添加底部的布局
     */
    protected void addBottomLayout(int layoutID) {
        // A zero ID leaves the current footer as it is. Any other ID replaces the footer's
        // contents.
        if (layoutID != 0) {
            mBottomLayout.removeAllViews();
            mBottomLayout.addView(LayoutInflater.from(getActivity()).inflate(layoutID, null, false));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        mSwipeLayout = mViewFinder.find(R.id.sp_container);
        mGridView = mViewFinder.find(R.id.gv_list);
        mGridView.setExpanded(true);
        mSwipeLayout.setOnRefreshListener(this);
        mGridView.setNumColumns(2);
        mCallBackHandler = new CallBackHandler();
        mContent = (ViewGroup) mRootView;
        mHeadLayout = (LinearLayout) mContent.findViewById(R.id.head_view);
        mBottomLayout = (LinearLayout) mContent.findViewById(R.id.layout_bottom);
        // Header content is replaced, not stacked, so running initView again does not duplicate
        // it.
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(LayoutInflater.from(getActivity()).inflate(headViewID(), null, false));
        mScrollView = (NotifyingScrollView) mViewFinder.find(R.id.sv_container);
        mScrollView.registerOnScrollChangedListener(this);
        mScrollView.initRootView();
        // Must run after the header is inflated above, since it looks up the anchor inside it.
        initFloatView();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Keeps the flag read by onSuccess and onFailure in step with the visible spinner.
     */
    private void setRefreshing(boolean refreshing) {
        mIsRefreshing = refreshing;
        mSwipeLayout.setRefreshing(refreshing);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        setRefreshing(true);
        mCurrentPageIndex = 1;
        // The adapter is built once and reused. It is rebuilt only if it is missing or no longer
        // attached to the grid.
        if (mAdapter == null || mGridView.getAdapter() == null) {
            mAdapter = setAdapter();
            mGridView.setAdapter(mAdapter);
            mGridView.setEmptyView(mViewFinder.find(android.R.id.empty));
        }
        loadData();
    }


    private void loadData() {
        // Raised before the request so bottom-scroll events that arrive meanwhile do not start a
        // second load.
        mIsLoading = true;
        requestData(mCurrentPageIndex, this.mCallBackHandler);
    }

    @Override
    public void onLoadNext() {
        // Example: after page 2 has loaded, this asks for page 3. If that request fails, onFailure
        // steps the index back to 2.
        mCurrentPageIndex++;
        loadData();
    }

    protected void addTopView(View topView) {
        // UNSPECIFIED specs let the view report its natural height, which becomes its fixed height
        // in the overload below.
        final int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int childrenHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        topView.measure(childWidthSpec, childrenHeightSpec);
        int height = topView.getMeasuredHeight();
        addTopView(topView, height);
    }

    protected void addTopView(View topView, int viewHeight) {
        RelativeLayout.LayoutParams headViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        RelativeLayout.LayoutParams mRefreshLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The swipe layout is placed below the top view by its ID, so topView needs an ID. Both
        // views get RelativeLayout params, so mContent is expected to be a RelativeLayout.
        mRefreshLp.addRule(RelativeLayout.BELOW, topView.getId());
        mSwipeLayout.setLayoutParams(mRefreshLp);
        topView.setLayoutParams(headViewLp);
        mContent.addView(topView);
    }

    /**
     * Unchecked cast to whatever adapter type the caller expects. A wrong type fails with
     * ClassCastException where the result is assigned.
     */
    protected <X extends CommonAdapter> X getAdapter() {
        return (X) mAdapter;
    }

    class CallBackHandler implements Callback<T> {

        @Override
        public void onSuccess(T result) {
            mIsLoading = false;
            // Set once the view is destroyed, so a reply arriving afterwards leaves the adapter
            // alone.
            if (!mDiscardData) {
                // A refresh or page 1 replaces the list: the spinner stops and the old items are
                // cleared before the new ones are added.
                if (mIsRefreshing || mCurrentPageIndex == 1) {
                    setRefreshing(false);
                    mAdapter.clear();
                }
                List temp = deliveryResult(result);
                if (!ArraysUtils.isEmpty(temp)) {
                    mAdapter.addAll(temp);
                }
                // Paging stops when a page is empty or short. Example: 20 items keep mHasMore
                // true, while 13 or none set it false.
                mHasMore = !(ArraysUtils.isEmpty(temp) || 20 > temp.size());
            }

        }

        @Override
        public void onFailure(int errorCode, String message) {
            mIsLoading = false;
            // A failed next page is asked for again on the next scroll to the bottom.
            if (mCurrentPageIndex > 1) {
                mCurrentPageIndex--;
            }
            // Only a refresh shows the spinner, so only then is it turned off. Items already in
            // the adapter stay.
            if (mIsRefreshing) {
                setRefreshing(false);
            }
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies that arrive from now on are ignored by onSuccess.
        mDiscardData = true;
        // Unregistered here because initView registers it again for each new view.
        mScrollView.unregisterOnScrollChangedListener(this);
    }

    @Override
    public void onBottom() {
        // Needs more data and no load in flight. mIsLoading is set synchronously in loadData, so
        // one bottom event starts at most one request.
        if (mHasMore && !mIsLoading) {
            onLoadNext();
        }
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onScroll(int offsetY) {

    }

    private void initFloatView() {
        mTopFloatView = mViewFinder.find(R.id.recycle_view_service);
        mFloatView = mHeadLayout.findViewById(R.id.v_float_block);
        // The listener stays registered, so the pinned position is reapplied whenever the view
        // tree is laid out again.
        mViewFinder.find(R.id.rl_container_all).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(mScrollView, 0, mScrollView.getScrollY(), 0, 0);
            }
        });
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int scrollY, int oldl, int oldt) {
        // The pinned view sits at its anchor until the scroll passes it, then follows scrollY to
        // stay at the visible top. Example: with the anchor top at 300, scrollY 120 gives 300 and
        // scrollY 450 gives 450.
        final int floatViewTop = Math.max(scrollY, mFloatView.getTop());
        mTopFloatView.layout(0, floatViewTop, mTopFloatView.getWidth(), floatViewTop + mTopFloatView.getHeight());
    }

    @Override
    public void onEndScroll() {
        // Same guard as onBottom, so either end-of-scroll signal can start the next page.
        if (mHasMore && !mIsLoading) {
            onLoadNext();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mHasMore && mIsLoading) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0
                    && totalItemCount != mAdapter.getCount()) {
                onLoadNext();
            }
        }
    }
}
