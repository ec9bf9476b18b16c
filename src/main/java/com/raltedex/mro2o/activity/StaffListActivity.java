/*
 * Lists staff for a LoadCondition passed as JSON and offers a search action in the menu. onCreate
 * closes the screen when the condition is missing. Otherwise it puts a StaffListFragment into
 * fragment_layout, reusing one already registered under its tag. The FROM_ACTIVITY extra tells the
 * search action whether the screen was opened from SeekActivity.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.ShopListFragment;
import com.raltedex.mro2o.fragment.StaffListFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class StaffListActivity extends ExBaseActivity {

	/**
	 * These are intent extra keys: one holds the launching class name and the other the screen
	 * title.
	 */
	public static final String FROM_ACTIVITY = "from_activity";
	
	public static final String GRID_TITLE = "grid_title";
	
	private LoadCondition mLoadCondition;
	
	private String mFromClass;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_product_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_seek) {
			Intent intent;
			// When the screen was opened from SeekActivity, finishing returns to that search
			// screen instead of stacking a second one.
			if (SeekActivity.class.getName().equals(mFromClass)) {
				finish();
			} else {
				intent = new Intent(StaffListActivity.this, SeekActivity.class);
				startActivity(intent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_list);
		setPageTag(TagManager.STAFF_LIST_ACTIVITY);
		mFromClass = getIntent().getStringExtra(FROM_ACTIVITY);
		String loadConditionJson = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
		// An empty or absent condition ends the screen before any fragment work, since everything
		// below needs it.
		if (TextUtils.isEmpty(loadConditionJson))
		{
			finish();
			return;
		}
		mLoadCondition = new Gson().fromJson(loadConditionJson, LoadCondition.class);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		StaffListFragment staffListFragment = (StaffListFragment) fm.findFragmentByTag(StaffListFragment.TAG);
		// 如果Fragment还没有初始化过，则初始化
		if (staffListFragment == null)
		{
			staffListFragment = StaffListFragment.getInstance(mLoadCondition);
			transaction.replace(R.id.fragment_layout, staffListFragment);
		}
		else
		{
			// An existing fragment is not rebuilt: when isAdded() is true it is added again under
			// ShopListFragment.TAG, otherwise it is shown.
			if (staffListFragment.isAdded())
			{
				transaction.add(staffListFragment, ShopListFragment.TAG);
			}
			else
			{
				transaction.show(staffListFragment);
			}
		}

		transaction.commit();
		setTitle(getIntent().getStringExtra(GRID_TITLE));
	}
}
