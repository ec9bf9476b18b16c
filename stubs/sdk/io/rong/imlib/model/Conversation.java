// Stand-in for RongIM's Conversation: a private conversation with its messages and unread count.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String mTargetId;
    private final List<Message> mMessages = new ArrayList<>();
    private int mUnread;

    public Conversation(String targetId) {
        mTargetId = targetId;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public int getUnreadMessageCount() {
        return mUnread;
    }

    public void setUnreadMessageCount(int unread) {
        mUnread = unread;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    /**
     * RongIM's Conversation returns the latest message's content here, not a Message.
     */
    public Message getLatestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }
}
