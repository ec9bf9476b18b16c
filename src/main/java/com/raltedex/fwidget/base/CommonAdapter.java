/*
 * getView gets a recycled or new row holder from ViewHolder.get and hands it, with the item and
 * position, to the subclass's convert. Every change method edits the list first and then calls
 * notifyDataSetChanged so the attached list view redraws.
 */
package com.raltedex.fwidget.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltedex.fwidget.helper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** List adapter over the caller's own list: clear, addAll and setList change that list. */
public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId)
    {
        mContext = context;
        // A null list is replaced by an empty one owned by the adapter, so getCount never has to
        // check for null.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public void clear()
    {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list)
    {
        // The list passed in must not be null.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setList(List<T> list)
    {
        // Passing the adapter's own list just redraws, since clearing first would empty the very
        // list about to be copied.
        if (list != mDatas)
        {
            mDatas.clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }
}
