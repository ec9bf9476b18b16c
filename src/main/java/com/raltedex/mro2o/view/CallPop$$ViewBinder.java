/*
 * Fills CallPop's five view fields from its inflated popup layout when ButterKnife.bind runs in
 * CallPop's constructor. It nulls them on ButterKnife.unbind, which CallPop calls from dismiss.
 * Each view is required, and the quoted field name shows which lookup or cast failed.
 */
package com.raltedex.mro2o.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class CallPop$$ViewBinder<T extends com.raltedex.mro2o.view.CallPop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_message_btn, "field 'mIvMessageBtn'");
    target.mIvMessageBtn = finder.castView(view, R.id.iv_message_btn, "field 'mIvMessageBtn'");
    view = finder.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage'");
    target.mTvSendMessage = finder.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'");
    view = finder.findRequiredView(source, R.id.iv_call_number_btn, "field 'mIvCallNumberBtn'");
    target.mIvCallNumberBtn = finder.castView(view, R.id.iv_call_number_btn, "field 'mIvCallNumberBtn'");
    view = finder.findRequiredView(source, R.id.tv_call_number, "field 'mTvCallNumber'");
    target.mTvCallNumber = finder.castView(view, R.id.tv_call_number, "field 'mTvCallNumber'");
    // The blank area is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.blank_view, "field 'mBlankView'");
    target.mBlankView = view;
  }

  @Override public void unbind(T target) {
    target.mIvMessageBtn = null;
    target.mTvSendMessage = null;
    target.mIvCallNumberBtn = null;
    target.mTvCallNumber = null;
    target.mBlankView = null;
  }
}
