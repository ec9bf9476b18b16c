/*
 * Binds the views of CreateOrderForFriendActivity. bind looks up the two required EditTexts and
 * the address-book icon in the source, then assigns the fields. Clicks on the icon go to
 * changeUser through a debouncing listener. unbind clears the two field references.
 */
package com.raltedex.mro2o.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;

public class CreateOrderForFriendActivity$$ViewBinder<T extends CreateOrderForFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_name, "field 'mEdName'");
    target.mEdName = finder.castView(view, R.id.ed_name, "field 'mEdName'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'mEdPhone'");
    target.mEdPhone = finder.castView(view, R.id.ed_phone, "field 'mEdPhone'");
    // Only a click listener is attached to this view, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.iv_address_book, "method 'changeUser'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeUser();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEdName = null;
    target.mEdPhone = null;
  }
}
