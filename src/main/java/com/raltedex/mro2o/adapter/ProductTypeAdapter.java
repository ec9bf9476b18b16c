/*
 * Shows a list of product categories in a RecyclerView, with one entry highlighted by
 * theme-colored text and a visible bottom line. The highlighted entry is mCheckedIndex, which is
 * read only when a row is bound. Each bind hands the holder the current listener, category and
 * position. A row click stores that position as mCheckedIndex and passes the category to the
 * listener.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.CategoryInfo;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder> {

    private List<CategoryInfo> mData;
    private Context mContext;
    private OnItemClickListener mClickListener;
    /**
     * Position of the highlighted row; starts at the first item.
     */
    private int mCheckedIndex = 0;

    public interface OnItemClickListener {
        void onItemClickListener(CategoryInfo categoryInfo);
    }

    public ProductTypeAdapter(Context context, List<CategoryInfo> data) {
        mData = data;
        mContext = context;
    }

    /**
     * Holders take the listener at bind time, so rows bound before this call keep the previous
     * listener until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_product_type_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTypeName.setTextColor(mContext.getResources().getColor(mCheckedIndex == position ? R.color.theme : R.color.colorText));
        holder.bottomLine.setVisibility(mCheckedIndex == position ? View.VISIBLE : View.GONE);
        CategoryInfo categoryInfo = mData.get(position);
        holder.tvTypeName.setText(categoryInfo.name);
        // The holder keeps its own copies because one holder is reused for different positions, so
        // the last bind decides what a click reports.
        holder.setClickListener(mClickListener).setCategoryInfo(categoryInfo).setPosition(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTypeName;
        View bottomLine;

        private OnItemClickListener clickListener;
        private CategoryInfo categoryInfo;
        private int position;

        public ViewHolder(View v) {
            super(v);
            tvTypeName = (TextView) v.findViewById(R.id.tv_type_name);
            bottomLine = v.findViewById(R.id.view_bottom_line);
            v.setOnClickListener(this);
        }

        public ViewHolder setCategoryInfo(CategoryInfo categoryInfo) {
            this.categoryInfo = categoryInfo;
            return this;
        }

        public ViewHolder setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public ViewHolder setPosition(int position) {
            this.position = position;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Changes the highlight index only; the colors and bottom lines on screen change when
            // rows are next bound.
            mCheckedIndex = position;
            if (clickListener != null) {
                clickListener.onItemClickListener(categoryInfo);
            }
        }
    }
}
