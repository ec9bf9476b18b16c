/*
 * Drives sharing through ShareSDK with static state: initSDK starts the SDK and creates a fresh
 * ShareParams, the setters fill it, getShareParams hands it out, and getPlatform looks up the
 * platform to share to. shareShow opens a bottom panel whose three share buttons are wired to the
 * caller's listener, and dims the window while the panel is open. Because shareShow calls initSDK,
 * any parameters set before it are replaced by an empty set, so they must be set after the panel
 * is shown.
 */
package com.raltedex.mro2o.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.raltedex.mro2o.R;

public class ShareUtils
{
   
	/**
	 * This stays null until initSDK runs, so every setter and getShareParams depends on that call
	 * coming first.
	 */
	private static Platform.ShareParams mShareParams;
	private static Platform mPlatform;
	private static PopupWindow mPopupWindow;
	
    public static void initSDK(Context context) {  
    	ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
    	mShareParams = new Platform.ShareParams();
    } 
    
    public static void stopSDK(Context context) {  
    	ShareSDK.stopSDK(context);
    } 
    
    /**
     * 显示分享面板
     */
	public static void shareShow(final Context context, View parent, View.OnClickListener listener) {
		ShareUtils.initSDK(context);
		mPopupWindow = new PopupWindow();
		View view = View.inflate(context, R.layout.layout_share, null);
		view.findViewById(R.id.tv_share_sina_weibo).setOnClickListener(listener);
		view.findViewById(R.id.tv_share_weixin).setOnClickListener(listener);
		view.findViewById(R.id.tv_share_weixin_moments).setOnClickListener(listener);

		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable together with outside touch lets a tap outside the panel dismiss
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// The window is dimmed to half opacity here and restored to full opacity when the panel is
		// dismissed.
		backgroundAlpha(context, 0.5f);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
                // Let go of the panel, and with it of its activity.
                mPopupWindow = null;
            }
        });
	}
	
	/**
	 * 后台透明度
	 */
	public static void backgroundAlpha(Context context, float bgAlpha)
	{
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}
	
	/**
	 * 设置分享标题
	 */
	public static void setShareTitle(String title) {
		mShareParams.setTitle(title);
	}
	
	/**
	 * 设置分享地址
	 */
	public static void setShareUrl(String url) {
		mShareParams.setUrl(url);
	}
	
	/**
	 * 设置分享图片地址
	 */
	public static void setShareImageUrl(String url) {
		mShareParams.setImageUrl(url);
	}
	
	/**
	 * 设置分享内容
	 */
	public static void setShareContent(String content) {
		mShareParams.setText(content);
	}
	
	/**
	 * 设置分享信息
	 */
	public static void setSharesContent(String title, String content, String Url, String imageUrl) {
		mShareParams.setTitle(title);
		mShareParams.setText(content);
		mShareParams.setUrl(Url);
		mShareParams.setImageUrl(imageUrl);
	}
	
	/**
	 * 获取分享属性，用于分享信息
	 */
	public static Platform.ShareParams getShareParams() {
		return mShareParams;
	}
	
	/**
	 * 根据分享平台获取分享类
	 */
	public static Platform getPlatform(String platformName) {
		mPlatform = ShareSDK.getPlatform(platformName);
		return mPlatform;
	}
	
	/**
	 * 根据分享平台和监听器获取分享类
	 */
	public static Platform getPlatform(String platformName, PlatformActionListener listener) {
		// The listener is attached to the returned platform, and the platform is also kept in
		// mPlatform, replacing any earlier one.
		mPlatform = ShareSDK.getPlatform(platformName);
		mPlatform.setPlatformActionListener(listener);
		return mPlatform;
	}
}
