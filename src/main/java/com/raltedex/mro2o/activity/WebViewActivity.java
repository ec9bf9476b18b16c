/*
 * Hosts a WebViewFragment that loads the URL from the launching Intent. Both the hardware back key
 * and the action-bar home button go through goBack, which steps back in the web history before it
 * closes the screen. The title first comes from the Intent's "title" extra. A non-empty page title
 * reported through onLoadFinish later replaces it.
 */
package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.WebViewFragment;

public class WebViewActivity extends ExBaseActivity implements WebViewFragment.OnWebLoadInteraction {
    /**
     * Created in initView, which onCreate runs before any key or menu event can reach goBack.
     */
    protected WebViewFragment mWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    /**
     * 初始化view
     */
    protected void initView() {
        // A missing or empty title extra leaves the title that was set before.
        String url = getIntent().getStringExtra("url");
        String tag = getIntent().getStringExtra("tag");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // start() writes no "tag" extra, so launches through it pass null here.
        setPageTag(tag);
        mWebViewFragment = WebViewFragment.newInstance(url);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, mWebViewFragment);
        // replace swaps out any fragment already in the container. commitAllowingStateLoss does
        // not throw after the state has been saved, but the transaction may then be lost on
        // restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // goBack always returns true, so the back key is consumed and the default handling
                // never runs; goBack calls finish itself when there is no history.
                result = goBack();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            // The action-bar up button behaves exactly like the back key.
            case android.R.id.home:
                result = goBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * 返回上一页或关闭界面
     */
    protected boolean goBack() {
        // Both branches return true, so callers treat the event as handled.
        if (mWebViewFragment.isCanGoBack()) {
            mWebViewFragment.goBack();
        } else {
            finish();
        }
        return true;
    }

    /**
     * 根据url打开界面
     */
    public static void start(Context context, String url) {
        // Uses the app name as the title.
        start(context, url, context.getString(R.string.app_name));
    }

    /**
     * 根据url打开界面
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onLoadFinish(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
