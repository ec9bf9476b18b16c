/*
 * Shows the About screen, with the app name plus the stored config's version and the service phone
 * number. Both are filled only when a ConfigInfo is stored. Taps open a fixed about page in
 * WebViewActivity or hand the number to the dialer.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.ConfigInfo;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends ExBaseActivity implements View.OnClickListener {

	// 当前版本号
	private TextView mTvVer;
	// 客服电话
	private TextView mConsult;
	// 应用信息
	private ConfigInfo mConfigInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setPageTag(TagManager.ABOUT_ACTIVITY);
		initView();
	}

	private void initView() {
		mTvVer = mViewFinder.find(R.id.tv_present_version_about);
		mConsult = mViewFinder.find(R.id.tv_consult_mobile);
		mConfigInfo = PreferenceUtils.getObject(this, ConfigInfo.class);
		mViewFinder.onClick(R.id.lay_consult_mobile, this);
		mViewFinder.onClick(R.id.lay_about_function, this);
		// Without a stored config, both text views keep their layout text.
		if (mConfigInfo != null) {
			mTvVer.setText(getString(R.string.app_name) + "V" + mConfigInfo.appVersion);
			mConsult.setText(mConfigInfo.serviceTel);
		}
		setTitle(getString(R.string.about_we));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_about_function:
			WebViewActivity.start(this, "http://wap.shop.example/more/detail?type=2", "关于我们");
			break;
		case R.id.lay_consult_mobile:
			// Without stored config there is no number to dial.
			if (mConfigInfo == null) {
				break;
			}
			// Dashes are stripped before dialing, so "400-123-4567" becomes "tel:4001234567";
			// ACTION_DIAL only fills the dialer and places no call.
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mConfigInfo.serviceTel.replace("-", "")));
			startActivity(dial);
			break;
		default:
			break;
		}
	}
}
