/*
 * Adapter for a grid of image URLs: each cell is a CustomImageView loaded from one URL, and views
 * are recycled through convertView. A null list counts as empty.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.raltedex.mro2o.view.CustomImageView;

import java.util.List;

/**
 * Square thumbnails of image URLs, one per grid cell.
 */
public class SquareImageListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mUrls;

    public SquareImageListAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public String getItem(int position) {
        // Relies on getCount: with a null list the count is 0, so no position is valid.
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter creates only CustomImageView cells.
        CustomImageView view = (CustomImageView) convertView;
        if (view == null) {
            view = new CustomImageView(mContext);
            // The width fills the column; the aspect ratio set below then gives the height.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The height follows the column width.
            view.setAspectRatio(1f);
        }
        // Set on every bind, new or recycled, so a reused cell gets the current URL.
        view.setImageURI(getItem(position), 0, 0);
        return view;
    }
}
