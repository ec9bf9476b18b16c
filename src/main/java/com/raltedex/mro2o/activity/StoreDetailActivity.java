/*
 * Shows a store's history. The title comes from the shopName extra, and a StoreHistoryFragment
 * built from the decoded LoadCondition replaces store_fragment.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.StoreHistoryFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class StoreDetailActivity extends ExBaseActivity {

	private LoadCondition mLoadCondition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		setPageTag(TagManager.STORE_DETAIL_ACTIVITY);
		setTitle(getIntent().getStringExtra("shopName"));
		String loadConditionJson = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
		// A missing LOAD_CONDITION extra makes Gson return null, and getLoadId() then dereferences
		// it, so the extra is required.
		mLoadCondition = new Gson().fromJson(loadConditionJson, LoadCondition.class);
		StoreHistoryFragment historyFragment = StoreHistoryFragment.newInstance(
				1, 
				mLoadCondition.getLoadId() , 0, mLoadCondition);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Each onCreate, including after recreation, replaces the container with a new fragment
		// instance.
		transaction.replace(R.id.store_fragment, historyFragment, null);
		transaction.commit();
	}
}
