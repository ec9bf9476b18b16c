/*
 * Wires SeekActivity's views and click handlers for ButterKnife. bind looks up each required view
 * in source, casts it into the matching target field, and attaches debounced click listeners that
 * call finish for the cancel view and deleteHistory for the delete icon. unbind clears the six
 * view fields but leaves those click listeners attached to their views.
 */
package com.raltedex.mro2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;

public class SeekActivity$$ViewBinder<T extends SeekActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout SeekActivity uses must contain
    // every id looked up here; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_seek_title, "field 'mTvSeekTitle'");
    target.mTvSeekTitle = finder.castView(view, R.id.tv_seek_title, "field 'mTvSeekTitle'");
    view = finder.findRequiredView(source, R.id.layout_history, "field 'mLayoutHistory'");
    target.mLayoutHistory = finder.castView(view, R.id.layout_history, "field 'mLayoutHistory'");
    view = finder.findRequiredView(source, R.id.rbtngroup_seek_type, "field 'mRbtnGroupSeekType'");
    target.mRbtnGroupSeekType = finder.castView(view, R.id.rbtngroup_seek_type, "field 'mRbtnGroupSeekType'");
    view = finder.findRequiredView(source, R.id.rbtn_product, "field 'mRbtnProduct'");
    target.mRbtnProduct = finder.castView(view, R.id.rbtn_product, "field 'mRbtnProduct'");
    view = finder.findRequiredView(source, R.id.rbtn_store, "field 'mRbtnStore'");
    target.mRbtnStore = finder.castView(view, R.id.rbtn_store, "field 'mRbtnStore'");
    view = finder.findRequiredView(source, R.id.rbtn_technician, "field 'mRbtnTechnician'");
    target.mRbtnTechnician = finder.castView(view, R.id.rbtn_technician, "field 'mRbtnTechnician'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'finish'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'deleteHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.deleteHistory();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvSeekTitle = null;
    target.mLayoutHistory = null;
    target.mRbtnGroupSeekType = null;
    target.mRbtnProduct = null;
    target.mRbtnStore = null;
    target.mRbtnTechnician = null;
  }
}
