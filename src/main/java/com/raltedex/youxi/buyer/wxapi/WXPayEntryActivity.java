/*
 * Receives WeChat's payment callback through an Intent, hands it to the WeChat API for parsing,
 * and forwards the result code as a WXPayEvent on the default EventBus before closing.
 */
package com.raltedex.youxi.buyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltedex.seallibrary.event.WXPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

/**
 * WeChat returns the payment result here (<applicationId>.wxapi.WXPayEntryActivity); it goes on
 * to PayHelper as a WXPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id is given here, so only the incoming Intent's data drives handleIntent.
        mApi = WXAPIFactory.createWXAPI(this, null);
        // If the Intent is not a WeChat callback, the activity closes at once instead of staying
        // open blank.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest Intent when the activity is reused.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the error code is forwarded, and the activity finishes right after whether the
        // payment succeeded, failed or was cancelled.
        EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        finish();
    }
}
