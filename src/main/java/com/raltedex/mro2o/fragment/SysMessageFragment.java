/*
 * Shows a system-message web page and lets that page open an order screen. It reuses the parent
 * fragment's URL loading and tags the page for statistics once the view exists. It also exposes a
 * JavaScript object named "stub" whose callmsgnative call hands an order id to openOrderDetail.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.raltedex.mro2o.activity.OrderDetailActivity;
import com.raltedex.mro2o.helper.TagManager;

public class SysMessageFragment extends WebViewFragment {

    private JsToJava mJsToJava;

    public static SysMessageFragment newInstance(String url) {
        SysMessageFragment fragment = new SysMessageFragment();
        if (!TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setPageTag(TagManager.SYS_MESSAGE_FRAGMENT);
    }

    @Override
    protected void initJsCallback() {
        super.initJsCallback();
        mJsToJava = new JsToJava();
        // The parent's initView calls this hook before its first loadUrl, so the bridge is in
        // place when the first page loads.
        mWebView.addJavascriptInterface(mJsToJava, "stub");
    }

    protected void openOrderDetail(int orderId) {
        // An id of zero or below starts nothing. Any exception from building or starting the
        // intent is printed and dropped, for example when the fragment has no activity.
        if (orderId > 0) {
            try {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.ORDER_ID, orderId);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class JsToJava {
        public JsToJava() {
        }

        /**
         * WebView runs JavaScript interface methods on a background thread, not the main thread,
         * and this one calls openOrderDetail directly from there.
         */
        @JavascriptInterface
        public void callmsgnative(final int orderId) {
            openOrderDetail(orderId);
        }
    }
}
