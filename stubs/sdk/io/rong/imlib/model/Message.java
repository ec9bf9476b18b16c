// Stand-in for RongIM's Message: one text message of a private conversation, kept in memory.
package io.rong.imlib.model;

public class Message {
    private final String mTargetId;
    private final String mSenderUserId;
    private final String mText;
    private final long mSentTime = System.currentTimeMillis();

    public Message(String targetId, String senderUserId, String text) {
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mText = text;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public String getText() {
        return mText;
    }

    public long getSentTime() {
        return mSentTime;
    }
}
