/*
 * Connects the views of the order-creation screen to the activity's fields and click handlers.
 * bind looks up each view by id in the source through the ButterKnife Finder, casts it to the
 * field's type and stores it on the target. Five row views and the create-order button also get a
 * DebouncingOnClickListener that forwards the click to a method on the target. unbind sets every
 * field that bind filled back to null, so bind must run before any of those fields are read.
 */
package com.raltedex.mro2o.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.mro2o.view.PaymentWayView;

public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field and, where one is wired, the method; the
   * Finder uses that text in the error it raises when no view has the id, so a layout missing any
   * of these ids fails here rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below attaches to the same instance
    // that was just cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'mTvOrderTotal'");
    target.mTvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'mTvOrderTotal'");
    view = finder.findRequiredView(source, R.id.iv_product_image, "field 'mIvProductImage'");
    target.mIvProductImage = finder.castView(view, R.id.iv_product_image, "field 'mIvProductImage'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
    target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'mTvProductPrice'");
    target.mTvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'mTvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    // The description names both the field and addressChange because this one view is stored and
    // also given the click listener that follows.
    view = finder.findRequiredView(source, R.id.rlty_address, "field 'mRltyAddress' and method 'addressChange'");
    target.mRltyAddress = finder.castView(view, R.id.rlty_address, "field 'mRltyAddress'");
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been re-enabled, so a fast double tap calls addressChange only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addressChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'");
    target.mTvServiceType = finder.castView(view, R.id.tv_service_type, "field 'mTvServiceType'");
    view = finder.findRequiredView(source, R.id.rlty_service_type, "field 'mRltyServiceType'");
    target.mRltyServiceType = finder.castView(view, R.id.rlty_service_type, "field 'mRltyServiceType'");
    view = finder.findRequiredView(source, R.id.tv_technician_name, "field 'mTvTechnicianName'");
    target.mTvTechnicianName = finder.castView(view, R.id.tv_technician_name, "field 'mTvTechnicianName'");
    view = finder.findRequiredView(source, R.id.rlty_technician, "field 'mRltyTechnician'");
    target.mRltyTechnician = finder.castView(view, R.id.rlty_technician, "field 'mRltyTechnician'");
    view = finder.findRequiredView(source, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'");
    target.mTvSubscribeTime = finder.castView(view, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'");
    // Same pattern as the address row: store the row, then route its clicks to changeTime.
    view = finder.findRequiredView(source, R.id.rlty_subscribe, "field 'mRltySubscribe' and method 'changeTime'");
    target.mRltySubscribe = finder.castView(view, R.id.rlty_subscribe, "field 'mRltySubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_way, "field 'mTvContactWay'");
    target.mTvContactWay = finder.castView(view, R.id.tv_contact_way, "field 'mTvContactWay'");
    // The contact row is stored and its clicks go to changeUser.
    view = finder.findRequiredView(source, R.id.rlty_contact_way, "field 'mRltyContactWay' and method 'changeUser'");
    target.mRltyContactWay = finder.castView(view, R.id.rlty_contact_way, "field 'mRltyContactWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeUser();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    // The remark row is stored and its clicks go to remarkDialog.
    view = finder.findRequiredView(source, R.id.rlty_remark, "field 'mRltyRemark' and method 'remarkDialog'");
    target.mRltyRemark = finder.castView(view, R.id.rlty_remark, "field 'mRltyRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.remarkDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discount_coupon, "field 'mTvDiscountCoupon'");
    target.mTvDiscountCoupon = finder.castView(view, R.id.tv_discount_coupon, "field 'mTvDiscountCoupon'");
    // The coupon row is stored and its clicks go to discountCouponChange.
    view = finder.findRequiredView(source, R.id.rlty_discount_coupon, "field 'mRltyDiscountCoupon' and method 'discountCouponChange'");
    target.mRltyDiscountCoupon = finder.castView(view, R.id.rlty_discount_coupon, "field 'mRltyDiscountCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.discountCouponChange();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_view, "field 'mPayView'");
    target.mPayView = finder.castView(view, R.id.pay_view, "field 'mPayView'");
    // mArrowFlag and mAddressArrowFlag are declared as plain View, so the found view is assigned
    // without a castView step.
    view = finder.findRequiredView(source, R.id.iv_arrow_flag, "field 'mArrowFlag'");
    target.mArrowFlag = view;
    view = finder.findRequiredView(source, R.id.arrow_flog_address, "field 'mAddressArrowFlag'");
    target.mAddressArrowFlag = view;
    // The create button is not stored in any field; only its click is wired, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_create_order, "method 'createOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createOrder();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views and
   * still point at the target.
   */
  @Override public void unbind(T target) {
    target.mTvOrderTotal = null;
    target.mIvProductImage = null;
    target.mTvProductName = null;
    target.mTvDuration = null;
    target.mTvProductPrice = null;
    target.mTvStoreName = null;
    target.mTvAddress = null;
    target.mRltyAddress = null;
    target.mTvServiceType = null;
    target.mRltyServiceType = null;
    target.mTvTechnicianName = null;
    target.mRltyTechnician = null;
    target.mTvSubscribeTime = null;
    target.mRltySubscribe = null;
    target.mTvContactWay = null;
    target.mRltyContactWay = null;
    target.mTvRemark = null;
    target.mRltyRemark = null;
    target.mTvDiscountCoupon = null;
    target.mRltyDiscountCoupon = null;
    target.mPayView = null;
    target.mArrowFlag = null;
    target.mAddressArrowFlag = null;
  }
}
