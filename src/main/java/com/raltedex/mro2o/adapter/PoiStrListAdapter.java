/*
 * Binds place results into the platform's two-line list item, one row for each item of the given
 * list: addr on the first line, street on the second.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.seallibrary.model.PoiResponseStr;

import java.util.List;

/**
 * Place search results over the caller's list: the place name above its address.
 */
public class PoiStrListAdapter extends CommonAdapter<PoiResponseStr> {

    public PoiStrListAdapter(Context context, List<PoiResponseStr> datas) {
        // Uses the platform layout, so no app layout is needed.
        super(context, datas, android.R.layout.simple_list_item_2);
    }

    @Override
    public void convert(ViewHolder helper, PoiResponseStr item, int position) {
        helper.setText(android.R.id.text1, item.addr);
        helper.setText(android.R.id.text2, item.street);
    }
}
