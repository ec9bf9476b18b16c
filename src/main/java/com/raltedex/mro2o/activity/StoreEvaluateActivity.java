package com.raltedex.mro2o.activity;

import android.os.Bundle;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.StoreEvaluateListFragment;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

public class StoreEvaluateActivity extends ExBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_evaluate);
		setPageTag("A店铺评价");
		LoadCondition mLoadCondition;
		String loadConditionJson = getIntent().getStringExtra(
				"load_condition");
		mLoadCondition = new Gson().fromJson(loadConditionJson,
				LoadCondition.class);
		// The fragment is declared in the layout, so this lookup only works after setContentView.
		StoreEvaluateListFragment listFragment = (StoreEvaluateListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.evaluate_fragment);
		// The extra is not checked, so "load_condition" must be present.
		listFragment.loadData(mLoadCondition);
		setTitle(mLoadCondition.getStoreName());
	}

}
