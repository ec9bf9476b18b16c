/*
 * Lists the payment methods stored in the ConfigInfo kept by PreferenceUtils and lets one be
 * chosen. initView inflates layout_payment_way, fills its MyListView through PaymentWayAdapter
 * from initData, and adds it as a child. Clicking a row moves the isDefault flag to that row, and
 * getPayment reads the flag back.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.raltedex.fwidget.widget.MyListView;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.PaymentWayAdapter;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.Payment;

import java.util.ArrayList;

/**
 * 支付方式的view,
 * 从sharedpreferences读取可以用的支付方式
 * 
 */
public class PaymentWayView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private ArrayList<Payment> mData;
    private MyListView mList;

    public PaymentWayView(Context context) {
        super(context);
        initView(context);
    }

    public PaymentWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaymentWayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 在布局编辑的时候不要执行下面的方法
        if (!isInEditMode()) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_payment_way, null);
            mList = (MyListView) v.findViewById(R.id.list);
            mList.setAdapter(new PaymentWayAdapter(context, initData(context)));
            mList.setOnItemClickListener(this);
            addView(v);
        }
    }

    private ArrayList<Payment> initData(Context context) {
        mData = new ArrayList<Payment>();
        ConfigInfo configInfo = PreferenceUtils.getObject(context, ConfigInfo.class);
        // addAll copies references, so flag changes made here alter the same Payment objects held
        // by configInfo.
        mData.addAll(configInfo.payments);
        return mData;
    }

    /**
     * 返回现在选中的支付方式
     */
    public Payment getPayment() {
        // Returns the first entry whose isDefault is 1. If none has it, the loop ends on the last
        // entry, and the new Payment is returned only for an empty list.
        Payment way = new Payment();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            way = mData.get(i);
            if (way.isDefault == 1) {
                break;
            }
        }
        return way;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            Payment way = mData.get(i);
            // Exactly one row keeps the flag; e.g. clicking position 1 of three rows leaves 0, 1,
            // 0.
            way.isDefault = (i == position ? 1 : 0);
        }
        ((PaymentWayAdapter) mList.getAdapter()).notifyDataSetChanged();
    }
}
