/*
 * Binds five ComplainActivity views from the layout, by id, into the activity's package-visible
 * fields, and clears those fields again on unbind.
 */
package com.raltedex.mro2o.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.raltedex.fwidget.widget.MyListView;
import com.raltedex.mro2o.R;

public class ComplainActivity$$ViewBinder<T extends ComplainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reason_list, "field 'mReasonList'");
        target.mReasonList = finder.castView(view, R.id.reason_list, "field 'mReasonList'");
        view = finder.findRequiredView(source, R.id.chx_reason_other, "field 'mChxReasonOther'");
        target.mChxReasonOther = finder.castView(view, R.id.chx_reason_other, "field 'mChxReasonOther'");
        view = finder.findRequiredView(source, R.id.ed_evaluate_content, "field 'mEdEvaluateContent'");
        target.mEdEvaluateContent = finder.castView(view, R.id.ed_evaluate_content, "field 'mEdEvaluateContent'");
        view = finder.findRequiredView(source, R.id.rv_evaluate_images, "field 'mRvEvaluateImages'");
        target.mRvEvaluateImages = finder.castView(view, R.id.rv_evaluate_images, "field 'mRvEvaluateImages'");
        view = finder.findRequiredView(source, R.id.btn_evaluate_submit, "field 'mBtnEvaluateSubmit'");
        target.mBtnEvaluateSubmit = finder.castView(view, R.id.btn_evaluate_submit, "field 'mBtnEvaluateSubmit'");
    }

    @Override
    public void unbind(T target) {
        // ComplainActivity.onDestroy calls ButterKnife.unbind, which reaches this method and drops
        // all five view references.
        target.mReasonList = null;
        target.mChxReasonOther = null;
        target.mEdEvaluateContent = null;
        target.mRvEvaluateImages = null;
        target.mBtnEvaluateSubmit = null;
    }
}
