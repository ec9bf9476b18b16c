/*
 * Loads share content from the user-centre service when the screen opens, then lets the user share
 * it to the SinaWeibo, Wechat or WechatMoments platform. The fetched ShareInfo is checked twice:
 * once before one randomly chosen brief, the title, image and link are copied into ShareUtils, and
 * again on every click. Platform results arrive through the PlatformActionListener callbacks and
 * become message codes for a Handler that shows the matching toast.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ShareUtils;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.ShareInfo;

import java.util.HashMap;

/**
 * 分享界面
 */
public class ShareActivity extends ExBaseActivity implements View.OnClickListener, PlatformActionListener
{
	/** 所有平台 */
	private Platform mShareSina, mShareWX, mShareWXMoments;
	/** 平台分享参数 */
	private Platform.ShareParams mShareParams;
	/** 分享数据 */
	private ShareInfo mShareInfo;
	
	private UserCenterActionImpl mUserCenterAction;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		mUserCenterAction = new UserCenterActionImpl(this);
		setPageTag(TagManager.SHARE_ACTIVITY);
		mViewFinder.onClick(R.id.lay_share, this);
		setTitle(getString(R.string.coupon_chance));
		ShareSDK.initSDK(this);
		initData();
		findViewById(R.id.lay_share).post(new Runnable() {
			public void run()
			{
			}
		});
	}

	/**
	 * 初始化分享数据
	 */
	private void initData()
	{
		// The dialog obtained here is dismissed in both the success and failure callbacks of the
		// request below.
		JHDialog.getInstance(getSupportFragmentManager(), this.getClass().getName());
		mShareParams = ShareUtils.getShareParams();
		mUserCenterAction.shareData(1, new Callback<ShareInfo>() {
			public void onSuccess(ShareInfo data)
			{
				JHDialog.dismissDialog();
				mShareInfo = data;
				setShareContent();
			}
			public void onFailure(int code, String message)
			{
				JHDialog.dismissDialog();
				showToast(message);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// A click before the request finishes, or after it failed, finds mShareInfo null and only
		// toasts; the null test comes first, so the field checks never run on null.
		if (mShareInfo == null || TextUtils.isEmpty(mShareInfo.image) || TextUtils.isEmpty(mShareInfo.name) || mShareInfo.brief.length == 0 || TextUtils.isEmpty(mShareInfo.url))
		{
			showToast(getString(R.string.error_share));
			return;
		}
		switch (v.getId())
		{
		case R.id.lay_share:
			// A fresh copy of this screen's layout goes to ShareUtils.shareShow with this activity
			// as listener; clicks that reach onClick with the tv_share_ ids are handled below.
			View view = View.inflate(this, R.layout.activity_share, null);
			ShareUtils.shareShow(this, view, this);
			break;
		case R.id.tv_share_weixin:
			mShareParams.setShareType(Platform.SHARE_WEBPAGE);
			mShareWX = ShareUtils.getPlatform(Wechat.NAME, ShareActivity.this);
			mShareWX.share(mShareParams);
			break;
		case R.id.tv_share_weixin_moments:
			mShareParams.setShareType(Platform.SHARE_WEBPAGE);
			mShareWXMoments = ShareUtils.getPlatform(WechatMoments.NAME, ShareActivity.this);
			mShareWXMoments.share(mShareParams);
			break;
		case R.id.tv_share_sina_weibo:
			// No share type is set here, so this platform shares with whatever type mShareParams
			// last carried.
			mShareSina = ShareUtils.getPlatform(SinaWeibo.NAME, ShareActivity.this);
			mShareSina.share(mShareParams);
			break;
		}
	}
	
	private void setShareContent()
	{
		// Any brief entry, the last one included.
		int briefIndex = mShareInfo == null ? 0 : (int)(Math.random()*mShareInfo.brief.length);
		if (mShareInfo == null || TextUtils.isEmpty(mShareInfo.image) || TextUtils.isEmpty(mShareInfo.name) || mShareInfo.brief.length == 0 || mShareInfo.brief[briefIndex].equals("") || TextUtils.isEmpty(mShareInfo.url))
		{
			Log.e("error", "分享内容不完整");
			return;
		}
		ShareUtils.setShareTitle(mShareInfo.name);
		ShareUtils.setShareContent(mShareInfo.brief[briefIndex]);
		ShareUtils.setShareImageUrl(mShareInfo.image);
		ShareUtils.setShareUrl(mShareInfo.url);
	}

	/**
	 * Each platform name maps to its own success code; a platform with none of these names sends
	 * no message.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap)
	{
		// 分享成功提示
		if (platform.getName().equals(SinaWeibo.NAME))
		{
			handler.sendEmptyMessage(1);
		}
		if (platform.getName().equals(Wechat.NAME))
		{
			handler.sendEmptyMessage(2);
		}
		if (platform.getName().equals(WechatMoments.NAME))
		{
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable t)
	{
		t.printStackTrace();
		// 分享失败
		Message msg = new Message();
		msg.what = 5;
		msg.obj = t.getMessage();
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int i)
	{
		// 分享取消
		handler.sendEmptyMessage(4);
	}

	/**
	 * Callbacks only send codes here, so every toast runs on the thread that created the activity,
	 * whatever thread the platform reports on. Codes 1 to 3 are per-platform successes, 4 is
	 * cancel and 5 is failure.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				// 新浪
				showToast(getString(R.string.sina_weibo_share_succeed));
				break;
			case 2:
				// 微信好友
				showToast(getString(R.string.wechat_share_succeed));
				break;
			case 3:
				// 微信朋友圈
				showToast(getString(R.string.wechat_moments_share_succeed));
				break;
			case 4:
				showToast(getString(R.string.cancel_share));
				break;
			case 5:
				showToast(getString(R.string.share_defeated));
				break;
			}
		}
	};
}
