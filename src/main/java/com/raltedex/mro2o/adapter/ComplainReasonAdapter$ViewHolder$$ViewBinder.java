/*
 * Wires the two row views of ComplainReasonAdapter.ViewHolder into its fields by ID and clears
 * those fields again on unbind.
 */
package com.raltedex.mro2o.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class ComplainReasonAdapter$ViewHolder$$ViewBinder<T extends ComplainReasonAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the ID is absent from the
        // row, and castView converts the found view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason1'");
        target.mTvReason1 = finder.castView(view, R.id.tv_reason, "field 'mTvReason1'");
        view = (View) finder.findRequiredView(source, R.id.chx_reason, "field 'mChxReason1'");
        target.mChxReason1 = finder.castView(view, R.id.chx_reason, "field 'mChxReason1'");
    }

    @Override
    public void unbind(T target) {
        target.mTvReason1 = null;
        target.mChxReason1 = null;
    }
}
