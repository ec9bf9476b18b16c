// Stand-in for RongIM's RongIMClient: an in-memory IM client (connection, private conversations, unread counts).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    /**
     * Only two codes exist in this stub; the SDK's ErrorCode has many more.
     */
    public enum ErrorCode { UNKNOWN, RC_NET_UNAVAILABLE }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus connectionStatus);
    }

    private final Map<String, Conversation> mConversations = new LinkedHashMap<>();
    private boolean mConnected;
    private String mUserId;
    private ConnectionStatusListener mStatusListener;
    private OnReceiveMessageListener mMessageListener;
    private OnReceivePushMessageListener mPushListener;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A non-empty token connects; an empty one is incorrect. Results arrive on the main thread. */
    public void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                mConnected = true;
                // The id passed to onSuccess is the one set through setCurrentUserId, or else the
                // token itself; the SDK gives the id of the user the token belongs to.
                callback.onSuccess(mUserId != null ? mUserId : token);
                if (mStatusListener != null) {
                    mStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
            }
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Disconnects and drops the user's conversations. */
    public void logout() {
        mConnected = false;
        mUserId = null;
        mConversations.clear();
        if (mStatusListener != null) {
            mStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void setCurrentUserId(String userId) {
        mUserId = userId;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        mMessageListener = listener;
    }

    public void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
        mPushListener = listener;
    }

    public void getTotalUnreadCount(final ResultCallback<Integer> callback) {
        int count = 0;
        for (Conversation c : mConversations.values()) {
            count += c.getUnreadMessageCount();
        }
        final int total = count;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(total);
            }
        });
    }

    /** Conversations, the most recent first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = new ArrayList<>(mConversations.values());
        Collections.reverse(list);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void getLatestMessages(String targetId, final ResultCallback<List<Message>> callback) {
        Conversation c = mConversations.get(targetId);
        final List<Message> list = c == null ? new ArrayList<Message>() : new ArrayList<>(c.getMessages());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public boolean clearMessagesUnreadStatus(String targetId) {
        Conversation c = mConversations.get(targetId);
        if (c != null) {
            c.setUnreadMessageCount(0);
        }
        return true;
    }

    /**
     * Messages stay in this in-memory map and reach no server, unlike the SDK, which delivers them
     * to the target user.
     */
    public void sendMessage(final String targetId, String text, final ResultCallback<Message> callback) {
        if (!mConnected) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
            return;
        }
        final Message message = new Message(targetId, mUserId, text);
        add(message);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message);
            }
        });
    }

    /** The other side's message arriving (for tests): stored as unread; a push when not connected. */
    public void receiveMessage(String targetId, String text) {
        Message message = new Message(targetId, targetId, text);
        Conversation c = add(message);
        c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        if (mConnected) {
            if (mMessageListener != null) {
                // left is always 0 in this stub; the SDK passes how many messages of the batch
                // being received still remain.
                mMessageListener.onReceived(message, 0);
            }
        } else if (mPushListener != null) {
            mPushListener.onReceivePushMessage(new PushNotificationMessage(targetId, text));
        }
    }

    private Conversation add(Message message) {
        Conversation c = mConversations.remove(message.getTargetId());
        if (c == null) {
            c = new Conversation(message.getTargetId());
        }
        c.getMessages().add(message);
        mConversations.put(c.getTargetId(), c);
        return c;
    }
}
