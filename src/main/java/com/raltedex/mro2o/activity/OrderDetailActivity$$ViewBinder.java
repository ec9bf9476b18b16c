/*
 * Looks up each view the order detail screen declares in its layout and stores it into the
 * matching field of the activity, then clears those fields again on unbind. bind runs once per
 * ButterKnife.bind call, before the activity's init registers listeners on these fields, so it
 * must finish first. Every view is required, so a layout lacking any listed id stops binding with
 * an exception naming the field. unbind nulls exactly the fields bind set, so the two methods must
 * stay in step whenever a field is added or removed.
 */
package com.raltedex.mro2o.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

/**
 * Typed on T so the same binder also serves subclasses of OrderDetailActivity; the fields it
 * writes are package-visible, which is why it sits in the activity's package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails instead of returning null when the id is absent; the quoted text
        // only labels the field in that failure message.
        view = finder.findRequiredView(source, R.id.llyt_bottom, "field 'mLlytBottom'");
        // castView converts to the field's declared type (LinearLayout here) and fails with the
        // same label if the layout puts another widget class under this id.
        target.mLlytBottom = finder.castView(view, R.id.llyt_bottom, "field 'mLlytBottom'");
        view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft'");
        target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
        view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight'");
        target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
        target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
        view = finder.findRequiredView(source, R.id.tv_complain, "field 'mTvComplain'");
        target.mTvComplain = finder.castView(view, R.id.tv_complain, "field 'mTvComplain'");
        view = finder.findRequiredView(source, R.id.iv_order_status, "field 'mIvOrderStatus'");
        target.mIvOrderStatus = finder.castView(view, R.id.iv_order_status, "field 'mIvOrderStatus'");
        view = finder.findRequiredView(source, R.id.iv_address_flag, "field 'mIvAddressFlag'");
        target.mIvAddressFlag = finder.castView(view, R.id.iv_address_flag, "field 'mIvAddressFlag'");
        view = finder.findRequiredView(source, R.id.tv_address_flag, "field 'mTvAddressFlag'");
        target.mTvAddressFlag = finder.castView(view, R.id.tv_address_flag, "field 'mTvAddressFlag'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
        target.mTvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
        view = finder.findRequiredView(source, R.id.tv_technician_name, "field 'mTvTechnicianName'");
        target.mTvTechnicianName = finder.castView(view, R.id.tv_technician_name, "field 'mTvTechnicianName'");
        view = finder.findRequiredView(source, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'");
        target.mTvSubscribeTime = finder.castView(view, R.id.tv_subscribe_time, "field 'mTvSubscribeTime'");
        // The id technician_layout feeds mStaffLayout; the field name and the id differ, so
        // renaming one does not rename the other.
        view = finder.findRequiredView(source, R.id.technician_layout, "field 'mStaffLayout'");
        target.mStaffLayout = finder.castView(view, R.id.technician_layout, "field 'mStaffLayout'");
        view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'mIvStoreLogo'");
        target.mIvStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'mIvStoreLogo'");
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
        target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
        view = finder.findRequiredView(source, R.id.rlyt_store_info, "field 'mRlytStoreInfo'");
        target.mRlytStoreInfo = finder.castView(view, R.id.rlyt_store_info, "field 'mRlytStoreInfo'");
        view = finder.findRequiredView(source, R.id.iv_product_image, "field 'mIvProductImage'");
        target.mIvProductImage = finder.castView(view, R.id.iv_product_image, "field 'mIvProductImage'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
        target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
        target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
        view = finder.findRequiredView(source, R.id.tv_product_price, "field 'mTvProductPrice'");
        target.mTvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'mTvProductPrice'");
        view = finder.findRequiredView(source, R.id.tv_subscribe_type, "field 'mTvSubscribeType'");
        target.mTvSubscribeType = finder.castView(view, R.id.tv_subscribe_type, "field 'mTvSubscribeType'");
        view = finder.findRequiredView(source, R.id.tv_discount_coupon, "field 'mTvDiscountCoupon'");
        target.mTvDiscountCoupon = finder.castView(view, R.id.tv_discount_coupon, "field 'mTvDiscountCoupon'");
        view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
        target.mTvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
        target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
        target.mTvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
        view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'mTvOrderRemark'");
        target.mTvOrderRemark = finder.castView(view, R.id.tv_order_remark, "field 'mTvOrderRemark'");
        view = finder.findRequiredView(source, R.id.btn_store_code, "field 'mBtnStoreCode'");
        target.mBtnStoreCode = finder.castView(view, R.id.btn_store_code, "field 'mBtnStoreCode'");
        // mIvMessage, mIvCopyOrder and mLayoutProductInfo are declared as plain View, so the found
        // view is assigned without castView and any widget class may sit under these ids.
        view = finder.findRequiredView(source, R.id.iv_message_btn, "field 'mIvMessage'");
        target.mIvMessage = view;
        view = finder.findRequiredView(source, R.id.iv_copy_order_number, "field 'mIvCopyOrder'");
        target.mIvCopyOrder = view;
        view = finder.findRequiredView(source, R.id.layout_product, "field 'mLayoutProductInfo'");
        target.mLayoutProductInfo = view;
        // The cast to PaymentWayView matters because the activity reads the chosen payment from
        // this view when paying.
        view = finder.findRequiredView(source, R.id.viw_pay_way, "field 'mViwPayWay'");
        target.mViwPayWay = finder.castView(view, R.id.viw_pay_way, "field 'mViwPayWay'");
    }

    @Override
    public void unbind(T target) {

        target.mLlytBottom = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mTvOrderStatus = null;
        target.mTvComplain = null;
        target.mIvOrderStatus = null;
        target.mIvAddressFlag = null;
        target.mTvAddressFlag = null;
        target.mTvAddress = null;
        target.mTvUserName = null;
        target.mTvUserPhone = null;
        target.mTvTechnicianName = null;
        target.mTvSubscribeTime = null;
        target.mStaffLayout = null;
        target.mIvStoreLogo = null;
        target.mTvStoreName = null;
        target.mRlytStoreInfo = null;
        target.mIvProductImage = null;
        target.mTvProductName = null;
        target.mTvDuration = null;
        target.mTvProductPrice = null;
        target.mTvSubscribeType = null;
        target.mTvDiscountCoupon = null;
        target.mTvOrderPrice = null;
        target.mTvOrderNumber = null;
        target.mTvCreateTime = null;
        target.mTvOrderRemark = null;
        target.mBtnStoreCode = null;
        target.mIvMessage = null;
        target.mIvCopyOrder = null;
        target.mLayoutProductInfo = null;
        target.mViwPayWay = null;
    }
}
