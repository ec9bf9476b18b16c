/*
 * Assigns the four TextViews of ServiceStepPop's content by id when bound, and clears those fields
 * on unbind. Each lookup fails with the quoted field name when the id is missing or the view is
 * not a TextView.
 */
package com.raltedex.mro2o.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class ServiceStepPop$$ViewBinder<T extends com.raltedex.mro2o.view.ServiceStepPop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_step, "field 'mTvStep'");
    target.mTvStep = finder.castView(view, R.id.tv_step, "field 'mTvStep'");
    view = finder.findRequiredView(source, R.id.tv_brief, "field 'mTvBrief'");
    target.mTvBrief = finder.castView(view, R.id.tv_brief, "field 'mTvBrief'");
    view = finder.findRequiredView(source, R.id.tv_minutes, "field 'mTvMinutes'");
    target.mTvMinutes = finder.castView(view, R.id.tv_minutes, "field 'mTvMinutes'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mTvDescribe'");
    target.mTvDescribe = finder.castView(view, R.id.tv_describe, "field 'mTvDescribe'");
  }

  /**
   * Nulling the fields drops the popup's references to the content views.
   */
  @Override public void unbind(T target) {
    target.mTvStep = null;
    target.mTvBrief = null;
    target.mTvMinutes = null;
    target.mTvDescribe = null;
  }
}
