/*
 * Connects the appointment-time button in the bound layout to the fragment's appointmentTime
 * method through a debouncing click listener; unbind holds nothing to release.
 */
package com.raltedex.mro2o.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;

// Generated code from Butter Knife. Do not modify!
public class StoreEvaluateListFragment$$ViewBinder<T extends com.raltedex.mro2o.fragment.StoreEvaluateListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the layout has no such button.
    view = finder.findRequiredView(source, R.id.btn_appointment_time, "method 'appointmentTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.appointmentTime();
        }
      });
  }

  @Override public void unbind(T target) { }
}
