/*
 * Binds a RemarkDialog's three views from its content and wires its cancel and confirm buttons to
 * the dialog's cancel and confirm methods. The buttons are found but not stored, so unbind only
 * nulls the three view fields, and their click listeners stay attached.
 */
package com.raltedex.mro2o.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class RemarkDialog$$ViewBinder<T extends com.raltedex.mro2o.view.RemarkDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field or method, if the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'mEdRemark'");
    target.mEdRemark = finder.castView(view, R.id.ed_remark, "field 'mEdRemark'");
    view = finder.findRequiredView(source, R.id.iv_title, "field 'mIvTitle'");
    target.mIvTitle = finder.castView(view, R.id.iv_title, "field 'mIvTitle'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = finder.castView(view, R.id.tv_message, "field 'mTvMessage'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // double tap calls the method once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'confirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdRemark = null;
    target.mIvTitle = null;
    target.mTvMessage = null;
  }
}
