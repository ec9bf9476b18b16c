/*
 * Carries out the action buttons of one order. operationBtnHandler maps an OrderStatus to an
 * action that either opens another screen or, for cancel and delete, asks for confirmation in a
 * RemarkDialog and then calls the order service. The results of those two service calls are not
 * returned; they are posted on the default EventBus as an OrderHandlerEvent, so a screen that
 * wants them must be registered for that event.
 */
package com.raltedex.mro2o.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.activity.EvaluateActivity;
import com.raltedex.mro2o.activity.HomeWebActivity;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.RefundConfirmActivity;
import com.raltedex.mro2o.event.OrderHandlerEvent;
import com.raltedex.mro2o.view.RemarkDialog;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderStatus;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

public class OrderHandlerUtil {

    // 采用ypy-eventbus,有页面需要接收

    private Context         mContext;
    /**
     * The order whose id, goods id and URLs every action reads, set once at construction.
     */
    private OrderInfo       mOrderInfo;
    /**
     * Each cancel or delete call creates a fresh dialog and overwrites this reference.
     */
    private RemarkDialog mRemarkDialog;

    private OrderActionImpl mOrderService;

    public OrderHandlerUtil(Context context, OrderInfo orderInfo) {
        this.mOrderInfo = orderInfo;
        this.mContext = context;
        mOrderService = new OrderActionImpl();
    }

    public void cancelOrder() {

        // The remark typed into this dialog is sent with the cancel request as its reason.
        mRemarkDialog = new RemarkDialog(mContext, 0, "提示", "");
        mRemarkDialog.setConfirmClick(new RemarkDialog.OnConfirmClickListener() {

            @Override
            public void OnConfirmClickListener(String remark) {

                mOrderService.orderCancel(mOrderInfo.id, remark, new Callback<OrderInfo>() {

                    @Override
                    public void onSuccess(OrderInfo result) {
                        sendSuccessEvent();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        sendFailedEvent(msg);
                    }
                });
            }
        });
        mRemarkDialog.show();

    }

    public void callCar() {
        // mContext must be a FragmentActivity, or this cast throws ClassCastException; the helper
        // then starts an external app by its package name.
        ExternalApplicationHelper.doStartApplicationWithPackageName((FragmentActivity) mContext,
                "com.sdu.didi.psnger");
    }

    public void storeCode() {

        HomeWebActivity.startOrderService(mContext, mOrderInfo.codeUrl);
    }

    public void subscribeAgain() {
        // An empty load condition is sent together with the order's goods id, so the product
        // screen opens the item that was ordered.
        LoadCondition loadCondition = new LoadCondition();
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, mOrderInfo.goodsId);
        mContext.startActivity(intent);
    }

    public void evaluate() {
        EvaluateActivity.startEvaluateActivity(mContext, mOrderInfo.id);
    }

    public void deleteOrder() {
        // The remark text is ignored for deletion; only confirming the dialog matters.
        mRemarkDialog = new RemarkDialog(mContext, 1, "提示", "是否删除?");
        mRemarkDialog.setConfirmClick(new RemarkDialog.OnConfirmClickListener() {

            @Override
            public void OnConfirmClickListener(String remark) {
                mOrderService.orderDelete(mOrderInfo.id, new Callback<Void>() {

                    @Override
                    public void onSuccess(Void result) {
                        sendSuccessEvent();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        sendFailedEvent(msg);
                    }
                });
            }
        });
        mRemarkDialog.show();

    }

    public void refund() {
        Intent intent = new Intent(mContext, RefundConfirmActivity.class);
        // The refund screen reads the order id under the key "data".
        intent.putExtra("data", mOrderInfo.id);
        mContext.startActivity(intent);
    }

    public void checkRefund() {
        HomeWebActivity.startRefundEvolve(mContext, mOrderInfo.refundUrl);
    }

    public void operationBtnHandler(OrderStatus orderStatus) {
        // Statuses without a case fall through the switch and do nothing.
        switch (orderStatus){
            case CANCEL:
                cancelOrder();
                break;
            case DELETE:
                deleteOrder();
                break;
            case REFUND:
                refund();
                break;
            case CHECK_REFUND:
                checkRefund();
                break;
            case CALL_CAR:
                callCar();
                break;
            case SUBSCRIBE_AGAIN:
                subscribeAgain();
                break;
            case EVALUATE:
                evaluate();
                break;
            case TO_STORE_CODE:
                HomeWebActivity.startOrderService(mContext, mOrderInfo.codeUrl);
                break;
        }
    }

    private void sendSuccessEvent() {
        // Success carries an empty message, while failure passes on the callback's message for the
        // listening screen to use.
        EventBus.getDefault().post(new OrderHandlerEvent(true, ""));
    }

    private void sendFailedEvent(String msg) {
        EventBus.getDefault().post(new OrderHandlerEvent(false, msg));
    }
}
