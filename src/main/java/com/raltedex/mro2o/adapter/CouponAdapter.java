/*
 * Renders user promotions as coupon cards, picking one of two card layouts by the promotion's type
 * string and optionally marking every card with a failure image.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.view.View;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.UserPromotion;

import java.util.List;

public class CouponAdapter extends CommonAdapter<UserPromotion> {
    private Context mContext;
    /**
     * When true, every row shows the failure image; setStatus flips it for the whole list at once
     * and redraws.
     */
    private boolean status = false;

    public CouponAdapter(Context context, List<UserPromotion> datas) {
        super(context, datas, R.layout.item_promotion);
        mContext = context;
    }

    public void setStatus(boolean status) {
        this.status = status;
        notifyDataSetChanged();
    }


    @Override
    public void convert(ViewHolder viewHolder, UserPromotion userPromotion, int position) {
        if (status) {
            viewHolder.setViewVisible(R.id.iv_failure,View.VISIBLE);
        } else {
            viewHolder.setViewVisible(R.id.iv_failure,View.GONE);
        }
        // "money" shows the coupon layout and hides the offset one; the amount is cast to int, so
        // 12.9 shows as "12".
        if (userPromotion.type.equals("money")) {
            viewHolder.setViewVisible(R.id.lay_coupon,View.VISIBLE);
            viewHolder.setViewVisible(R.id.lay_offset,View.GONE);
            viewHolder.setText(R.id.tv_coupon_money,String.valueOf((int)userPromotion.money));
            viewHolder.setText(R.id.tv_expire_time_favorable,userPromotion.expireTimeStr);
            viewHolder.setText(R.id.tv_ticket_content_coupon,userPromotion.name);

        }
        // "offset" shows the offset layout without an amount; a type matching neither string
        // leaves both layouts' visibility untouched.
        if (userPromotion.type.equals("offset")) {
            viewHolder.setViewVisible(R.id.lay_coupon,View.GONE);
            viewHolder.setViewVisible(R.id.lay_offset,View.VISIBLE);
            viewHolder.setText(R.id.tv_expire_time_offset,userPromotion.expireTimeStr);
            viewHolder.setText(R.id.tv_ticket_content_offset,userPromotion.name);
        }
    }
}
