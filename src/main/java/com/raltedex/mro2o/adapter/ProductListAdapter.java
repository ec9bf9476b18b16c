/*
 * Fills a two-column product grid in which each row shows the product's promotion flag, its door
 * or store service flags, name, sales count, price and first image. The image size is worked out
 * once from the screen width. One LayoutParams object with that size is handed to the image view
 * of every row.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.ProductInfo;

import java.util.List;

public class ProductListAdapter extends CommonAdapter<ProductInfo> {

    private RelativeLayout.LayoutParams mImageLp;
    private int mImageSize;

    public ProductListAdapter(Context context, List<ProductInfo> data) {
        super(context, data, R.layout.item_product_grid);
        // Screen width less four margins, halved: 1080 px with 32 px margins gives (1080 - 128) /
        // 2 = 476 px per image.
        mImageSize = (DeviceUtils.getDisplay(context).x - context.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin) * 4) / 2;
        mImageLp = new RelativeLayout.LayoutParams(mImageSize, mImageSize);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductInfo productInfo, int position) {
        viewHolder.setViewVisible(R.id.iv_activity_flag, productInfo.isActivityProduct() ? View.VISIBLE : View.GONE);
        // Each known type sets both flags because rows are reused; a type matching none of the
        // three cases leaves the flags as the reused row last had them.
        switch (productInfo.getServiceType()) {
            case ProductInfo.SERVICE_ALL_TYPE:
                viewHolder.setViewVisible(R.id.iv_to_door_flag, View.VISIBLE);
                viewHolder.setViewVisible(R.id.iv_to_store_flag, View.VISIBLE);
                break;
            case ProductInfo.SERVICE_TYPE_TO_DOOR:
                viewHolder.setViewVisible(R.id.iv_to_door_flag, View.VISIBLE);
                viewHolder.setViewVisible(R.id.iv_to_store_flag, View.GONE);
                break;
            case ProductInfo.SERVICE_TYPE_TO_STORE:
                viewHolder.setViewVisible(R.id.iv_to_door_flag, View.GONE);
                viewHolder.setViewVisible(R.id.iv_to_store_flag, View.VISIBLE);
                break;
        }
        viewHolder.setText(R.id.tv_product_name, productInfo.getName());
        viewHolder.setText(R.id.tv_sales, String.format(mContext.getString(R.string.sales), productInfo.getUseCount()));
        viewHolder.setText(R.id.tv_product_price, String.format(mContext.getString(R.string.price), String.valueOf(productInfo.getPrice())));
        CustomImageView customImageView = (CustomImageView) viewHolder.getView(R.id.iv_product_image);
        // Needs at least one image per product; only the first is shown, decoded at the cell size.
        customImageView.setImageURI(productInfo.getImages().get(0), mImageSize, mImageSize);
        customImageView.setLayoutParams(mImageLp);
    }
}
