/*
 * Application subclass that sets up the app's libraries once per process start and exposes the
 * running instance statically. onCreate runs init, which starts image loading, the shared library,
 * the file cache, push, sharing, statistics, location, the vibrator and the map SDK. It then
 * registers the instance on the default EventBus, so ReloginEvent reaches it on the main thread.
 * The static instance is stored only after init returns. Instant messaging is not started here:
 * initIM does it later, on demand, at most once, and only when a stored config holds an app key.
 */
package com.raltedex.mro2o;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raltedex.fwidget.platform.FWStatConfig;
import com.raltedex.fwlibrary.utils.AppUtils;
import com.raltedex.fwlibrary.utils.FileCache;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.utils.PushUtils;
import com.raltedex.mro2o.utils.ShareUtils;
import com.raltedex.seallibrary.AppControl;
import com.raltedex.seallibrary.event.ReloginEvent;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.ypy.eventbus.EventBus;

import io.rong.imkit.RongIM;

public class MrApp extends Application {

    protected static MrApp sMrApp;

    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Set only after RongIM.init succeeds, so later initIM calls return at once; a missing app key
     * leaves it false, and a later call tries again.
     */
    private boolean mImInitOK = false;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        // Assigned after init, so code run inside init gets null from getContext() and getApp().
        sMrApp = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FileCache.clear(getApplicationContext());
    }

    private void init() {
        Fresco.initialize(getApplicationContext());
        AppControl.init(getApplicationContext(), false);
        FileCache.init(getApplicationContext());

        PushUtils.init(getApplicationContext());
        ShareUtils.initSDK(getApplicationContext());

        // App统计配置：
        FWStatConfig.setDebugMode(BuildConfig.DEBUG);
        FWStatConfig.setAppKey(getApplicationContext(), BuildConfig.STAT_KEY);
        FWStatConfig.setInstallChannel(getApplicationContext(), BuildConfig.APP_CHANNEL);
        FWStatConfig.setAutoExceptionCaught(true);
        // 百度地图：
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        EventBus.getDefault().register(this);
    }

    /** An invalid session takes the user to the login page. */
    public void onEventMainThread(ReloginEvent event) {
        O2OUtils.reidrectLogin(this);
    }

    public void initIM() {
        if (mImInitOK) {
            return;
        }
        String processName = AppUtils.getCurProcessName(getApplicationContext());
        // Only the main process (named after the package) or the io.rong.push process sets up IM;
        // any other process skips it.
        if (getApplicationInfo().packageName.equals(processName) ||
                "io.rong.push".equals(processName)) {
            ConfigInfo configInfo = PreferenceUtils.getObject(MrApp.this, ConfigInfo.class);
            if (configInfo != null && !TextUtils.isEmpty(configInfo.appkey)) {
                RongIM.init(MrApp.getContext(), configInfo.appkey);
                mImInitOK = true;
            } else {
                LogUtils.e("IMINIT", "appkey = NULL");
            }
        }
    }

    public static Context getContext() {
        return sMrApp;
    }

    public static MrApp getApp() {
        return sMrApp;
    }

    public boolean isFirstRun() {
        return false;
    }
}
