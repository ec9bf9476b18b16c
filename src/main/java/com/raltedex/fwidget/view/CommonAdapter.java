/*
 * Adapter in which the subclass makes its own holder type. A row is inflated and given a holder
 * from initViewHolder only when no recycled view arrives. The holder rides in the view's tag and
 * is read back on reuse, and bindData fills the row for the current item on every call.
 */
package com.raltedex.fwidget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T, VH extends BaseViewHolder> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId)
    {
        mContext = context;
        // A null list becomes an empty one owned here, so getCount works from the start.
        mData = data != null ? data : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    protected abstract VH initViewHolder(View itemView);

    protected abstract void bindData(View itemView, VH holder, int position, T item);

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public T getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        VH holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = initViewHolder(convertView);
            // The tag must stay this holder, because a recycled row's tag is cast back to VH.
            convertView.setTag(holder);
        } else
        {
            holder = (VH) convertView.getTag();
        }
        bindData(convertView, holder, position, getItem(position));
        return convertView;
    }
}
