/*
 * Shows service categories as icons with names, optionally limited to one row of five. Icon size
 * is computed once from the screen width, and one LayoutParams object with that size goes to every
 * icon. An item whose id is LabelInfo.MORE_ID shows a fixed drawable instead of a loaded image.
 * setTextColor sets the resource id used for every name.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.LabelInfo;

import java.util.List;

public class ServiceTypeAdapter extends CommonAdapter<LabelInfo> {

    private boolean isSingLine = false;
    private boolean addMore = false;
    private LinearLayout.LayoutParams mLp;

    /**
     * A color resource id resolved on each bind, so a change shows only on rows bound after it.
     */
    private int textColor = R.color.colorText;


    public ServiceTypeAdapter(Context context, List<LabelInfo> data) {
        super(context, data, R.layout.item_service_type);
        int sWidth = DeviceUtils.getDisplay(context).x;
        // Screen width less twelve margins, split five ways: 1080 px with 16 px margins gives
        // (1080 - 192) / 5 = 177 px.
        int mServiceTypeIconSize = (sWidth - context.getResources().getDimensionPixelOffset(R.dimen.def_margin) * 12) / 5;
        mLp = new LinearLayout.LayoutParams(mServiceTypeIconSize, mServiceTypeIconSize);

    }

    public void setTextColor(@ColorRes int colorID) {
        this.textColor = colorID;
    }

    @Override
    public int getCount() {
        // In single-line mode the count is min(size, 5), so eight items give 5 and three give 3.
        // Otherwise every item is counted.
        int count = 5;
        if (isSingLine) {
            if (super.getCount() <= 5) {
                count = super.getCount();
            }
        } else {
            count = super.getCount();
        }
        return count;
    }

    /**
     * Returns this for chaining; it does not rebind by itself.
     */
    public ServiceTypeAdapter setIsSingLine(boolean isSingLine) {
        this.isSingLine = isSingLine;
        return this;
    }

    @Override
    public void convert(ViewHolder viewHolder, LabelInfo labelInfo, int position) {
        CustomImageView serviceIcon = (CustomImageView) viewHolder.getView(R.id.iv_service_icon);
        serviceIcon.setLayoutParams(mLp);
        // An item with id 1 gets btn_service_moer as both placeholder and failure image, and its
        // URI is cleared. Other items get a plain hierarchy back: a reused row may have had id 1.
        if (labelInfo.id == LabelInfo.MORE_ID) {
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                    .setPlaceholderImage(mContext.getResources().getDrawable(R.mipmap.btn_service_moer))
                    .setFailureImage(mContext.getResources().getDrawable(R.mipmap.btn_service_moer))
                    .build();
            serviceIcon.setHierarchy(hierarchy);
            // A null URI means nothing is loaded, so the placeholder drawable stays shown.
            serviceIcon.setImageURI((Uri) null);
        } else {
            serviceIcon.setHierarchy(new GenericDraweeHierarchyBuilder(mContext.getResources()).build());
            serviceIcon.setImageURI(Uri.parse(mDatas.get(position).image));
        }
        TextView text = (TextView) viewHolder.getView(R.id.tv_service_name);
        text.setText(mDatas.get(position).name);
        text.setTextColor(mContext.getResources().getColor(textColor));
    }


}
