/*
 * Binds each ActivityGoodsInfo to a row of item_fragment_activity_goods. A row shows a square
 * image, the name, the sales count, the sale price and the struck-through full price. Up to two
 * service flags are chosen by makeType. CommonAdapter supplies the recycled row views through its
 * ViewHolder.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.NumUtil;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;

import java.util.List;

public class ActivityDetailAdapter extends CommonAdapter<ActivityGoodsInfo>
{
    public ActivityDetailAdapter(Context context, List<ActivityGoodsInfo> datas)
    {
        super(context, datas, R.layout.item_fragment_activity_goods);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivityGoodsInfo activityGoodsInfo, int position)
    {
        CustomImageView imageView = (CustomImageView) viewHolder.getView(R.id.iv_goods_image);
        imageView.setImageURI(Uri.parse(activityGoodsInfo.images));
        // An aspect ratio of 1.0 keeps the image square.
        imageView.setAspectRatio(1.0f);
        viewHolder.setText(R.id.tv_goods_name, activityGoodsInfo.name);
        viewHolder.setText(R.id.tv_sales_count, activityGoodsInfo.salesVolume + "人做过");
        // The sale price is formatted by NumUtil.formatPrice before the currency sign is
        // prepended; the full price below is formatted the same way.
        viewHolder.setText(R.id.tv_goods_price, "￥" + NumUtil.formatPrice(activityGoodsInfo.shoppingSpreePrice));

        TextView mTVFullPrice = (TextView) viewHolder.getView(R.id.tv_goods_full_price);
        // Strike-through is added to the paint's flags, so anti-aliasing and the rest stay.
        mTVFullPrice.getPaint().setFlags(mTVFullPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTVFullPrice.setText("原价" + NumUtil.formatPrice(activityGoodsInfo.price));

        // makeType 1 shows only the to-door flag, 2 only the to-store flag, and 3 both. Any other
        // value sets neither flag, so a recycled row keeps the flags of the item it showed before.
        switch (activityGoodsInfo.makeType)
        {
            case 1:
                viewHolder.setViewVisible(R.id.to_door_flag, View.VISIBLE);
                viewHolder.setViewVisible(R.id.to_store_flag, View.GONE);
                break;
            case 2:
                viewHolder.setViewVisible(R.id.to_door_flag, View.GONE);
                viewHolder.setViewVisible(R.id.to_store_flag, View.VISIBLE);
                break;
            case 3:
                viewHolder.setViewVisible(R.id.to_door_flag, View.VISIBLE);
                viewHolder.setViewVisible(R.id.to_store_flag, View.VISIBLE);
                break;
        }
    }
}
