/*
 * Shows images in a ViewPager with one dot per page in a row of indicators, and moves to the next
 * page on a timer, wrapping from the last page back to the first. setImageData builds the adapter
 * and calls initData, which attaches the adapter, rebuilds the dots and starts the timer when auto
 * scrolling is on. The timer thread only posts a message; MyHandler holds the view weakly and
 * moves the pager on the thread that created it. onPageSelected then records the new index and
 * recolors the dots. setIndexViewSize only affects dots built by a later setImageData, while new
 * colors show from the next page change.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltedex.fwlibrary.utils.DensityUtil;
import com.raltedex.mro2o.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 无限循环viewpage
 * <p/>
 * 使用
 * 将此view放到xml布局中。设置setImageData(int[] imageUrlList)
 */
public class AutoScrollingViewPage extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Page and dot count from the last setImageData; the auto-advance wraps when mIndex + 1
     * reaches it.
     */
    private int mSize;
    /**
     * The shown page as last reported by onPageSelected, or 0 right after initData; MyHandler
     * steps forward from it.
     */
    private int mIndex;
    private ViewPager mViewPage;
    private MyViewPagerAdapter mAdapter;
    private LinearLayout mLinearLayout;
    private ArrayList<View> mIndexViewList;
    private int mIndexCurrentColor = R.drawable.bg_index_now;
    private int mIndexOtherColor = R.drawable.bg_index_other;

    /**
     * Created lazily by stopScrolling and cancelled in onDetachedFromWindow, which also sets it to
     * null so the next start builds a fresh one.
     */
    private Timer timer;
    private TimerTask timerTask;
    private boolean mIsAutoScrolling = true;
    private MyHandler mHandler;
    private AutoScrollingViewPageChangListener viewPageChangListener;
    private Context mContext;
    private int mIndexViewWidth;
    private int mIndexViewHeight;

    public AutoScrollingViewPage(Context context) {
        this(context, null);
    }

    public AutoScrollingViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
        mHandler = new MyHandler(this);
        // Dots default to the small padding size in both directions; setIndexViewSize replaces
        // this with a size given in dp.
        mIndexViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);
        mIndexViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.padding_small);
    }

    /**
     * Both values are in dp and are converted to pixels; they take effect only when setImageData
     * rebuilds the dots.
     */
    public void setIndexViewSize(int width, int height) {
        this.mIndexViewWidth = DensityUtil.dip2px(mContext, width);
        this.mIndexViewHeight = DensityUtil.dip2px(mContext, height);
    }

    /**
     * Both arguments are drawable resource ids; the first marks the dot of the shown page, the
     * second marks all the others.
     */
    public void setIndexViewColor(int indexCurrentColor, int indexOtherColor) {
        this.mIndexCurrentColor = indexCurrentColor;
        this.mIndexOtherColor = indexOtherColor;
    }

    /**
     * Because the layout is inflated with this view as its parent, it attaches itself here, and
     * the pager and dot container are then found inside it.
     */
    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //将viewpage 放入此view中
        View view = inflater.inflate(R.layout.view_auto_scrolling_view, this);
        mViewPage = (ViewPager) view.findViewById(R.id.image_view_page);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.index_container);

    }


    /**
     * @param imageUrlList 必须为String类型列表
     */
    public void setImageData(ArrayList<String> imageUrlList) {
        // The list size sets the dot count, so an empty list gives no dots.
        mSize = imageUrlList.size();
        mAdapter = new MyViewPagerAdapter(imageUrlList, getContext());
        initData();
    }

    /**
     * @param imageResIds 必须为int类型数组
     */
    public void setImageData(int[] imageResIds) {
        mSize = imageResIds.length;
        mAdapter = new MyViewPagerAdapter(imageResIds, getContext());
        initData();
    }


    /**
     * Calling this again through a second setImageData restarts the timer, because startScrolling
     * cancels the old task before scheduling a new one.
     */
    private void initData() {
        //指定adapter
        mViewPage.setAdapter(mAdapter);
        // A new adapter starts on page 0, and so does the auto-advance step.
        mIndex = 0;
        initIndexView();
        // To start with auto scrolling off, call setAutoScrolling(false) before setImageData; once
        // this line has run, the timer is already going.
        if (mIsAutoScrolling) {
            startScrolling();
        }
        mViewPage.setOnPageChangeListener(this);
    }

    public void setOnPageChangedListener(AutoScrollingViewPageChangListener listener) {
        this.viewPageChangListener = listener;
    }

    /**
     * Number of pages from the last setImageData, or 0 before any call.
     */
    public int getCount() {
        return mSize;
    }

    /**
     * 是否自动滚动展示图片 默认为true
     *
     * @param isScrolling
     */
    public void setAutoScrolling(boolean isScrolling) {
        // The flag is only read by initData, so it does not affect a timer that is already
        // running; setAutoScrollingStatus starts or stops the timer at once.
        mIsAutoScrolling = isScrolling;
    }

    /**
     * 初始化 索引数量
     */
    private void initIndexView() {
        // Old dots are removed first, so a second setImageData does not add to them; a single
        // LayoutParams object is shared by every dot.
        mLinearLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIndexViewWidth, mIndexViewHeight);
        if (mIndexViewList != null) {
            mIndexViewList.clear();
        } else {
            mIndexViewList = new ArrayList<>();
        }
        // Each dot gets the small padding as its left and right margin, whatever size
        // setIndexViewSize chose.
        int margins = mContext.getResources().getDimensionPixelOffset(R.dimen.padding_small);
        layoutParams.setMargins(margins, 0, margins, 0);
        for (int i = 0; i < mSize; i++) {
            View view = new View(getContext());
            //为view 添加尺寸
            view.setLayoutParams(layoutParams);
            //第一个为当前页颜色，其余为其他页颜色
            view.setBackgroundResource(i == 0 ? mIndexCurrentColor : mIndexOtherColor);
            mIndexViewList.add(view);
            //加入容器中
            mLinearLayout.addView(view);
        }
    }

    /**
     * 设置点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnViewPageItemClickListener itemClickListener) {
        // Before setImageData there is no adapter, so the listener is dropped. Each setImageData
        // builds a new adapter, so set the listener again after it.
        if (mAdapter != null) {
            mAdapter.setOnViewPageItemClickListener(itemClickListener);
        }
    }

    /**
     * 开启全局更新
     */
    private void startScrolling() {
        // Cancels any earlier task, and creates the Timer if there is none, so the schedule call
        // below always has a timer.
        stopScrolling();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        // The first tick comes 4.5 s after the start and then one every 4 s; the task only posts a
        // message, because the pager must be changed on the handler's thread.
        timer.schedule(timerTask, 4500, 4000);
    }

    /**
     * 开启和关闭 滚动 默认开启(true)
     */
    public void setAutoScrollingStatus(boolean status) {
        // Unlike setAutoScrolling, this acts at once, and true restarts the 4.5 s delay.
        mIsAutoScrolling = status;
        if (status) {
            startScrolling();
        } else {
            stopScrolling();
        }
    }

    /**
     * 关闭全局更新
     */
    private void stopScrolling() {
        // The Timer is created here, not in startScrolling, so this method also serves as setup;
        // cancelling the task leaves the Timer alive for the next task.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen has gone, so the Timer and its thread go too; startScrolling makes a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for both swipes and timer moves. The outside listener is told first, then mIndex is
     * updated, so the next tick continues from the page the user chose.
     */
    @Override
    public void onPageSelected(int position) {
        if (viewPageChangListener != null) {
            viewPageChangListener.onPageSelected(position);
        }
        mIndex = position;
        // Each dot is recolored: the one at position gets the current color, every other dot gets
        // the other color.
        for (int i = 0; i < mSize; i++) {
            View view = mIndexViewList.get(i);
            view.setBackgroundResource(position == i ? mIndexCurrentColor : mIndexOtherColor);
        }
    }


    /**
     * Reaches the page through a WeakReference, so queued messages do not keep a detached view in
     * memory.
     */
    static class MyHandler extends Handler {
        WeakReference<AutoScrollingViewPage> mPage;


        public MyHandler(AutoScrollingViewPage viewPage) {
            this.mPage = new WeakReference<>(viewPage);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollingViewPage page = mPage.get();
            // A tick still queued after the view has been collected has no page to move.
            if (page != null && msg.what == 1) {
                // With 3 pages: from page 2, mIndex + 1 equals 3, so mIndex becomes -1 and the
                // pager goes to item 0; from page 0 it goes to item 1. mIndex itself is then
                // updated by onPageSelected.
                if (page.mIndex + 1 == page.mSize) {
                    page.mIndex = -1;
                }
                page.mViewPage.setCurrentItem(page.mIndex + 1);
            }
        }

    }


}
