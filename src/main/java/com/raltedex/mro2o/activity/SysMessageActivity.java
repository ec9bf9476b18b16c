/*
 * Points the inherited web-view screen at the fixed system-message page by installing a
 * SysMessageFragment in fl_container.
 */
package com.raltedex.mro2o.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.SysMessageFragment;
import com.raltedex.mro2o.helper.TagManager;

public class SysMessageActivity extends WebViewActivity
{
	@Override
	protected void initView()
	{
		String url = "http://wap.portal.example/UserCenter/systemmessage";
		setPageTag(TagManager.SYS_MESSAGE_ACTIVITY);
		mWebViewFragment = SysMessageFragment.newInstance(url);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.fl_container, mWebViewFragment);
		// 此方法可处理在恢复Activity后时出现的问题
		transaction.commitAllowingStateLoss();
	}
}
