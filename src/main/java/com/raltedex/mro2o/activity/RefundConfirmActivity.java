/*
 * Lets the user pick one refund reason and submit a refund request for an order whose id arrives
 * as the int extra "data". onCreate reads the reason strings from the stored ConfigInfo and wraps
 * each in a RefundRule. It preselects the first one and binds the list, so that taps move the
 * single selection through the adapter. Tapping commit sends the selected reason with mOrderId
 * through OrderAction.orderRefund. Success posts an OrderHandlerEvent on the default EventBus and
 * closes the page, failure shows the returned message, and the options menu offers a jump back to
 * MainActivity.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.RefundRuleAdapter;
import com.raltedex.mro2o.event.OrderHandlerEvent;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.action.OrderAction;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.OrderInfo;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RefundConfirmActivity extends ExBaseActivity implements View.OnClickListener
{
    private OrderAction mOrderAction;
    private RefundRuleAdapter mRefundRuleAdapter;
    /**
     * Order id from the launching intent; -1 marks a missing extra, and in that case the activity
     * finishes at once.
     */
    private int mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_confirm);
        setPageTag(TagManager.REFUND_CONFIRM_ACTIVITY);
        mOrderAction = new OrderActionImpl();
        mOrderId = getIntent().getIntExtra("data", -1);
        // Without an order id there is nothing to refund, so the page closes before any view or
        // click wiring happens.
        if (mOrderId == -1) {
            finish();
        } else {
            setTitle("退款");

            ConfigInfo config = PreferenceUtils.getObject(this, ConfigInfo.class);

            // When no reasons are configured the adapter stays null, no list is bound, and the
            // commit button later does nothing.
            if (!ArraysUtils.isEmpty(config.refundReason)) {
                List<RefundRuleAdapter.RefundRule> refundRuleList = new ArrayList<>();
                for (int i = 0, len = config.refundReason.size(); i < len; i++) {
                    RefundRuleAdapter.RefundRule refundRule = new RefundRuleAdapter.RefundRule();
                    refundRule.content = config.refundReason.get(i);
                    refundRuleList.add(refundRule);
                }
                // The list holds at least one entry here, so index 0 exists; preselecting it means
                // a reason is chosen even if the user never taps a row.
                refundRuleList.get(0).isSel = true;
                mRefundRuleAdapter = new RefundRuleAdapter(RefundConfirmActivity.this, refundRuleList);
                ListView listView = (ListView) mViewFinder.find(R.id.lv_list);
                listView.setAdapter(mRefundRuleAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // selItem moves the selection to the tapped row; the commit handler reads
                        // it back with getSelItem.
                        mRefundRuleAdapter.selItem(position);
                    }
                });
            }
            mViewFinder.onClick(R.id.btn_commit, this);
            mViewFinder.onClick(R.id.tv_refund_rule, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_go_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the return-home item is handled here; every other item falls through to the base
        // class result.
        boolean result = true;
        if (item.getItemId() == R.id.action_return_home) {
            Intent intent = new Intent(RefundConfirmActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.tv_refund_rule:
                HomeWebActivity.startRefundRule(RefundConfirmActivity.this);
                break;
            case R.id.btn_commit:
                if (mRefundRuleAdapter != null) {
                    // The request carries whichever reason is selected, which is the first one
                    // unless the user tapped another row.
                    String reason = mRefundRuleAdapter.getSelItem();
                    mOrderAction.orderRefund(mOrderId, reason, new Callback<OrderInfo>()
                    {
                        @Override
                        public void onSuccess(OrderInfo orderInfo)
                        {
                            JHDialog.dismissDialog();
                            ToastUtils.show(getActivity(), "退款申请已成功受理");
                            // Reported as cancel is, so an open detail and the order list reload.
                            EventBus.getDefault().post(new OrderHandlerEvent(true, ""));
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String message)
                        {
                            JHDialog.dismissDialog();
                            ToastUtils.show(getActivity(), message);
                        }
                    });
                }
                break;
        }
    }
}
