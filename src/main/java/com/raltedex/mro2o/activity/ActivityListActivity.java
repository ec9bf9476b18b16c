/*
 * Plain screen that shows the activity_activity_list layout under the title "活动列表" and registers
 * its page tag; it adds no logic of its own.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;

/**
 * 活动列表Activity
 * 
 */
public class ActivityListActivity extends ExBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		setPageTag(TagManager.ACTIVITY_LIST_ACTIVITY);
		setTitle("活动列表");
		
	}
}
