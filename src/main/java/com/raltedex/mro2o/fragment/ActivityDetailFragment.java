/*
 * Shows the goods of one activity in a paged grid below a header. The header holds the activity
 * image, a day, hour, minute and second countdown, and a four-tab filter bar. Each page request
 * sends the activity id with the current mPrice, mTimes and mMakeType. A tab tap or popup choice
 * updates those fields, recolours the bar from mFiltrateIndex and reloads. The first item of a
 * non-empty result sets the header and the countdown start, and a Timer thread posts each second
 * to TimeHandler, which formats it on the main thread.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.adapter.ActivityDetailAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.FiltrateViewHolder;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.mro2o.view.FullPopWind;
import com.raltedex.seallibrary.api.impl.ActivityActionImpl;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;
import com.raltedex.seallibrary.model.ActivityInfo;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活动
 */
public class ActivityDetailFragment extends BaseListFragment<List<ActivityGoodsInfo>> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These header views are filled by ButterKnife.bind in onViewCreated and nulled again by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_second)
    TextView mTvSecond;
    @Bind(R.id.view_1)
    ImageView mView1;
    @Bind(R.id.tv_minute)
    TextView mTvMinute;
    @Bind(R.id.view_2)
    ImageView mView2;
    @Bind(R.id.tv_hours)
    TextView mTvHours;
    @Bind(R.id.tv_day_flag)
    TextView mTvDayFlag;
    @Bind(R.id.tv_day)
    TextView mTvDay;
    @Bind(R.id.tv_time_flag)
    TextView mTvTimeFlag;
    @Bind(R.id.ic_activity_image)
    CustomImageView mActivityImage;
    private int mActivityId;
    /**
     * Values run from 0 to 5. 0 is the first tab, 1 and 2 are the two directions of the second
     * tab, 3 and 4 those of the third tab, and 5 is a type picked from the popup.
     */
    private int mFiltrateIndex = 0;// 筛选项
    private FiltrateViewHolder mFiltrateViewHolder;
    /**
     * Remaining countdown in seconds; the timer task decrements it and hands it to TimeHandler in
     * msg.arg1.
     */
    private int mTime;
    private Timer mTimer;
    private TimeHandler mTimeHandler;
    private TimerTask mTimerTask;
    private FullPopWind mFullPopWind;
    private Button mAllType;
    private Button mToStore;
    private Button mToDoor;
    //service
    private ActivityActionImpl mActionService;
    // search_condition
    private int mPrice = 2;
    private int mTimes = 2;
    private int mMakeType = 3;


    public static ActivityDetailFragment getInstance(int activityId) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activity_id", activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.ACTIVITY_DETAIL_FRAGMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is inflated with no parent, and addTopView receives a height equal to the
        // head image height plus twice the time row height.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_head,null);
        mFiltrateViewHolder = new FiltrateViewHolder(headView);
        addTopView(headView,getResources().getDimensionPixelOffset(R.dimen.activity_head_image_height)+getResources().getDimensionPixelOffset(R.dimen.activity_time_height) * 2 );

        ButterKnife.bind(this, view);
        mActionService = new ActivityActionImpl(getActivity());
        // getInt falls back to 0, so a missing key and an explicit 0 both mean no activity: the
        // toast shows, and the handler, item listener, first load and filter bar are all skipped.
        if (getArguments() != null && getArguments().getInt("activity_id", 0) != 0) {
            mActivityId = getArguments().getInt("activity_id", 0);
            // The handler is created here on the main thread, so its messages are handled on the
            // main looper, where the text views may be touched.
            mTimeHandler = new TimeHandler(this);
            mGridView.setOnItemClickListener(this);
            initData();
            initFiltrateBar();
        } else {
            showToast("活动不存在");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_list;
    }

    @Override
    protected CommonAdapter setAdapter() {
        return new ActivityDetailAdapter(getActivity(), new ArrayList());
    }

    @Override
    protected void requestData(int currentPage, Callback<List<ActivityGoodsInfo>> callback) {
        // Reads the filter fields at call time, so a reload started from onClick uses the values
        // that onClick just set.
        mActionService.activityGoodsList(currentPage, mActivityId, mPrice, mTimes, mMakeType, callback);
    }

    @Override
    protected List deliveryResult(List<ActivityGoodsInfo> result) {
        // Only the first item's activity feeds the header. A null or empty result leaves the
        // header and any running countdown as they were, and the list is passed on unchanged.
        if (result != null && result.size() > 0) {
            bindActivityHeadInfo(result.get(0).activity);
        }
        return result;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling the task and the timer stops new ticks, and removing code 256 drops ticks
        // already queued on the handler.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeMessages(256);
        }
    }

    private void bindActivityHeadInfo(ActivityInfo activityInfo) {
        // The image is requested at the full display width and at the head image height.
        Point point = DeviceUtils.getDisplay(getContext());
        int sWidth = point.x;
        mActivityImage.setImageURI(activityInfo.image, sWidth, getResources().getDimensionPixelOffset(R.dimen.activity_head_image_height));
        mTime = activityInfo.endTime;
        // Any earlier countdown is stopped first. Otherwise each further non-empty result would
        // add another task decrementing the same mTime, so the countdown would fall twice as fast
        // or more.
        if (mTimerTask != null)
            mTimerTask.cancel();
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. With an endTime of 3 the ticks post 2, 1 and 0 one
                // second apart, and the fourth tick cancels the timer; the starting value itself
                // is never posted.
                if (mTime > 0) {
                    mTime--;
                    Message message = Message.obtain();
                    message.what = 256;
                    message.arg1 = mTime;
                    mTimeHandler.sendMessage(message);
                } else
                    mTimer.cancel();
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    //筛选条
    private void initFiltrateBar() {
        // Both sortable tabs start with the neutral icon. changeFiltrateBarStatus then applies the
        // current index, so the default index 0 highlights only the first tab.
        mFiltrateViewHolder.mTvFiltrate1.setText(R.string.filtrate_def);
        mFiltrateViewHolder.mTvFiltrate2.setText(R.string.filtrate_count);
        mFiltrateViewHolder.mTvFiltrate3.setText(R.string.filtrate_private);
        mFiltrateViewHolder.mTvFiltrate4.setText(R.string.filtrate_str);
        mFiltrateViewHolder.mLlytFiltrate1.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate2.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate3.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate4.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_order_def);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null, drawable, null);
        mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null, drawable, null);
        changeFiltrateBarStatus();
    }

    /**
     * For any index from 0 to 5, exactly one tab is coloured and shows its indicator. Tab two
     * shows ic_order_des for 1 and ic_order_asc for 2, while tab three shows ic_order_asc for 3
     * and ic_order_des for 4; any other index gives the neutral icon.
     */
    private void changeFiltrateBarStatus() {
        int sort = mFiltrateIndex;
        mFiltrateViewHolder.mTvFiltrate1.setTextColor(getResources().getColor(sort == 0 ? R.color.theme : R.color.colorText));
        mFiltrateViewHolder.mTvFiltrate2.setTextColor(getResources().getColor(sort != 1 && sort != 2 ? R.color.colorText : R.color.theme));
        mFiltrateViewHolder.mTvFiltrate3.setTextColor(getResources().getColor(sort != 3 && sort != 4 ? R.color.colorText : R.color.theme));
        mFiltrateViewHolder.mTvFiltrate4.setTextColor(getResources().getColor(sort == 5 ? R.color.theme : R.color.colorText));

        Drawable drawable2 = getResources().getDrawable((sort != 1 && sort != 2) ? R.mipmap.ic_order_def : (sort == 1 ? R.mipmap.ic_order_des : R.mipmap.ic_order_asc));
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        Drawable drawable3 = this.getResources().getDrawable((sort != 3 && sort != 4) ? R.mipmap.ic_order_def : (sort == 4 ? R.mipmap.ic_order_des : R.mipmap.ic_order_asc));
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null, drawable2, null);
        mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null, drawable3, null);

        mFiltrateViewHolder.mViewIndexFiltrate1.setVisibility(sort == 0 ? View.VISIBLE : View.GONE);
        mFiltrateViewHolder.mViewIndexFiltrate2.setVisibility(sort != 1 && sort != 2 ? View.GONE : View.VISIBLE);
        mFiltrateViewHolder.mViewIndexFiltrate3.setVisibility(sort != 3 && sort != 4 ? View.GONE : View.VISIBLE);
        mFiltrateViewHolder.mViewIndexFiltrate4.setVisibility(sort != 5 ? View.GONE : View.VISIBLE);
    }

    private void showPopWind(View v) {
        // The popup and its buttons are created once, and later calls only recolour them; with
        // mMakeType 2, for example, the store button is the highlighted one.
        if (mFullPopWind == null) {
            FullPopWind.Builder builder = new FullPopWind.Builder().setCustomView(getActivity(), R.layout.layout_product_type);
            mAllType = (Button) builder.findViewById(R.id.btn_all_type);
            mAllType.setOnClickListener(this);
            mToStore = (Button) builder.findViewById(R.id.btn_to_store);
            mToStore.setOnClickListener(this);
            mToDoor = (Button) builder.findViewById(R.id.btn_to_door);
            mToDoor.setOnClickListener(this);
            mFullPopWind = builder.builder();
        }

        mAllType.setTextColor(getResources().getColor(mMakeType == 3 ? R.color.theme : R.color.colorText));
        mToStore.setTextColor(getResources().getColor(mMakeType == 2 ? R.color.theme : R.color.colorText));
        mToDoor.setTextColor(getResources().getColor(mMakeType == 1 ? R.color.theme : R.color.colorText));
        mFullPopWind.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        // Tapping the second tab from elsewhere gives index 1 with mPrice 1, a second tap gives
        // index 2 with mPrice 0, and a third tap goes back to 1. The third tab toggles between 3
        // and 4 with mTimes 0 and 1 in the same way. Each of the first three tabs resets the other
        // two conditions.
        int oldSort = mFiltrateIndex;
        int newSort = 0;
        switch (v.getId()) {
            case R.id.llyt_filtrate_1:
                mPrice = 2;
                mTimes = 2;
                mMakeType = 3;
                newSort = 0;
                break;
            case R.id.llyt_filtrate_2:
                if (oldSort != 1 && oldSort != 2) {
                    newSort = 1;
                    mPrice = 1;
                } else {
                    newSort = oldSort == 1 ? 2 : 1;
                    // keep the request order in step with the shown sort direction
                    mPrice = newSort == 1 ? 1 : 0;
                }
                mTimes = 2;
                mMakeType = 3;
                break;
            case R.id.llyt_filtrate_3:
                if (oldSort != 3 && oldSort != 4) {
                    newSort = 3;
                    mTimes = 0;
                } else {
                    newSort = oldSort == 3 ? 4 : 3;
                    mTimes = newSort == 3 ? 0 : 1;
                }
                mPrice = 2;
                mMakeType = 3;
                break;
            case R.id.llyt_filtrate_4:
                // The fourth tab only opens the popup and returns, so the index and the list stay
                // as they are until a popup button is chosen.
                showPopWind(v);
                return;
            // Each popup button sets mMakeType, moves the index to 5 and closes the popup before
            // the reload.
            case R.id.btn_all_type:
                newSort = 5;
                mMakeType = 3;
                mFullPopWind.dismiss();
                break;
            case R.id.btn_to_store:
                newSort = 5;
                mMakeType = 2;
                mFullPopWind.dismiss();
                break;
            case R.id.btn_to_door:
                newSort = 5;
                mMakeType = 1;
                mFullPopWind.dismiss();
                break;
            default:
                // Any other view keeps the current index but still reaches the recolour and reload
                // below.
                newSort = oldSort;
                break;
        }
        mFiltrateIndex = newSort;
        changeFiltrateBarStatus();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the adapter by position. The product page receives the
        // goods id twice: inside the JSON LoadCondition next to the activity id, and as its own
        // PRODUCT_ID extra.
        ActivityGoodsInfo goodsInfo = (ActivityGoodsInfo) mAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        ProductGridLoadCondition productGridLoadCondition = new ProductGridLoadCondition().setActivityId(goodsInfo.activityId);
        LoadCondition loadCondition = new LoadCondition().setLoadId(goodsInfo.id).setProductLoadCondition(productGridLoadCondition);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, goodsInfo.id);
        startActivity(intent);
    }

    /**
     * Holds the fragment weakly, so queued ticks do not keep a destroyed fragment alive. A tick
     * sent while the view was being torn down finds the views unbound and is dropped.
     */
    static class TimeHandler extends Handler {
        WeakReference<ActivityDetailFragment> fragmentWeakReference;

        public TimeHandler(ActivityDetailFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ActivityDetailFragment fragment = fragmentWeakReference.get();
            int time = msg.arg1;
            // Only code 256 is handled, matching what the timer posts and what onDestroyView
            // removes.
            if (fragment != null && fragment.mTvDay != null && msg.what == 256) {
                // Splits the seconds into days, hours, minutes and seconds: 90061 gives 1 day, 1
                // hour, 1 minute and 1 second, shown as 1, 01, 01, 01; only the day count is not
                // padded to two digits.
                long day = time / (86400);
                long hours = time % (86400) / 3600;
                long minutes = (time % (86400)) % 3600 / 60;
                long second = (time % (86400)) % 3600 % 60;
                fragment.mTvDay.setText(day + "");
                fragment.mTvHours.setText("" + (hours < 10 ? "0" + hours : "" + hours));
                fragment.mTvMinute.setText("" + (minutes < 10 ? "0" + minutes : "" + minutes));
                fragment.mTvSecond.setText("" + (second < 10 ? "0" + second : "" + second));
            }
        }
    }
}
