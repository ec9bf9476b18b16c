/*
 * Binds the four views of a service-step row into ServiceStepAdapter.ViewHolder by id. Three are
 * cast to the image and text field types, and the index flag is kept as a plain View with no cast.
 * unbind nulls all four fields.
 */
package com.raltedex.mro2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class ServiceStepAdapter$ViewHolder$$ViewBinder<T extends ServiceStepAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_step_image, "field 'mIvStepImage'");
    target.mIvStepImage = finder.castView(view, R.id.iv_step_image, "field 'mIvStepImage'");
    view = finder.findRequiredView(source, R.id.tv_step_index, "field 'mTvStepIndex'");
    target.mTvStepIndex = finder.castView(view, R.id.tv_step_index, "field 'mTvStepIndex'");
    view = finder.findRequiredView(source, R.id.tv_step_explain, "field 'mTvStepExplain'");
    target.mTvStepExplain = finder.castView(view, R.id.tv_step_explain, "field 'mTvStepExplain'");
    view = finder.findRequiredView(source, R.id.view_index_flag, "field 'mStepIndexFlag'");
    target.mStepIndexFlag = view;
  }

  @Override
  public void unbind(T target) {
    target.mIvStepImage = null;
    target.mTvStepIndex = null;
    target.mTvStepExplain = null;
    target.mStepIndexFlag = null;
  }
}
