/*
 * Opens a staff member's evaluation list: it decodes the LoadCondition JSON from the intent, puts
 * a StaffEvaluateListFragment built from it into the layout, and titles the screen with the staff
 * name.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.StaffEvaluateListFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class StaffEvaluateActivity extends ExBaseActivity {

	
	private LoadCondition mLoadCondition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_evaluate);
		setPageTag(TagManager.STAFF_EVALUATE_ACTIVITY);
		String loadConditionJson = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
		// Gson returns null for a missing extra, and the result is used below without a check, so
		// callers must pass LOAD_CONDITION.
		mLoadCondition = new Gson().fromJson(loadConditionJson, LoadCondition.class);
		StaffEvaluateListFragment historyFragment = StaffEvaluateListFragment.newInstance(
				2,
				mLoadCondition.getLoadId() , 0, mLoadCondition);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.staff_fragment, historyFragment, null);
		transaction.commit();
		setTitle(mLoadCondition.getStaffName());
	}

}
