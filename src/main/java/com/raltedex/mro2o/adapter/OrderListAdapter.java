/*
 * Renders each order as a card with technician, status, type icon, product image, appointment,
 * address and price, plus up to two action buttons chosen by the numeric status code. Each button
 * carries an OrderStatus tag naming its action; a right-button tap tagged TO_PAY opens
 * OrderDetailActivity for the order, and every other tap hands the tag to a new OrderHandlerUtil
 * built for that order.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.helper.ViewHolder;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.mro2o.utils.OrderHandlerUtil;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderListAdapter extends CommonAdapter<OrderInfo> {

    /**
     * Formats money with exactly two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * This initializer runs after the superclass constructor, so it relies on mContext having been
     * set there.
     */
    private int mImageSize = mContext.getResources().getDimensionPixelOffset(R.dimen.order_product_image_size);

    public OrderListAdapter(Context context, ArrayList<OrderInfo> data) {
        super(context, data, R.layout.item_order_list);
    }

    @Override
    public void convert(ViewHolder holder, final OrderInfo orderInfo, int position) {
        holder.setText(R.id.tv_technician_name, orderInfo.staffName);
        holder.setText(R.id.tv_order_status, orderInfo.orderStatusStr);
        ImageView mIvStatusFlag = holder.getView(R.id.iv_status_flag);
        // is2Door() true selects the door-to-door flag; any other order gets the store flag.
        mIvStatusFlag.setImageResource(orderInfo.is2Door() ? R.mipmap.ic_door_2_door : R.mipmap.ic_2_store);
        CustomImageView mIvProductImage = holder.getView(R.id.iv_product_image);
        mIvProductImage.setImageURI(orderInfo.goodsImage, mImageSize, mImageSize);
        holder.setText(R.id.tv_product_name, orderInfo.goodsName);
        holder.setText(R.id.tv_appointment_name, "预约时间:" + orderInfo.appointment);
        holder.setText(R.id.tv_address, "服务地址:" + orderInfo.address);
        // The price string resource serves as the format pattern for the two-decimal total.
        holder.setText(R.id.tv_order_price, String.format(mContext.getString(R.string.price), df.format(orderInfo.totalFee)));
        ImageView mIvMessage = holder.getView(R.id.iv_message);
        mIvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to a fresh View that is not part of the layout.
                CallPop.getInstance(mContext, orderInfo.staffMobile, orderInfo.staffName, orderInfo.targetId,orderInfo.staffAvatar).showAsDropDown(new View(mContext));
            }
        });
        Button mBtnRight = holder.getView(R.id.btn_right);
        Button mBtnLeft = holder.getView(R.id.btn_left);
        // Both buttons are hidden first so a reused row does not keep buttons from a previous
        // order; the switch then shows only what the status needs.
        mBtnLeft.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);

        // Status codes not listed here leave both buttons hidden.
        switch (orderInfo.status) {
            case 100:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.cancel_order);
                mBtnLeft.setTag(OrderStatus.CANCEL);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.to_pay);
                mBtnRight.setTag(OrderStatus.TO_PAY);
                break;
            case 103:
                // For status 103 buttons appear only when is2Door() is false; otherwise the card
                // has no actions.
                if(!orderInfo.is2Door()) {
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText(R.string.call_car);
                    mBtnLeft.setTag(OrderStatus.CALL_CAR);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.to_store_code);
                    mBtnRight.setTag(OrderStatus.TO_STORE_CODE);
                }
                break;
            case 106:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.subscribe_again);
                mBtnLeft.setTag(OrderStatus.SUBSCRIBE_AGAIN);
                // Status 106 always offers the left action; the right one evaluates while isRate
                // is false and deletes once rated.
                if (!orderInfo.isRate) {
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.to_evaluate);
                mBtnRight.setTag(OrderStatus.EVALUATE);
            } else {
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.delete_order);
                    mBtnRight.setTag(OrderStatus.DELETE);
            }
                break;
            case 300:
                // Status 300 shows both buttons only when the order is neither rated nor deleted
                // by the user.
                if (!orderInfo.isRate && !orderInfo.isUserDel) {
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.subscribe_again);
                    mBtnLeft.setTag(OrderStatus.SUBSCRIBE_AGAIN);
                mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.delete_order);
                    mBtnRight.setTag(OrderStatus.DELETE);}
                break;
            case 301:
                // Statuses 301 and 404 show the same single delete button.
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.delete_order);
                mBtnRight.setTag(OrderStatus.DELETE);
                break;
            case 404:
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.delete_order);
                mBtnRight.setTag(OrderStatus.DELETE);
                break;
        }
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the tag by reference with the TO_PAY constant; a hidden button keeps
                // its listener but cannot be tapped.
                if (OrderStatus.TO_PAY == v.getTag()) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra(OrderDetailActivity.ORDER_ID, orderInfo.id);
                    mContext.startActivity(intent);
                } else {
                    // Every tag set in the switch is an OrderStatus, so the cast holds for any
                    // visible button.
                    OrderHandlerUtil orderHandlerUtil = new OrderHandlerUtil(mContext, orderInfo);
                    orderHandlerUtil.operationBtnHandler((OrderStatus) v.getTag());
                }
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button tags are never TO_PAY, so they always go straight to the handler.
                OrderHandlerUtil orderHandlerUtil = new OrderHandlerUtil(mContext, orderInfo);
                orderHandlerUtil.operationBtnHandler((OrderStatus) v.getTag());
            }
        });
    }
}
