/*
 * Lists payment methods as rows with an icon, a name and a checkbox, and keeps one of them marked
 * as the default. bindData copies each Payment into its row and stores the row position in the
 * checkbox tag. A checkbox click reads that tag back and rewrites the default flag of every item
 * so only that index is set. It then rebinds the whole list so the checkboxes follow the data.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.raltedex.fwidget.view.BaseViewHolder;
import com.raltedex.fwidget.view.CommonAdapter;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.Payment;

import java.util.ArrayList;

/**
 * 支付方式的适配器
 */
public class PaymentWayAdapter extends CommonAdapter<Payment, PaymentWayAdapter.ViewHolder> {

    private int mIconSize;

    public PaymentWayAdapter(Context context, ArrayList<Payment> data) {
        super(context, data, R.layout.item_payment_way);
        mIconSize = mContext.getResources().getDimensionPixelOffset(R.dimen.pay_icon_size);
    }

    @Override
    protected ViewHolder initViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(View view, ViewHolder viewHolder, int position, Payment paymentWay) {
        viewHolder.mChxCheckbox.setChecked(paymentWay.isDefault());
        // The tag is the only link from a clicked checkbox back to its item, and onClick expects
        // exactly this "pos:<index>" form.
        viewHolder.mChxCheckbox.setTag("pos:" + position);
        viewHolder.mIvPayWayIcon.setImageURI(Uri.parse(paymentWay.icon));
        LogUtils.d("pay icon", "" + paymentWay.icon);
        viewHolder.mTvPayName.setText(paymentWay.name);
    }

    class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_pay_way_icon)
        CustomImageView mIvPayWayIcon;
        @Bind(R.id.tv_pay_name)
        TextView mTvPayName;
        @Bind(R.id.chx_checkbox)
        CheckBox mChxCheckbox;


        public ViewHolder(View view) {
            super(view);
            mChxCheckbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chx_checkbox:
                    String tag = (String) v.getTag();
                    // For a tag of "pos:2" in a four-item list, infos[1] is "2", so the loop
                    // leaves isDefault as 1 only at index 2 and 0 at the others.
                    String[] infos = tag.split(":");
                    int size = mData.size();
                    for (int i = 0; i < size; i++) {
                        Payment way = mData.get(i);
                        way.isDefault = (i == Integer.valueOf(infos[1])) ? 1 : 0;
                    }
                    break;
                default:
                    break;
            }
            // Rebinding sets every checkbox from the rewritten flags, so a click on the row that
            // is already default leaves it checked rather than toggled off.
            notifyDataSetChanged();
        }
    }

}
