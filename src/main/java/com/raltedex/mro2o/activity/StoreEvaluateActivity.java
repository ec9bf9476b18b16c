/*
 * Shows a store's evaluations by handing the decoded LoadCondition to the list fragment already
 * declared in the layout.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.StoreEvaluateListFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class StoreEvaluateActivity extends ExBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_evaluate);
		setPageTag(TagManager.STORE_EVALUATE_ACTIVITY);
		LoadCondition mLoadCondition;
		String loadConditionJson = getIntent().getStringExtra(
				LoadCondition.LOAD_CONDITION);
		mLoadCondition = new Gson().fromJson(loadConditionJson,
				LoadCondition.class);
		// The fragment is looked up after setContentView, so evaluate_fragment must exist in
		// activity_store_evaluate and must be a StoreEvaluateListFragment.
		StoreEvaluateListFragment listFragment = (StoreEvaluateListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.evaluate_fragment);
		listFragment.loadData(mLoadCondition);
		setTitle(mLoadCondition.getStoreName());
	}

}
