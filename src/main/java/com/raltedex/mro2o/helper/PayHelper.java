/*
 * Pays for an order through WeChat Pay or Alipay and reports a code and message to a PayCallback:
 * -1 for failure or cancel, 0 for success. pay asks the server for a PayLog via orderPay, and the
 * callback picks the channel from its paymentType. A WeChat request goes to the WeChat SDK, and
 * its result returns as a WXPayEvent on EventBus. Alipay runs PayTask on a new thread and posts
 * its result to mHandler. init must be called before a WeChat payment so that the event reaches
 * onEventMainThread; uninit removes that registration.
 */
package com.raltedex.mro2o.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.api.action.OrderAction;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.event.WXPayEvent;
import com.raltedex.seallibrary.model.PayLog;
import com.raltedex.seallibrary.model.PayRequest;
import com.raltedex.seallibrary.model.Payment;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

public class PayHelper {

    private AppCompatActivity mActivity;
    private OrderAction mOrderAction;

    /**
     * Keeps init from registering this object with EventBus twice.
     */
    private boolean mIsInit;
    private IWXAPI mIWXAPI;
    private String mWxAppId;
    private PayCallback mPayCallback;

    protected com.raltedex.fwlibrary.api.base.Callback<PayLog> mPayLogCallback = new com.raltedex.fwlibrary.api.base.Callback<PayLog>() {
        @Override
        public void onSuccess(PayLog payLog) {
            JHDialog.dismissDialog();
            // A payment type other than weixin or alipay is reported as not open.
            if ("weixin".equals(payLog.paymentType)) {
                weichatPay(payLog.payRequest);
            } else if ("alipay".equals(payLog.paymentType)) {
                try {
                    // With an empty packages string nothing is started and no result is reported.
                    // An exception here, such as a null payRequest, is reported as a payment
                    // error.
                    if (!TextUtils.isEmpty(payLog.payRequest.packages)) {
                        PayHelper.alipay(mActivity, mHandler, payLog.payRequest.packages);
                    }
                } catch (Exception e) {
                    onResult(-1, R.string.msg_pay_error);
                }
            } else {
                onResult(-1, R.string.msg_not_open);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            JHDialog.dismissDialog();
            onResult(-1, message);
        }
    };

    public PayHelper(@NonNull AppCompatActivity activity, PayCallback callback) {
        mActivity = activity;
        mOrderAction = new OrderActionImpl();
        mPayCallback = callback;
    }

    public void init() {
        if (!mIsInit) {
            EventBus.getDefault().register(this);
            mIsInit = true;
        }
    }

    public void uninit() {
        // The flag is cleared even when not registered, so a later init registers again.
        if (mIsInit) {
            EventBus.getDefault().unregister(this);
        }
        mIsInit = false;
    }

    public void pay(@NonNull Payment payment, int orderId) {
        // The WeChat client check happens before the server call. The app id and mIWXAPI saved
        // here are later used by weichatPay from the server callback.
        if ("weixin".compareTo(payment.code) == 0) {
            mWxAppId = payment.appId;
            mIWXAPI = WXAPIFactory.createWXAPI(mActivity, null);
            if (!mIWXAPI.isWXAppInstalled()) {
                onResult(-1, R.string.msg_weixin_un_installed);
                return;
            }
        }
        // The dialog stays up until the server answers; both callback paths dismiss it.
        JHDialog.getInstance(mActivity.getSupportFragmentManager(), mActivity.getClass().getName());
        mOrderAction.orderPay(orderId, payment.code, mPayLogCallback);
    }

    protected void onResult(int errCode, String msg) {
        if (mPayCallback != null) {
            mPayCallback.onPayResult(errCode, msg);
        }
    }

    protected void onResult(int errCode, int msg) {
        onResult(errCode, mActivity.getString(msg));
    }

    // 微信支付
    private void weichatPay(PayRequest info) {
        // Registers the app id with the WeChat API before sending the request.
        mIWXAPI.registerApp(mWxAppId);
        PayReq request = new PayReq();
        request.appId = mWxAppId;
        request.partnerId = info.partnerid;
        request.prepayId = info.prepayid;
        request.packageValue = info.packages;
        request.nonceStr = info.noncestr;
        request.timeStamp = info.timestamp;
        request.sign = info.sign;
        mIWXAPI.sendReq(request);
    }

    /**
     * EventBus calls this on the main thread for each posted WXPayEvent while registered. Codes
     * other than the three handled produce no callback.
     */
    public void onEventMainThread(WXPayEvent event) {
        switch (event.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                onResult(-1, R.string.msg_pay_error);
                break;
            case BaseResp.ErrCode.ERR_OK:
                onResult(0, R.string.msg_pay_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onResult(-1, R.string.msg_pay_cancel);
                break;
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that constructs this PayHelper. Results
     * that alipay posts from its worker thread are handled on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Matches the what value that alipay puts on its message.
                case 30: {
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; every other status reports a payment
                    // error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onResult(0, R.string.msg_pay_success);
                    } else {
                        onResult(-1, R.string.msg_pay_error);
                    }
                    break;
                }

            }
        }

        ;
    };

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread and hands its
     * result back through the handler.
     */
    protected static void alipay(final Activity activity, final Handler handler, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = 30;
                msg.obj = new AliPayResult(result);
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public interface PayCallback {
        void onPayResult(int errCode, String msg);
    }
}
