/*
 * Shares a shop, staff member or product to WeChat friends, WeChat Moments or Sina Weibo and shows
 * a toast with the outcome. A static factory copies the item into a ShareInfo and passes its
 * fields to ShareUtils's static setters through setShareContent. showShare then reads the share
 * parameters back from ShareUtils and shows the picker view, whose clicks reach onClick. onClick
 * shares through the chosen platform with this object as the listener. showShare must come before
 * any click, because onClick uses the parameters it fetched.
 */
package com.raltedex.mro2o.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.utils.ShareUtils;
import com.raltedex.seallibrary.model.ProductInfo;
import com.raltedex.seallibrary.model.ShareInfo;
import com.raltedex.seallibrary.model.ShopInfo;
import com.raltedex.seallibrary.model.StaffInfo;

import java.util.HashMap;

public class ShareHelper implements View.OnClickListener, PlatformActionListener {

    /**
     * Codes 1 to 3 mark success on Weibo, WeChat and Moments, 4 a cancel and 5 a failure. The
     * listener callbacks post here, so the toasts show on the Looper of the thread that built this
     * helper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    //微博
                    ToastUtils.show(mContext, mContext.getString(R.string.sina_weibo_share_succeed));
                    break;
                case 2:
                    //微信
                    ToastUtils.show(mContext, mContext.getString(R.string.wechat_share_succeed));
                    break;
                case 3:
                    //微信朋友圈
                    ToastUtils.show(mContext, mContext.getString(R.string.wechat_moments_share_succeed));
                    break;
                case 4:
                    ToastUtils.show(mContext, mContext.getString(R.string.cancel_share));
                    break;
                case 5:
                    ToastUtils.show(mContext, mContext.getString(R.string.share_defeated));

                    break;
            }
        }
    };
    private Context mContext;
    private Platform.ShareParams mShareParams;
    private Platform mShareSina;
    private Platform mShareWX;
    private Platform mShareWXMoments;

    /**
     * Protected; callers get instances from the share factories below.
     */
    protected ShareHelper(Context activity) {
        mContext = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //微信好友
            case R.id.tv_share_weixin:
                // Both WeChat targets share as a web page; the type is set on the one parameter
                // object that the picker keeps.
                mShareParams.setShareType(Platform.SHARE_WEBPAGE);
                mShareWX = ShareUtils.getPlatform(Wechat.NAME, this);
                mShareWX.share(mShareParams);
                break;

            //微信朋友圈
            case R.id.tv_share_weixin_moments:
                mShareParams.setShareType(Platform.SHARE_WEBPAGE);
                mShareWXMoments = ShareUtils.getPlatform(WechatMoments.NAME, this);
                mShareWXMoments.share(mShareParams);
                break;
            //新浪微博
            case R.id.tv_share_sina_weibo:
                // No share type is set here. Weibo keeps the type from getShareParams, or
                // SHARE_WEBPAGE if a WeChat option was clicked earlier in the same picker.
                mShareSina = ShareUtils.getPlatform(SinaWeibo.NAME, this);
                mShareSina.share(mShareParams);
                break;
            default:
                break;
        }
    }

    protected void setShareContent(@NonNull ShareInfo shareInfo) {
        ShareUtils.setShareTitle(shareInfo.name);
        // Only the first brief entry is used. A null or empty brief leaves ShareUtils's content
        // unchanged, while the factories always pass a one-element array whose entry may be null.
        if (shareInfo.brief != null && shareInfo.brief.length > 0) {
            ShareUtils.setShareContent(shareInfo.brief[0]);
        }
        ShareUtils.setShareImageUrl(shareInfo.image);
        ShareUtils.setShareUrl(shareInfo.url);
    }


    public void showShare() {
        // Fetched here, after a factory has already called setShareContent.
        mShareParams = ShareUtils.getShareParams();
        View view = View.inflate(mContext, R.layout.activity_share, null);
        ShareUtils.shareShow(mContext, view, this);
    }


    /**
     * 分享监听事件...
     */

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A completion from any other platform posts nothing, so no toast appears.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            handler.sendEmptyMessage(1);
        }

        if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        }

        if (platform.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 5;
        // An error may come without a message, which Log does not take.
        Log.e("我c", throwable.getMessage() + "");
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // One cancel toast, whichever platform was cancelled.
        handler.sendEmptyMessage(4);
    }


    /**
     * All three factories build the same ShareInfo shape from different sources; the returned
     * helper is ready for showShare.
     */
    public static ShareHelper shareShop(@NonNull Context context, @NonNull ShopInfo shopInfo) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.image = shopInfo.logo;
        shareInfo.name = shopInfo.name;
        shareInfo.brief = new String[]{shopInfo.shareContent};
        shareInfo.url = shopInfo.url;
        ShareHelper helper = new ShareHelper(context);
        helper.setShareContent(shareInfo);
        return helper;
    }

    public static ShareHelper shareStaff(@NonNull Context context, @NonNull StaffInfo staffInfo) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.image = staffInfo.avatar;
        shareInfo.name = staffInfo.name;
        shareInfo.brief = new String[]{staffInfo.shareContent};
        shareInfo.url = staffInfo.url;
        ShareHelper helper = new ShareHelper(context);
        helper.setShareContent(shareInfo);
        return helper;
    }

    public static ShareHelper shareProduct(@NonNull Context context, @NonNull ProductInfo productInfo) {
        ShareInfo shareInfo = new ShareInfo();
        // Only the first product image is shared; with no images, the image stays unset.
        if (!ArraysUtils.isEmpty(productInfo.getImages())) {
            shareInfo.image = productInfo.getImages().get(0);
        }
        shareInfo.name = productInfo.getName();
        shareInfo.brief = new String[]{productInfo.getShareContent()};
        shareInfo.url = productInfo.getUrl();
        ShareHelper helper = new ShareHelper(context);
        helper.setShareContent(shareInfo);
        return helper;
    }
}
