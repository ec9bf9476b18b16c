/*
 * Wires the three views of a payment-way row into a PaymentWayAdapter.ViewHolder through
 * ButterKnife's ViewBinder contract: bind looks each one up by id and casts it to the field's
 * type, and unbind clears those fields again.
 */
package com.raltedex.mro2o.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class PaymentWayAdapter$ViewHolder$$ViewBinder<T extends PaymentWayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the row
    // layout, so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.iv_pay_way_icon, "field 'mIvPayWayIcon'");
    target.mIvPayWayIcon = finder.castView(view, R.id.iv_pay_way_icon, "field 'mIvPayWayIcon'");
    view = finder.findRequiredView(source, R.id.tv_pay_name, "field 'mTvPayName'");
    target.mTvPayName = finder.castView(view, R.id.tv_pay_name, "field 'mTvPayName'");
    view = finder.findRequiredView(source, R.id.chx_checkbox, "field 'mChxCheckbox'");
    target.mChxCheckbox = finder.castView(view, R.id.chx_checkbox, "field 'mChxCheckbox'");
  }

  @Override
  public void unbind(T target) {
    target.mIvPayWayIcon = null;
    target.mTvPayName = null;
    target.mChxCheckbox = null;
  }
}
