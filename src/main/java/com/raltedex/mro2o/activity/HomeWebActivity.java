package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;

import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.comm.URLConstans;

/**
 * Web pages opened from shop and order screens, each with its own title.
 */
public class HomeWebActivity extends WebViewActivity {

    /** 到店码 page of an order (OrderInfo.codeUrl). */
    public static void startOrderService(Context context, String url) {
        open(context, url, context.getString(R.string.to_store_code));
    }

    /** 服务保障: the shop certification page. */
    public static void startServiceGrarantee(Context context) {
        open(context, URLConstans.INTEGRITY_URL, "服务保障");
    }

    public static void startRefundRule(Context context) {
        open(context, URLConstans.REFUND_URL, "退款政策");
    }

    /** Refund progress of an order (OrderInfo.refundUrl). */
    public static void startRefundEvolve(Context context, String url) {
        open(context, url, context.getString(R.string.check_refund));
    }

    private static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, HomeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("title"));
    }
}
