// Stand-in for RongIM's UserInfo: a chat user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Holds a chat user whose id is fixed at construction, while name and portrait can be replaced
 * later.
 */
public class UserInfo {
    private final String mUserId;
    private String mName;
    private Uri mPortraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        mUserId = id;
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Uri getPortraitUri() {
        return mPortraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        mPortraitUri = portraitUri;
    }
}
