/*
 * Binds the eleven HeadHolder fields to views in the order-list header and clears them again. bind
 * looks up each ID in source through the ButterKnife finder and casts the view to the field's type
 * wherever that type is narrower than View. unbind sets the same fields back to null.
 */
package com.raltedex.mro2o.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class OrderListFragment$HeadHolder$$ViewBinder<T extends OrderListFragment.HeadHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the ID is absent from
        // source, so each of these views must exist in the header layout.
        view = finder.findRequiredView(source, R.id.tv_all_type, "field 'mTvAllType'");
        // castView checks the view against the field's declared type, here TextView, and reports
        // the same field description on a mismatch.
        target.mTvAllType = finder.castView(view, R.id.tv_all_type, "field 'mTvAllType'");
        view = finder.findRequiredView(source, R.id.view_all_type_index, "field 'mViewAllTypeIndex'");
        // The index markers are declared as plain View, so no cast is needed.
        target.mViewAllTypeIndex = view;
        view = finder.findRequiredView(source, R.id.llyt_all_type, "field 'mLlytAllType'");
        target.mLlytAllType = finder.castView(view, R.id.llyt_all_type, "field 'mLlytAllType'");
        view = finder.findRequiredView(source, R.id.tv_underway, "field 'mTvUnderway'");
        target.mTvUnderway = finder.castView(view, R.id.tv_underway, "field 'mTvUnderway'");
        view = finder.findRequiredView(source, R.id.tv_underway_number, "field 'mTvUnderwayNumber'");
        target.mTvUnderwayNumber = finder.castView(view, R.id.tv_underway_number, "field 'mTvUnderwayNumber'");
        view = finder.findRequiredView(source, R.id.view_underway_index, "field 'mViewUnderwayIndex'");
        target.mViewUnderwayIndex = view;
        view = finder.findRequiredView(source, R.id.llyt_underway, "field 'mLlytUnderway'");
        target.mLlytUnderway = finder.castView(view, R.id.llyt_underway, "field 'mLlytUnderway'");
        view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'mTvEvaluate'");
        target.mTvEvaluate = finder.castView(view, R.id.tv_evaluate, "field 'mTvEvaluate'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_number, "field 'mTvEvaluateNumber'");
        target.mTvEvaluateNumber = finder.castView(view, R.id.tv_evaluate_number, "field 'mTvEvaluateNumber'");
        view = finder.findRequiredView(source, R.id.view_evaluate_index, "field 'mViewEvaluateIndex'");
        target.mViewEvaluateIndex = view;
        view = finder.findRequiredView(source, R.id.llyt_wait_evaluate, "field 'mLlytWaitEvaluate'");
        target.mLlytWaitEvaluate = finder.castView(view, R.id.llyt_wait_evaluate, "field 'mLlytWaitEvaluate'");
    }

    @Override
    public void unbind(T target) {
        // Releases every header view reference. OrderListFragment triggers this through
        // ButterKnife.unbind in its onDestroyView.
        target.mTvAllType = null;
        target.mViewAllTypeIndex = null;
        target.mLlytAllType = null;
        target.mTvUnderway = null;
        target.mTvUnderwayNumber = null;
        target.mViewUnderwayIndex = null;
        target.mLlytUnderway = null;
        target.mTvEvaluate = null;
        target.mTvEvaluateNumber = null;
        target.mViewEvaluateIndex = null;
        target.mLlytWaitEvaluate = null;
    }

}
