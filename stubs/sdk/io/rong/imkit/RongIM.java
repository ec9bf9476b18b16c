// Stand-in for RongIM's IMKit entry point: in-memory IM with a user-info cache, its provider and the kit's screens.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static RongIM sInstance;
    private static UserInfoProvider sProvider;
    private static boolean sCacheProvided;

    private final RongIMClient mClient = new RongIMClient();
    private final Map<String, UserInfo> mUserCache = new ConcurrentHashMap<>();

    /**
     * The context and app key are ignored in this stub; the SDK uses them to initialize itself.
     */
    public static void init(Context context, String appKey) {
        sInstance = new RongIM();
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return sInstance;
    }

    public RongIMClient getRongIMClient() {
        return mClient;
    }

    public static RongIMClient connect(String token, final RongIMClient.ConnectCallback callback) {
        if (sInstance == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                }
            });
            return null;
        }
        sInstance.mClient.connect(token, callback);
        return sInstance.mClient;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        if (sInstance != null) {
            sInstance.mClient.setOnReceiveMessageListener(listener);
        }
    }

    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
        if (sInstance != null) {
            sInstance.mClient.setOnReceivePushMessageListener(listener);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sProvider = provider;
        sCacheProvided = isCacheUserInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mClient.setCurrentUserId(userInfo == null ? null : userInfo.getUserId());
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return TextUtils.isEmpty(userId) ? null : mUserCache.get(userId);
    }

    /** From the cache, else from the provider on a worker thread; the result arrives on the main thread. */
    public void getUserInfo(final String userId, final RongIMClient.ResultCallback<UserInfo> callback) {
        final UserInfo cached = getUserInfoFromCache(userId);
        final UserInfoProvider provider = sProvider;
        if (cached != null || provider == null || TextUtils.isEmpty(userId)) {
            deliver(cached, callback);
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfo info = provider.getUserInfo(userId);
                if (info != null && sCacheProvided) {
                    refreshUserInfoCache(info);
                }
                deliver(info, callback);
            }
        }, "rong-user-info");
        t.setDaemon(true);
        t.start();
    }

    private static void deliver(final UserInfo info, final RongIMClient.ResultCallback<UserInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.onSuccess(info);
                } else {
                    callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                }
            }
        });
    }

    public void startConversationList(Context context) {
        start(context, new Intent(context, ConversationListActivity.class));
    }

    /** Marks the conversation read and opens rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetId, String title) {
        mClient.clearMessagesUnreadStatus(targetId);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        mClient.logout();
    }
}
