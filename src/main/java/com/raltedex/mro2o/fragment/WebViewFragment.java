/*
 * Hosts one WebView that loads the URL given at creation, adding an agent marker, an API token
 * and, when the user is logged in, the user id to every URL it loads. initView sets up the view
 * clients, then calls the initJsCallback hook where subclasses add JavaScript bridges, then loads
 * the argument URL. A loading dialog opens after each loadUrl or goBack and closes when a page
 * finishes or fails. Page titles go to the attached context when it implements
 * OnWebLoadInteraction.
 */
package com.raltedex.mro2o.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.seallibrary.model.UserInfo;

public class WebViewFragment extends BaseFragment {

    /**
     * Bundle key that subclasses also use in their own factory methods.
     */
    protected static final String ARG_URL = "url";
    protected WebView mWebView;
    private String mUrl;
    private OnWebLoadInteraction mListener;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        // A null or empty url leaves the fragment without arguments, so initView loads nothing.
        if (!TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) mViewFinder.find(R.id.wv_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The listener is null before attach, after detach, or when the host does not
                // implement the interface; titles are then dropped.
                if (mListener != null) {
                    mListener.onLoadFinish(title);
                }
            }
        };
        mWebView.setWebChromeClient(wvcc);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links load inside this WebView with the raw url, so loadUrl's token and
                // user parameters are not added to them.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finishing and failing both close the dialog that loadUrl or goBack opened.
                JHDialog.dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                JHDialog.dismissDialog();
            }
        });

        // Runs before the first load so that subclass bridges exist for the first page.
        initJsCallback();

        if (getArguments() != null) {
            String url = getArguments().getString(ARG_URL);
            loadUrl(url);
        }
    }

    protected void initJsCallback() {

    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String childUrl = url;
            String[] split = url.split("\\?");
            if (split.length == 1) {
                childUrl += "?";
            } else {
                childUrl += "&";
            }
            childUrl += "agent=m&token=" + Api.getParamsToken();
            if (O2OUtils.isLogin(getContext())) {
                UserInfo userInfo = PreferenceUtils.getObject(getContext(), UserInfo.class);
                if (userInfo != null) {
                    childUrl += "&userid=" + userInfo.id;
                    childUrl += "&userId=" + userInfo.id;
                }
            }
            mWebView.loadUrl(childUrl);
            // Shows the loading dialog under this class's name; the WebViewClient's finish or
            // error callback dismisses it.
            JHDialog.getInstance(getFragmentManager(), getClass().getName());
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void goBack() {
        if (isCanGoBack()) {
            mWebView.goBack();
            JHDialog.getInstance(getFragmentManager(), getClass().getName());
        }
    }

    public boolean isCanGoBack() {
        // Returns false before initView has created the view.
        return mWebView == null ? false : mWebView.canGoBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWebLoadInteraction) {
            mListener = (OnWebLoadInteraction) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnWebLoadInteraction {
        void onLoadFinish(String title);
    }
}
