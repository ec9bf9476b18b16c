/*
 * Drives the settings screen: it reads the stored app version and push state at start-up, then
 * routes every click through one onClick switch. Feedback and logout need a logged-in user. Logout
 * takes two steps. The logout row opens a centred confirmation popup whose buttons send their
 * clicks back to the same switch. The window is dimmed to half alpha while that popup is open.
 */
package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.AppUpdate;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.utils.PushUtils;
import com.raltedex.mro2o.utils.ShareUtils;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.ConfigInfo;

/**
 * 设置界面
 */
public class SettingActivity extends ExBaseActivity implements View.OnClickListener
{
	/** 版本号 */
	private TextView mTvVersion;
	/** 消息推送 */
	private ImageView mIVIsPush;

	private UserCenterActionImpl userCenterAction ;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setPageTag(TagManager.SETTING_ACTIVITY);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView()
	{
		userCenterAction = new UserCenterActionImpl(this);
		ConfigInfo configInfo = PreferenceUtils.getObject(this, ConfigInfo.class);
		mIVIsPush = (ImageView) mViewFinder.find(R.id.iv_is_push);
		mIVIsPush.setOnClickListener(this);
		mTvVersion = (TextView) mViewFinder.find(R.id.tv_present_version);
		mViewFinder.onClick(R.id.lay_feedback, this);
		mViewFinder.onClick(R.id.lay_update, this);
		mViewFinder.onClick(R.id.lay_about_we, this);
		mViewFinder.onClick(R.id.lay_logout, this);
		mViewFinder.onClick(R.id.lay_grade, this);
		mIVIsPush.setImageResource(PushUtils.isPushStopped(this) ? R.mipmap.ic_push_off : R.mipmap.ic_push_on);
		// With no ConfigInfo saved in preferences, the version label keeps whatever text the
		// layout gives it.
		if (configInfo != null)
		{
			mTvVersion.setText("V" + configInfo.appVersion);
		}
		setTitle(getString(R.string.setting));
	}

	@Override
	public void onClick(View v)
	{
		// This gate runs before the switch, so a logged-out user only gets a toast for feedback
		// and logout, while push, update, about and rating still work.
		if (!O2OUtils.isLogin(this) && (v.getId() == R.id.lay_feedback || v.getId() == R.id.lay_logout))
		{
			showToast(getString(R.string.not_login));
			return;
		}
		switch (v.getId())
		{
		case R.id.iv_is_push:
			// The current stopped state is passed in, and the state is read again afterwards, so
			// the icon shows what was stored rather than an assumed result.
			PushUtils.togglePush(this, PushUtils.isPushStopped(this));
			mIVIsPush.setImageResource(PushUtils.isPushStopped(this) ? R.mipmap.ic_push_off : R.mipmap.ic_push_on);
			break;
		case R.id.lay_feedback:
			startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
			break;
		case R.id.lay_update:
			AppUpdate.checkUpdate(SettingActivity.this, false);
			break;
		case R.id.lay_about_we:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.lay_grade:
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.lay_logout:
			logout();
			break;
		// The two popup buttons get this activity as their listener in logout(), so their clicks
		// land in these cases; cancel only dismisses, and the dismiss listener restores the alpha.
		case R.id.lay_logput_cancel:
			mPopupWindow.dismiss();
			break;
		case R.id.lay_logput_sure:
			// The popup is closed before the user data is cleared, and RESULT_OK is set before
			// finish() so the caller receives it.
			mPopupWindow.dismiss();
			ShareUtils.stopSDK(SettingActivity.this);
			backgroundAlpha(1.0F);
			O2OUtils.logout(SettingActivity.this);
			setResult(RESULT_OK);
			finish();
		default:
			break;
		}

	}

	private PopupWindow	mPopupWindow;
	
	private void logout()
	{
		View convertView = LayoutInflater.from(this).inflate(R.layout.layout_pop_logout, null);
		View parent = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);

		convertView.setBackgroundResource(R.drawable.bg_logout_popupwindow);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The division is done on ints before the float: a 1080-pixel display gives 1080 / 3 =
		// 360, times 2 = 720, and the height below becomes (int)(720 / 5) * 3 = 432.
		float popupWidth = wm.getDefaultDisplay().getWidth() / 3 * 2;

		backgroundAlpha(0.5f);
		// The last argument makes the popup focusable; with outside touch enabled, a tap outside
		// closes it.
		mPopupWindow = new PopupWindow(convertView, (int) popupWidth, (int) (popupWidth / 5) * 3, true);
		mPopupWindow.setOutsideTouchable(true);

		// 设置BackgroundDrawable后，就可以触发非焦点型PopupWindow自动关闭了。
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// PopupWindow在dismiss时，背景依然是半透明，需要加以下代码让背景恢复原样
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			public void onDismiss()
			{
				try
				{
					// Blocks the calling thread for 5 ms before restoring alpha; an interrupt is
					// only printed, and alpha is still set back to 1.
					Thread.sleep(5);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				backgroundAlpha(1.0f);
			}
		});

		TextView tvHint = (TextView) convertView.findViewById(R.id.tv_hint_text);
		tvHint.setText(getString(R.string.whether_logout));

		TextView tvtitle = (TextView) convertView.findViewById(R.id.tv_logout_title);
		tvtitle.setText(getString(R.string.hint));

		convertView.findViewById(R.id.lay_logput_cancel).setOnClickListener(this);
		convertView.findViewById(R.id.lay_logput_sure).setOnClickListener(this);

		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
}
