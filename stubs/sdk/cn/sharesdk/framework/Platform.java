// Stand-in for ShareSDK's Platform: keeps the params last shared and reports success to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;
    private ShareParams mSharedParams;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public ShareParams getSharedParams() {
        return mSharedParams;
    }

    /**
     * Calls onComplete at once with an empty map, never onError or onCancel, unlike ShareSDK,
     * which can report both.
     */
    public void share(ShareParams params) {
        mSharedParams = params;
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mImageUrl;
        private int mShareType;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public int getShareType() {
            return mShareType;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }
}
