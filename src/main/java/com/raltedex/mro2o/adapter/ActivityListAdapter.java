/*
 * Binds ActivityInfo rows with a status badge, a banner image, a title and a time line whose text
 * depends on timeStatus. The constructor computes the banner size once from the screen width. One
 * LayoutParams object is shared by all rows.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.ActivityInfo;

import java.util.List;

public class ActivityListAdapter extends CommonAdapter<ActivityInfo>
{
    /**
     * Width is the display width minus activity_vertical_margin on both sides; height is 44% of
     * that, truncated. For example, 1080 px with a 32 px margin gives 1016 × 447.
     */
    private int mImageWidth, mImageHeight;
    /**
     * A single instance reused by every row's image view.
     */
    private LayoutParams mLayoutParams;

    public ActivityListAdapter(Context context, List<ActivityInfo> datas)
    {
        super(context, datas, R.layout.item_activity_list);

        Point point = DeviceUtils.getDisplay(context);
        mImageWidth = point.x - context.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin) * 2;
        mImageHeight = (int) (mImageWidth * 0.44);
        mLayoutParams = new LayoutParams(mImageWidth, mImageHeight);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivityInfo activityInfo, int position)
    {
        // timeStatus 0 picks the started badge, 1 the not-started badge, and any other value the
        // ended badge.
        viewHolder.setImageResource(R.id.ic_activity_flag, activityInfo.timeStatus == 0 ? R.mipmap.ic_activity_start : (activityInfo.timeStatus == 1 ? R.mipmap.ic_activity_unstart : R.mipmap.ic_activity_end));
        CustomImageView imageView = (CustomImageView) viewHolder.getView(R.id.ic_activity_image);
        imageView.setImageURI(activityInfo.image,mImageWidth,mImageHeight);
        imageView.setLayoutParams(mLayoutParams);
        viewHolder.setText(R.id.tv_activity_title, activityInfo.name);
        // Hidden first, so statuses other than 0 and 1 show no time line, even in a recycled row.
        viewHolder.setViewVisible(R.id.tv_activity_time, View.GONE);
        switch (activityInfo.timeStatus)
        {
            // Status 0 shows the remaining time, and status 1 shows how long until the start,
            // followed by 后.
            case 0:
                viewHolder.setText(R.id.tv_activity_time, "剩余时间:" + activityInfo.surplusTime);
                viewHolder.setViewVisible(R.id.tv_activity_time, View.VISIBLE);
                break;
            case 1:
                viewHolder.setViewVisible(R.id.tv_activity_time, View.VISIBLE);
                viewHolder.setText(R.id.tv_activity_time, "开始时间:" + activityInfo.surplusTimeFuture + "后");
                break;
        }

    }
}
