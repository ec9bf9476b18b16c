/*
 * Fills each row of a city list with the city's name, using the row layout handed to the shared
 * base adapter.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.CityInfo;

import java.util.List;

public class CityListAdapter extends CommonAdapter<CityInfo> {
    private Context mContext;

    public CityListAdapter(Context context, List<CityInfo> datas) {
        super(context, datas, R.layout.item_choose_city_list);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, CityInfo item, int position) {
        // An empty or null name skips setText, so the text view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.name)) {
            viewHolder.setText(R.id.tv_city_name, item.name);
        }
    }
}
