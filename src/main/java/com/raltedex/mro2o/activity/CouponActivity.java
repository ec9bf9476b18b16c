/*
 * Shows the user's coupons through the CouponFragment in the layout, in one of two modes chosen by
 * the "type" extra. By default, two tabs switch the list between index 0 and 1, and the right
 * toolbar button opens ObtainCouponActivity. In "order" mode, started by startCouponFromOrder, the
 * tabs are hidden and the right button returns RESULT_OK with "cancel" set. An eight-character
 * exchange code is redeemed through UserCenterActionImpl; on success, and on every onResume,
 * initViewData pushes the current index and mode to the fragment.
 */
package com.raltedex.mro2o.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.KeyboardUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.CouponFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserPromotion;

public class CouponActivity extends ExBaseActivity implements View.OnClickListener {
    /**
     * 已领取（可用，不可用）(0,1)
     */
    private int mSelectIndex = 0;
    private EditText mEdExchangeCode;// 兑换码
    private Button mBtExchange;// 兑换按钮
    /**
     * Only the value "order" is tested, so the default and any other non-empty extra behave alike.
     */
    private String mIntentType = "a";

    private CouponFragment mListFragment;

    private UserCenterActionImpl mUserCenterAction;

    private ImageView mIvFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        setPageTag(TagManager.COUPON_ACTIVITY);

        // Must run before initView, since initView and initToolbar branch on mIntentType.
        checkIntentType();
        initView();
    }

    private void initView() {
        mBtExchange = (Button) mViewFinder.find(R.id.btn_exchange_coupon);
        mBtExchange.setOnClickListener(this);
        mEdExchangeCode = (EditText) mViewFinder.find(R.id.ed_exchange_code);
        mUserCenterAction = new UserCenterActionImpl(this);
        // The fragment comes from the layout by id, so it exists once setContentView has run;
        // every list change goes through its setSelectIndex.
        mListFragment = (CouponFragment) getSupportFragmentManager().findFragmentById(R.id.fm_coupon_list);
        initToolbar();
        // In order mode the tab row is hidden and mSelectIndex stays 0.
        if (mIntentType.equals("order")) {
            mViewFinder.find(R.id.lay_coupon_tab).setVisibility(View.GONE);
        } else {
            mViewFinder.onClick(R.id.lay_not_use, this);
            mViewFinder.onClick(R.id.lay_yet_useless, this);
            initTab();
        }

    }

    private void initToolbar() {
        mToolbar.removeAllViews();
        View headView = View.inflate(this, R.layout.layout_toolbar_coupon, mToolbar);
        headView.findViewById(R.id.iv_coupon_tool_bar_left).setVisibility(View.VISIBLE);
        if (mIntentType.equals("order")) {
            ((TextView) headView.findViewById(R.id.tv_right_coupon)).setText("取消选择");
            ((TextView) headView.findViewById(R.id.tv_toolbar_title_coupon)).setText("选择优惠券");
        } else {
            // The right button is made invisible but keeps its space, and its listener is still
            // set below.
            headView.findViewById(R.id.tv_right_coupon).setVisibility(View.INVISIBLE);
            ((TextView) headView.findViewById(R.id.tv_toolbar_title_coupon)).setText(getString(R.string.coupon));
        }
        headView.findViewById(R.id.iv_coupon_tool_bar_left).setOnClickListener(this);
        headView.findViewById(R.id.tv_right_coupon).setOnClickListener(this);

    }

    private void initViewData() {
        // Called from onResume and after a successful exchange, so the list shows newly added
        // coupons.
        mListFragment.setSelectIndex(mSelectIndex, mIntentType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_coupon:
                exchange();
                break;
            case R.id.lay_not_use:
                mSelectIndex = 0;
                // Each tab first restyles the header and then tells the fragment the new index.
                initTab();
                mListFragment.setSelectIndex(mSelectIndex, mIntentType);
                break;
            case R.id.lay_yet_useless:
                mSelectIndex = 1;
                initTab();
                mListFragment.setSelectIndex(mSelectIndex, mIntentType);
                break;
            case R.id.iv_coupon_tool_bar_left:
                finish();
                break;
            case R.id.tv_right_coupon:
                // In order mode this returns "cancel" = true to the caller instead of a chosen
                // coupon.
                if (mIntentType.equals("order")) {
                    Intent intent = new Intent();
                    intent.putExtra("cancel", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(CouponActivity.this, ObtainCouponActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void exchange() {
        KeyboardUtils.hideSoftInput(this);
        String sn = mEdExchangeCode.getText().toString().trim();
        // The code is trimmed first, so " AB12CD34 " passes with length 8. Any other length shows
        // an error, moves the cursor to the end and focuses the field.
        if (sn.length() != 8) {
            showToast(getString(R.string.CDkey_err));
            mEdExchangeCode.setSelection(sn.length());
            mEdExchangeCode.requestFocus();
        } else {
            // The dialog shown here is dismissed in both callbacks.
            JHDialog.getInstance(getSupportFragmentManager(), getClass().getName());
            mUserCenterAction.promotionExChange(2, sn, 0, new Callback<UserPromotion>() {
                @Override
                public void onFailure(int code, String msg) {
                    JHDialog.dismissDialog();
                    showToast(msg);
                }

                @Override
                public void onSuccess(UserPromotion result) {
                    JHDialog.dismissDialog();
                    showToast("兑换成功");
                    initViewData();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first list load happens here; it runs again on
        // return from ObtainCouponActivity.
        initViewData();
    }

    private void checkIntentType() {
        String type = getIntent().getStringExtra("type");
        // A missing or empty extra keeps the default.
        if (!TextUtils.isEmpty(type)) {
            mIntentType = type;
        }
    }

    /**
     * context must be an Activity, or the cast fails. The result comes back under request code
     * CreateOrderActivity.COUPON_REQUEST_CODE.
     */
    public static void startCouponFromOrder(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        // This extra is what checkIntentType reads to switch the screen into order mode.
        intent.putExtra("type", "order");
        ((Activity) context).startActivityForResult(intent, CreateOrderActivity.COUPON_REQUEST_CODE);
    }

    @Deprecated
    private void initTab() {
        TextView tab_name_1 = (TextView) mViewFinder.find(R.id.tv_tab_text_1);
        TextView tab_name_2 = (TextView) mViewFinder.find(R.id.tv_tab_text_2);
        View tab_line_1 = mViewFinder.find(R.id.tab_line_1);
        View tab_line_2 = mViewFinder.find(R.id.tab_line_2);

        tab_name_1.setTextColor(getResources().getColor(R.color.colorBorder));
        tab_name_2.setTextColor(getResources().getColor(R.color.colorBorder));
        tab_line_1.setVisibility(View.GONE);
        tab_line_2.setVisibility(View.GONE);

        if (mSelectIndex == 0) {
            tab_name_1.setTextColor(getResources().getColor(R.color.theme));
            tab_line_1.setVisibility(View.VISIBLE);
        } else {
            tab_name_2.setTextColor(getResources().getColor(R.color.theme));
            tab_line_2.setVisibility(View.VISIBLE);
        }
    }
}
