// Stand-in for RongIM's PushNotificationMessage: a message that arrived while IM was not connected.
package io.rong.notification;

public class PushNotificationMessage {
    private final String mTargetId;
    private final String mPushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        mTargetId = targetId;
        mPushContent = pushContent;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getPushContent() {
        return mPushContent;
    }
}
