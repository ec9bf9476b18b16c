package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.CouponFragment;
import com.raltedex.mro2o.helper.TagManager;

/**
 * 领取优惠劵
 */
public class ObtainCouponActivity extends ExBaseActivity implements View.OnClickListener {

    private CouponFragment mCouponFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtain_coupon);
        setPageTag(TagManager.OBTAIN_COUPON_ACTIVITY);
        initView();
    }


    private void initView() {
        // The fragment is declared in the layout, so it can be found only after setContentView.
        mCouponFragment = (CouponFragment) getSupportFragmentManager().findFragmentById(R.id.fm_obtain_coupon_list);
        setTitle(getString(R.string.get_ticket));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the selection is applied again each time the screen comes back.
        initViewData();
    }

    private void initViewData() {
        mCouponFragment.setSelectIndex(2, "a");
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
