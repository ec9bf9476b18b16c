package com.raltedex.mro2o.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.event.FragmentChangEvent;
import com.raltedex.mro2o.event.HomePageRefreshEvent;
import com.raltedex.mro2o.fragment.HomeFragment;
import com.raltedex.mro2o.fragment.OrderListFragment;
import com.raltedex.mro2o.fragment.PersonalFragment;
import com.raltedex.mro2o.fragment.ShopCategoryFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.im.ImHelper;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.seallibrary.api.action.UserCenterAction;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.CityInfo;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.ypy.eventbus.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

/**
 * 程序的主页面
 */
public class MainActivity extends ExBaseActivity {

    private FragmentTabHost mTabHost;
    private LayoutInflater mLayoutInflater;

    /**
     * Both arrays are indexed 0..3 as home, technician, order, user. This order must match
     * addTabFragment and the toolbar switches.
     */
    private int[] mTabIconIds;
    private int[] mTabTextIds;
    private int mCurrentTab = 0; // 当前标签页
    private int mTabSecondChooseIndex = 0; // 获取二级标签选择索引

    private TextView mNewMsgView;
    private View mTitleNewMsgView;

    private Toolbar mToolbar;

    private static final int WAIT_TIME = 2000; // 点击的时间间隔
    private long mTouchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);



        setPageTag(TagManager.MAIN_ACTIVITY);
        // Restores the tab saved under "CurrentIndex" before initTabSpec selects it.
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getInt("CurrentIndex");
        }
        setContentView(R.layout.activity_main);

        // Filled before initTabSpec, because getTabItemView reads these arrays.
        mTabIconIds = new int[]{R.drawable.tab_home_selector, R.drawable.tab_technician_selector, R.drawable.tab_order_selector, R.drawable.tab_user_selector};
        mTabTextIds = new int[]{R.string.home, R.string.technician, R.string.order, R.string.user};

        initTabSpec();

        // 注册融云连接状态及消息监听
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().setConnectionStatusListener(new MyConnectionStatusListener());
            RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
            RongIM.setOnReceivePushMessageListener(new MyReceivePushMessageListener());
        }

        mUserCenterAction = new UserCenterActionImpl(this);

        // The provider returns null for an empty id. For any other id it blocks the calling thread
        // until the chatUserInfo lookup ends; a failed lookup returns null. The second argument
        // lets RongIM cache what is returned.
        RongIM.setUserInfoProvider(
                new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(final String userId) {
                        UserInfo tmpInfo = null;
                        if (TextUtils.isEmpty(userId)) {
                            tmpInfo = null;
                        } else {
                            // Placeholder with an empty name. The callback sets the real name and
                            // portrait on this same object.
                            tmpInfo = new UserInfo(userId, "", null);

                            final UserInfo info = tmpInfo;
                            // Null until the lookup ends, then whether it found the user.
                            final Boolean[] found = new Boolean[1];

                            mUserCenterAction.chatUserInfo(userId, new Callback<com.raltedex.seallibrary.model.UserInfo>() {
                                @Override
                                public void onSuccess(com.raltedex.seallibrary.model.UserInfo userInfo) {
                                    if (userInfo != null) {
                                        ImHelper.cahceUser(userId, userInfo.name, userInfo.avatar);
                                        // Locks the same object the provider thread waits on, so
                                        // notify wakes that thread once the fields are set.
                                        synchronized (info) {
                                            info.setName(userInfo.name);
                                            info.setPortraitUri(Uri.parse(userInfo.avatar));
                                            found[0] = true;
                                            info.notify();
                                        }
                                    } else {
                                        onFailure(0, null);
                                    }
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    synchronized (info) {
                                        found[0] = false;
                                        info.notify();
                                    }
                                }
                            });

                            // The flag covers an answer that came before the wait, even on this
                            // thread (no network).
                            synchronized (tmpInfo) {
                                try {
                                    while (found[0] == null) {
                                        tmpInfo.wait();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!Boolean.TRUE.equals(found[0])) {
                                tmpInfo = null;
                            }
                        }

                        return tmpInfo;
                    }

                }, true);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        mToolbar = toolbar;
        // Builds the toolbar for the tab restored from saved state, using the same index order as
        // the tab arrays.
        switch (mCurrentTab) {
            case 0:
                loadHomeToolBar();
                break;
            case 1:
                loadTechnicianToolBar();
                break;
            case 2:
                loadOrderToolBar();
                break;
            case 3:
                loadUserToolBar();
                break;
        }
    }

    private void initTabSpec() {
        mLayoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are placed into fl_container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_container);
        mTabHost.getTabWidget().setDividerDrawable(null);//去掉底部那个默认的分割线

        // These indices pick the icon and text from mTabIconIds and mTabTextIds, so they must
        // stay in the same order.
        addTabFragment(0, HomeFragment.class);
        addTabFragment(1, ShopCategoryFragment.class);
        addTabFragment(2, OrderListFragment.class);
        addTabFragment(3, PersonalFragment.class);


        mTabHost.setCurrentTab(mCurrentTab);

        int size = mTabTextIds.length;
        for (int i = 0; i < size; i++) {
            final int j = i;
            // This listener replaces the default tab switching. When the order tab is tapped while
            // logged out, it returns before setCurrentTab, so the current tab stays selected and
            // the login screen opens.
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTitle(mTabTextIds[j]);
                    switch (j) {
                        case 0:
                            loadHomeToolBar();
                            break;
                        case 1:
                            loadTechnicianToolBar();
                            break;
                        case 2:
                            if (O2OUtils.isLogin(MainActivity.this)) {
                                loadOrderToolBar();
                            } else {
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                return;
                            }
                            break;
                        case 3:
                            loadUserToolBar();
                            break;
                    }
                    // Pops the whole back stack so fragments pushed inside the old tab do not stay
                    // over the new one.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    mTabHost.setCurrentTab(j);
                    initNewMsgFlag();
                }
            });
        }
    }

    private TextView tv_district;

    private void loadHomeToolBar() {
        mToolbar.removeAllViews();
        mToolbar.setNavigationIcon(null);
        View v = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_home, mToolbar);

        tv_district = (TextView) v.findViewById(R.id.tv_district);
        // The chosen city, the one AppControl sends as cityId; else the cached config's default.
        CityInfo city = PreferenceUtils.getObject(this, CityInfo.class);
        tv_district.setText(city != null && city.id != 0 ? city.name : PreferenceUtils.getObject(
                this,
                ConfigInfo.class).defaultCity.name);

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChooseCityActivity.class);
                // Request code 1001 is handled in onActivityResult, which writes the chosen city
                // into tv_district.
                startActivityForResult(intent, 1001);
            }
        });

        // 呼叫
        v.findViewById(R.id.iv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPop.getInstance(getActivity()).showAsDropDown(new View(getActivity()));
            }
        });

        // 搜索 seek
        v.findViewById(R.id.tv_seek_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SeekActivity.class));
            }
        });
    }

    private void loadTechnicianToolBar() {
        mToolbar.removeAllViews();
        View v = LayoutInflater.from(this).inflate(R.layout.title_shop_category, mToolbar);

        final TextView tv_shop = (TextView) v.findViewById(R.id.tv_shop);
        final TextView tv_technician = (TextView) v.findViewById(R.id.tv_technician);

        // 搜索 seek
        v.findViewById(R.id.iv_seek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SeekActivity.class));
            }
        });
        // mTabSecondChooseIndex 1 highlights shop (white background, theme text). Any other value
        // highlights technician. This keeps the choice when the toolbar is rebuilt.
        tv_shop.setBackgroundColor(getResources().getColor(mTabSecondChooseIndex == 1 ? R.color.white : R.color.theme));
        tv_shop.setTextColor(getResources().getColor(mTabSecondChooseIndex == 1 ? R.color.theme : R.color.white));
        tv_technician.setBackgroundColor(getResources().getColor(mTabSecondChooseIndex == 1 ? R.color.theme : R.color.white));
        tv_technician.setTextColor(getResources().getColor(mTabSecondChooseIndex != 1 ? R.color.theme : R.color.white));
        tv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event value 1 means shop and 0 means technician, the same numbering as
                // mTabSecondChooseIndex.
                EventBus.getDefault().post(new FragmentChangEvent(1));

                tv_shop.setBackgroundColor(getResources().getColor(R.color.white));
                tv_shop.setTextColor(getResources().getColor(R.color.theme));

                tv_technician.setBackgroundColor(getResources().getColor(R.color.theme));
                tv_technician.setTextColor(getResources().getColor(R.color.white));

                mTabSecondChooseIndex = 1;
            }
        });

        tv_technician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FragmentChangEvent(0));

                mTabSecondChooseIndex = 0;
                tv_shop.setBackgroundColor(getResources().getColor(R.color.theme));
                tv_shop.setTextColor(getResources().getColor(R.color.white));

                tv_technician.setBackgroundColor(getResources().getColor(R.color.white));
                tv_technician.setTextColor(getResources().getColor(R.color.theme));

            }
        });
    }

    private void loadOrderToolBar() {
        mToolbar.removeAllViews();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_main, mToolbar);
        mToolbar.setNavigationIcon(null);
        ((TextView) v.findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.order));
    }

    private void loadUserToolBar() {
        mToolbar.removeAllViews();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_main, mToolbar);
        mToolbar.setNavigationIcon(null);
        ((TextView) v.findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.personal));
        v.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
        // Set only once the user toolbar has been built. Until then it is null, which is why
        // initNewMsgFlag checks it.
        mTitleNewMsgView = v.findViewById(R.id.iv_right_remind_flag);
        v.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation list opens only when turnLogin returns false.
                if (!O2OUtils.turnLogin(MainActivity.this)) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startConversationList(MainActivity.this);
                    }
                }
            }
        });
    }

    protected void addTabFragment(int index, Class<?> clazz) {
        // Each tab is tagged with its fragment class name.
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(clazz.getName()).setIndicator(getTabItemView(index));
        mTabHost.addTab(tabSpec, clazz, null);
    }

    @SuppressLint("InflateParams")
    private View getTabItemView(int index) {
        // Inflated without a parent. The tab widget supplies the layout params when the tab is
        // added.
        View view = mLayoutInflater.inflate(R.layout.tab_item_main, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setBackgroundResource(mTabIconIds[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTabTextIds[index]);

        // Only the user tab view has the unread count badge, so mNewMsgView comes from index 3.
        if (index == 3) { // 如果是最后一个标签页再增加
            mNewMsgView = (TextView) view.findViewById(R.id.tv_msg_count);
        }

        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("CurrentIndex", mTabHost.getCurrentTab());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("CurrentIndex", mTabHost.getCurrentTab());
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {


            switch (requestCode) {

                case 1001:
                    tv_district.setText(data.getStringExtra("cityName"));
                    EventBus.getDefault().post(new HomePageRefreshEvent(true));
                    break;
            }
        }
    }

    /**
     * 初始化新消息标记
     */
    private void initNewMsgFlag() {
        try {
            final int tabIndex = mTabHost.getCurrentTab();
            // Unread counts are fetched only for logged-in users. Otherwise both badges are
            // hidden.
            if (RongIM.getInstance() != null && O2OUtils.isLogin(getActivity())) {
                RongIM.getInstance().getRongIMClient().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        if (count > 0) {
                            mNewMsgView.setVisibility(View.VISIBLE);
                            // The count is capped for display: 150 unread shows "99".
                            if (count > 99) {
                                mNewMsgView.setText(String.valueOf(99));
                            } else {
                                mNewMsgView.setText(String.valueOf(count));
                            }
                            // tabIndex is the tab current when the request started. The title
                            // badge is changed only if that was the user tab.
                            if (tabIndex == 3) {
                                if (mTitleNewMsgView != null) {
                                    mTitleNewMsgView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            mNewMsgView.setVisibility(View.INVISIBLE);
                            if (tabIndex == 3) {
                                if (mTitleNewMsgView != null) {
                                    mTitleNewMsgView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            } else {
                if (mNewMsgView != null) {
                    mNewMsgView.setVisibility(View.INVISIBLE);
                }
                if (mTitleNewMsgView != null && tabIndex == 3) {
                    mTitleNewMsgView.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNewMsgFlag();
    }

    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int i) {
            initNewMsgFlag();
            return false;
        }
    }

    private class MyReceivePushMessageListener implements RongIMClient.OnReceivePushMessageListener {

        @Override
        public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
            initNewMsgFlag();
            return false;
        }
    }

    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            switch (connectionStatus) {

                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    //用户账户在其他设备登录。
                    LogUtils.e("IM", "用户账户在其他设备登录");
                    break;
            }
        }
    }

    private UserCenterAction mUserCenterAction = null;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at t shows the tip, a press at t+1500 exits,
        // and a press at t+2500 shows the tip again.
        if (currentTime - mTouchTime > WAIT_TIME) {
            showToast(R.string.exit_app_tip);
            mTouchTime = currentTime;
        } else {
            System.exit(0);
        }
    }
}
