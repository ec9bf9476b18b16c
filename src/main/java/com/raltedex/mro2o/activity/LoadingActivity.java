package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.NetworkUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.MrApp;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.seallibrary.api.impl.AppActionImpl;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 应用欢迎页面
 */
public class LoadingActivity extends AppCompatActivity {
    private AppActionImpl mAppAction;
    /**
     * Navigation needs both flags set: mInitOk from the config path, mImInitOK from the IM path.
     * Whichever finishes second makes finishLoading move on.
     */
    private boolean mInitOk = false;
    private boolean mImInitOK = false;

    /**
     * Message 0 ends each config attempt. It checks the stored "fw_app_init" flag, not this
     * attempt's result, so a config cached on an earlier run still lets startup go ahead when this
     * load fails or the device is offline.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears any other queued message 0 so only one check runs.
            mHandler.removeMessages(0);
            if (!PreferenceUtils.getValue(LoadingActivity.this, "fw_app_init", false)) {
                ToastUtils.show(LoadingActivity.this, R.string.err_app_init);
            } else {
                mInitOk = true;
                finishLoading();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setBackgroundResource(R.drawable.bg_fullscreen);
        setContentView(iv);


        mAppAction = new AppActionImpl(this);

        // 延迟500ms后初始化并加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs before connectIM so the IM client is set up before RongIM.connect is
                // called.
                MrApp.getApp().initIM();
                loadConfig();
                connectIM();
            }
        }, 500);

    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // With no network no request is sent, and the cached init flag decides after 1 s.
        if (!NetworkUtils.isNetworkAvaiable(this)) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            mAppAction.init(new Callback<ConfigInfo>() {

                @Override
                public void onSuccess(final ConfigInfo data) {
                    // Preferences are written on a worker thread. mHandler was created on the main
                    // thread, so handleMessage and finishLoading still run there.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // 缓存配置文件
                            if (data != null) {
                                // A null result keeps the earlier cached config and init flag.
                                PreferenceUtils.setObject(LoadingActivity.this, data);
                                // 标志着配置文件已经加载过一次。
                                PreferenceUtils.setValue(LoadingActivity.this, "fw_app_init", true);
                            }

                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }).start();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // Failure still schedules the check, so a config cached earlier can be used.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            });
        }

    }

    /**
     * 结束加载
     */
    private void finishLoading() {
        // Called from both the config path and the IM path. It moves on only after both are done,
        // and not once the user has left this screen.
        if (mInitOk && !isFinishing()) {
            MrApp.getApp().initIM();
            if (mImInitOK) {
                // "fw_app_first" defaults to true, so a fresh install opens the guide.
                if (PreferenceUtils.getValue(this, "fw_app_first", true)) {
                    // 第一次
                    startActivity(new Intent(this, GuideActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * 连接融云服务器
     */
    protected void connectIM() {
        // Offline, IM counts as done, so a config cached on an earlier run lets the app start.
        if (!NetworkUtils.isNetworkAvaiable(this)) {
            ToastUtils.show(getApplicationContext(), R.string.err_network);
            mImInitOK = true;
            finishLoading();
            return;
        }

        // A user who is not logged in needs no IM connection, so IM counts as done.
        if (!O2OUtils.isLogin(getApplicationContext())) {
            mImInitOK = true;
            finishLoading();
            return;
        }

        UserInfo userInfo = PreferenceUtils.getObject(this, UserInfo.class);
        // Bad token, success and error all mark IM as done, so startup does not depend on the
        // connect result. A bad token also clears the saved user data.
        RongIM.connect(userInfo.apitoken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtils.e("RIM", "——onTokenIncorrect—-");
                O2OUtils.clearUserData(getApplicationContext());
                mImInitOK = true;
                finishLoading();
            }

            @Override
            public void onSuccess(String userId) {
                LogUtils.e("RIM", "——onSuccess—-" + userId);
                mImInitOK = true;
                finishLoading();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("RIM", "——onError—-" + errorCode);
                mImInitOK = true;
                finishLoading();
            }
        });

    }
}
