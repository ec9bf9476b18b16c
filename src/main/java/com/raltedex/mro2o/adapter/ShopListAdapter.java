/*
 * Fills each row of a shop list from a ShopInfo: name, review count, address, a distance measured
 * from the location saved in preferences, three rating values each coloured after its
 * two-character label, and the shop image. convert runs once per row with a ViewHolder over
 * item_shop_list, and formatDistance serves only its kilometre case.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.LocalMapPoint;
import com.raltedex.seallibrary.model.ShopInfo;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ShopListAdapter extends CommonAdapter<ShopInfo> {

    public ShopListAdapter(Context context, List<ShopInfo> datas) {
        super(context, datas, R.layout.item_shop_list);
    }

    @Override
    public void convert(ViewHolder viewHolder, ShopInfo item, int position) {
        TextView name = viewHolder.getView(R.id.item_shop_name);
        TextView num = viewHolder.getView(R.id.item_shop_num);
        TextView address = viewHolder.getView(R.id.item_shop_address);
        TextView distance = viewHolder.getView(R.id.item_shop_distance);
        TextView zy = viewHolder.getView(R.id.item_shop_zy);
        TextView hj = viewHolder.getView(R.id.item_shop_hj);
        TextView gt = viewHolder.getView(R.id.item_shop_gt);
        SimpleDraweeView img = viewHolder.getView(R.id.item_shop_img);
        name.setText(item.name);
        num.setText(item.evalutionCount + "人评价");
        address.setText(item.address);
        // A missing or unparsable lat/lng throws in the try below and lands in the catch.
        LocalMapPoint local = PreferenceUtils.getObject(mContext, LocalMapPoint.class);
        try {
            // mapPoint is read as "first,second" coordinates. A missing map point or a missing or
            // non-numeric part throws here too and shows the unknown text.
            String[] point = item.mapPoint.split(",");
            // A saved coordinate of zero or below counts as no location, so the row shows the
            // unknown text instead of a distance measured from the origin.
            if(Double.parseDouble(local.lat) <= 0 || Double.parseDouble(local.lng) <= 0){
                distance.setText("未知");
            } else {
                // The first mapPoint part goes in the same argument slot as the saved lat, so
                // mapPoint is read in lat,lng order, and the result is treated as metres.
                double distanceD = TencentLocationUtils.distanceBetween(Double.parseDouble(point[0]), Double.parseDouble(point[1])
                        , Double.parseDouble(local.lat), Double.parseDouble(local.lng));
                // Only values strictly over 1000 switch to kilometres: 1534.6 becomes 1.5346 and
                // prints as 1.53km, while exactly 1000 stays as 1000m.
                if(distanceD > 1000){
                    distance.setText(formatDistance(distanceD / 1000) + "km");
                }
                else{
                    // The cast truncates, so 856.9 shows as 856m.
                    distance.setText((int)distanceD + "m");
                }
            }
        } catch (Exception e){
            distance.setText("未知");
        }

        SpannableString str1 = new SpannableString("专业" + item.professional);
        // The span runs from index 2 to the end, which skips the two-character label so only the
        // value takes the colour; the next two ratings repeat this with other colours.
        str1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blues)), 2, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zy.setText(str1);

        SpannableString str2 = new SpannableString("环境" + item.environment);
        str2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.greens)), 2, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hj.setText(str2);

        SpannableString str3 = new SpannableString("沟通" + item.communication);
        str3.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.reds)), 2, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gt.setText(str3);


        img.setImageURI(Uri.parse(item.image));
    }

    /**
     * 格式化距离
     */
    private String formatDistance(double value){
        // The pattern keeps one or two decimals and rounds half up: 2.0 gives 2.0 and 12.3456
        // gives 12.35.
        DecimalFormat df =new DecimalFormat("0.0#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }
}
