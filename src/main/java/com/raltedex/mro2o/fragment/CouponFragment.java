/*
 * Lists the user's coupons for a selected tab and, on a tap, either claims the coupon or hands it
 * back to the calling screen. setSelectIndex stores the tab index and intent type and reloads
 * through initData. requestData passes that index and the page to promotionList, and
 * deliveryResult switches the adapter's status flag on only for index 1 before returning the list
 * unchanged. On index 2 a tap claims the coupon behind a dialog and reloads on success; otherwise,
 * with intent type "order", the coupon's id and name become the activity result and the activity
 * finishes.
 */
package com.raltedex.mro2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.CouponAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserPromotion;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponFragment extends BaseListFragment<List<UserPromotion>> {

    /**
     * The same instance is returned by setAdapter and receives the status flag in deliveryResult.
     */
    private CouponAdapter mCouponAdapter;
    private UserCenterActionImpl mUserCenterAction;
    /**
     * Sent as the first argument to promotionList; 1 turns the adapter status on and 2 makes a tap
     * claim the coupon.
     */
    private int mSelectIndex = 0;
    /**
     * Only "order" makes a tap return the coupon; with the default "a", taps outside index 2 do
     * nothing.
     */
    private String mIntentType = "a";

    public static CouponFragment newInstance() {
        Bundle args = new Bundle();
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTag(TagManager.COUPON_FRAGMENT);
        ((ImageView) mViewFinder.find(android.R.id.empty)).setImageResource(R.drawable.ic_coupon_empty);
        mUserCenterAction = new UserCenterActionImpl(getActivity());
        mCouponAdapter = new CouponAdapter(getActivity(), new ArrayList<>());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 2 is checked first, so on that tab a tap claims the coupon even when the
                // intent type is "order".
                if (mSelectIndex == 2) {
                    obtainCoupon(position);
                } else if (mIntentType.equals("order")) {
                    UserPromotion promotion = (UserPromotion) mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("coupon_Id", promotion.id);
                    intent.putExtra("coupon_name", promotion.name);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void obtainCoupon(int position) {
        UserPromotion userPromotion = (UserPromotion) mAdapter.getItem(position);
        // Both callback branches below call dismissDialog to close this dialog.
        JHDialog.getInstance(getActivity().getSupportFragmentManager(), getActivity().getClass().getName());
        mUserCenterAction.promotionExChange(1, "", userPromotion.id, new Callback<UserPromotion>() {
            @Override
            public void onSuccess(UserPromotion data) {
                // The list reloads after a successful claim, then the dialog closes and a success
                // toast appears.
                initData();
                JHDialog.dismissDialog();
                showToast("领取成功");
            }

            @Override
            public void onFailure(int i, String s) {
                JHDialog.dismissDialog();
                showToast(s);
            }
        });
    }

    @Override
    protected CommonAdapter setAdapter() {
        return mCouponAdapter;
    }

    @Override
    protected List deliveryResult(List<UserPromotion> result) {
        if (mSelectIndex == 1) {
            mCouponAdapter.setStatus(true);
        } else {
            mCouponAdapter.setStatus(false);
        }
        return result;
    }

    @Override
    protected void requestData(int currentPage, Callback callback) {
        mUserCenterAction.promotionList(mSelectIndex, 0, currentPage, callback);
    }

    public void setSelectIndex(int index, String intentType) {
        this.mSelectIndex = index;
        mIntentType = intentType;
        // Reloads right away, so the new index applies to the request and the new intent type to
        // later taps.
        initData();
    }
}
