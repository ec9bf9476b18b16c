/*
 * Shows reason strings as rows with a checkbox, where at most one row is checked: the one whose
 * position equals the stored chosen index, which callers set and read back.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.raltedex.fwidget.view.BaseViewHolder;
import com.raltedex.fwidget.view.CommonAdapter;
import com.raltedex.mro2o.R;

import java.util.ArrayList;

public class ComplainReasonAdapter extends CommonAdapter<String, ComplainReasonAdapter.ViewHolder> {
    /**
     * Minus one means no choice, since no row position matches it and every checkbox renders
     * unchecked.
     */
    private int mChoseIndex = -1;

    public ComplainReasonAdapter(Context context, ArrayList<String> data) {
        super(context, data, R.layout.item_complain_reson);
    }

    @Override
    protected ViewHolder initViewHolder(View item) {
        return new ViewHolder(item);
    }

    @Override
    protected void bindData(View item, ViewHolder viewHolder, int position, String s) {
        viewHolder.mTvReason1.setText(s);
        viewHolder.mChxReason1.setChecked(mChoseIndex == position);
    }

    public void setChoseIndex(int index) {
        mChoseIndex = index;
        // Redraws all rows so the old choice unchecks and the new one checks.
        notifyDataSetChanged();
    }

    public int getChoseIndex() {
        return mChoseIndex;
    }

    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_reason)
        TextView mTvReason1;
        @Bind(R.id.chx_reason)
        CheckBox mChxReason1;

        public ViewHolder(View view) {
            super(view);
            // The checkbox is disabled so its state comes only from the chosen index, not from
            // direct taps.
            mChxReason1.setEnabled(false);
        }
    }
}
