/*
 * Hosts ActivityDetailFragment for one promotion, chosen by the "activityId" intent extra. It also
 * adds a menu item that opens the stored config's activityUrl in WebViewActivity.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.ActivityDetailFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.ConfigInfo;

public class ActivityDetailActivity extends ExBaseActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_activity_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_explain) {
			try{
				ConfigInfo configInfo = PreferenceUtils.getObject(this, ConfigInfo.class);
				// Any exception here, such as having no stored ConfigInfo, is printed and
				// swallowed, and the item still counts as handled.
				WebViewActivity.start(this, configInfo.activityUrl);
			}catch(Exception e){e.printStackTrace();}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the goods detail layout, which supplies the fragment_layout container used below.
		setContentView(R.layout.activity_goods_detail);
		setTitle("限时抢购专区");
		setPageTag(TagManager.ACTIVITY_DETAIL_ACTIVITY);
		
		// When the extra is missing, -1 is passed on to the fragment.
		int activity_id = getIntent().getIntExtra("activityId", -1);
		
		// 添加主界面frament
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Uses replace rather than add, so the container holds just this fragment after commit.
		updateMainFragment(activity_id, transaction);
		transaction.commit();
	}

	// 更新主界面
	private void updateMainFragment(int activity_id, FragmentTransaction ft) {
		ActivityDetailFragment activityDetailFragment = ActivityDetailFragment.getInstance(activity_id);
		ft.replace(R.id.fragment_layout, activityDetailFragment);
	}

}
