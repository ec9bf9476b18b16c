/*
 * Fills each row of item_staff_list from a StaffInfo. The avatar and the level icon load through
 * CustomImageView, then the row shows the name, level title, experience and introduction, and the
 * sale and evaluation counts, each count followed by its unit suffix.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.net.Uri;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.StaffInfo;

import java.util.ArrayList;

public class StaffAdapter extends CommonAdapter<StaffInfo> {
    /**
     * Field initialisers run after the superclass constructor returns, so they read mContext as
     * CommonAdapter left it; each size is a pixel offset taken from a dimension resource.
     */
    private int mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.staff_list_head_iamge);
    private int mLevelWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.level_image_width);
    private int mLevelHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.level_image_height);

    public StaffAdapter(Context context, ArrayList<StaffInfo> data) {
        super(context, data, R.layout.item_staff_list);
    }


    @Override
    public void convert(ViewHolder viewHolder, StaffInfo staffInfo, int position) {
        CustomImageView imageView = (CustomImageView) viewHolder.getView(R.id.iv_head_image);
        // The avatar is requested as a square with mImageSize pixels on each side.
        imageView.setImageURI(staffInfo.avatar,mImageSize,mImageSize);
        viewHolder.setText(R.id.tv_staff_name,staffInfo.name);
        CustomImageView level = (CustomImageView) viewHolder.getView(R.id.iv_level);
        level.setImageURI(Uri.parse(staffInfo.levelIco));
        viewHolder.setText(R.id.tv_level_title,staffInfo.levelTitle);
        viewHolder.setText(R.id.tv_work_remark,staffInfo.experience);
        viewHolder.setText(R.id.tv_remark,staffInfo.introduction);
        viewHolder.setText(R.id.tv_order_count,staffInfo.saleCount + "单");
        viewHolder.setText(R.id.tv_good_count,staffInfo.evalutionCount + "次");
    }
}
