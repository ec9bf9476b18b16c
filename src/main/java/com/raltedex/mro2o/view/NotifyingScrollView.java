/*
 * Extends ScrollView to forward each scroll step to registered listeners, to switch off
 * over-scroll on request, and to detect when the content has been scrolled to its bottom. Touch
 * release, and scroll steps that are tiny or at an edge, call checkScrollToEnd. Unless a fling is
 * running, it posts a delayed message to the Handler built in initRootView. That Handler compares
 * the first child's height with the visible bottom. initRootView must run after the child is
 * added, or no end check is ever posted.
 */
package com.raltedex.mro2o.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.raltedex.fwidget.view.ExpandableAdapterView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that passes every scroll change to its registered listeners. It also reports reaching
 * the bottom through onEndScroll, but only after initRootView has been called.
 */
public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);

        public void onEndScroll();
    }

    /**
     * When false, overScrollBy gets zero overscroll distances, so the content stops at its edges.
     */
    private boolean mIsOverScrollEnabled = true;

    /**
     * Created in every constructor and kept in registration order.
     */
    private final List<OnScrollChangedListener> mOnScrollChangedListeners;
    private boolean mCurrentlyTouching;
    /**
     * Set by fling and cleared by the next small or edge scroll step; while true, checkScrollToEnd
     * posts nothing.
     */
    private boolean mCurrentlyFling;
    private View mRootView;
    private Handler mHandler;

    public NotifyingScrollView(Context context) {
        super(context);
        mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>();
    }


    public void setOverScrollEnabled(boolean enabled) {
        mIsOverScrollEnabled = enabled;
    }

    public boolean isOverScrollEnabled() {
        return mIsOverScrollEnabled;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                mIsOverScrollEnabled ? maxOverScrollX : 0, mIsOverScrollEnabled ? maxOverScrollY : 0, isTouchEvent);
    }

    /**
     * 获得焦点的是ExpandableAdapterView时，通过反射标记布局需要重新计算，并且不把焦点传给它
     *
     * @param child
     * @param focused
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        // If any reflective step throws, the catch skips the null assignment, so focus is passed
        // on unchanged.
        if (focused instanceof ExpandableAdapterView) {
            try {
                // 通过反射获取父类的mIsLayoutDirty对象，并把值修改为true
                Field mIsLayoutDirty = this.getClass().getSuperclass().getDeclaredField("mIsLayoutDirty");
                mIsLayoutDirty.setAccessible(true);
                mIsLayoutDirty.setBoolean(this, true);
                // 设置焦点为null
                focused = null;
            } catch (Exception e) {
            }
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * Register a callback to be invoked when this view is scrolled.
     *
     * @param listener The listener to attach.
     */
    public void registerOnScrollChangedListener(OnScrollChangedListener listener) {
        // contains uses equals, so registering the same listener twice keeps one entry.
        if (!mOnScrollChangedListeners.contains(listener))
            mOnScrollChangedListeners.add(listener);
    }

    public void unregisterOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyOnScrollChanged(l, t, oldl, oldt);

        // A step under 2 px counts as the scroll coming to rest; e.g. t=500 after oldt=499
        // qualifies, as do t=0 and t at least the measured height. checkScrollToEnd runs before
        // the fling flag is cleared, so the step that ends a fling posts no check.
        if (Math.abs(t - oldt) < 2 || t >= getMeasuredHeight() || t == 0) {
            checkScrollToEnd();
            mCurrentlyFling = false;
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mCurrentlyFling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentlyTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling a touch triggers an end check, since a drag may have
                // stopped at the bottom.
                mCurrentlyTouching = false;
                checkScrollToEnd();

                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Posts message 1 after 200 ms so that layout and scrolling can settle. Each call queues
     * another message, so several checks can run. Nothing is posted before initRootView has found a
     * child.
     */
    protected void checkScrollToEnd() {
        if (!mCurrentlyFling && mRootView != null) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 200);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same bookkeeping as onTouchEvent, for events that pass through here on their way to a
        // child.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentlyTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentlyTouching = false;
                checkScrollToEnd();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void notifyOnScrollChanged(int l, int t, int oldl, int oldt) {
        int size = mOnScrollChangedListeners.size();
        OnScrollChangedListener listener;
        for (int i = 0; i < size; i++) {
            listener = mOnScrollChangedListeners.get(i);
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private void notifyOnEndScroll() {
        int size = mOnScrollChangedListeners.size();
        OnScrollChangedListener listener;
        for (int i = 0; i < size; i++) {
            listener = mOnScrollChangedListeners.get(i);
            listener.onEndScroll();
        }
    }


    public void initRootView() {
        mRootView = this.getChildAt(0);
        if (mRootView != null) {
            init();
        }
    }

    private void init() {
        // new Handler() binds to the calling thread's Looper, so initRootView should run on the UI
        // thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        // Bottom is reached when the content height is at most scroll offset plus
                        // visible height; e.g. child 1200 px, scrollY 400 and height 800 give 1200
                        // <= 1200. Only the first listener is told.
                        if (mRootView.getMeasuredHeight() <= getScrollY() + getHeight()) {
                            if (mOnScrollChangedListeners.size() > 0)
                                mOnScrollChangedListeners.get(0).onEndScroll();
                        }

                        break;

                    default:
                        break;
                }
            }
        };
    }

}
