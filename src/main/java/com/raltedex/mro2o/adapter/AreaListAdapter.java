/*
 * Binds each AreaInfo's name into an item_choose_city_list row through CommonAdapter.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.AreaInfo;

import java.util.List;

public class AreaListAdapter extends CommonAdapter<AreaInfo> {

    private Context mContext;

    public AreaListAdapter(Context context, List<AreaInfo> datas) {
        super(context, datas, R.layout.item_choose_city_list);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, AreaInfo item, int position) {
        // A null or empty name leaves the TextView as it is, so it keeps whatever text it already
        // holds.
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.setText(R.id.tv_city_name, item.name);
        }
    }
}
