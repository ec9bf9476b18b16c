/*
 * Login screen with two modes, switched by a text link: mobile number plus SMS code, or mobile
 * plus password. Both paths first check the number, then call LoginActionImpl. Sending a code
 * disables its button until the server answers and, on success, runs a 60-second countdown on it.
 * A successful login caches the user, gives its id and token to Api, starts and connects the IM
 * client, then closes the screen.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.MrApp;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.seallibrary.api.impl.LoginActionImpl;
import com.raltedex.seallibrary.model.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 登录: by SMS code (the default) or by password. Callers check O2OUtils.isLogin again afterwards.
 */
public class LoginActivity extends ExBaseActivity implements View.OnClickListener {
    private EditText mEdMobile;
    private EditText mEdPwd;
    private EditText mEdCode;
    private Button mBtnSendCode;
    /**
     * True for SMS-code mode; tv_login_type flips it and showMode applies it to the views.
     */
    private boolean mCodeMode = true;
    private LoginActionImpl mLoginAction;
    /**
     * Counts down 60 s in 1 s ticks, showing whole seconds left rounded down (45500 ms shows 45秒).
     * Only onFinish enables the button again.
     */
    private final CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mBtnSendCode.setEnabled(true);
            mBtnSendCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPageTag(TagManager.LOGIN_ACTIVITY);
        setTitle("登录");
        mLoginAction = new LoginActionImpl(this);
        mEdMobile = mViewFinder.find(R.id.ed_login_mobile);
        mEdPwd = mViewFinder.find(R.id.ed_login_pwd);
        mEdCode = mViewFinder.find(R.id.ed_login_code);
        mBtnSendCode = mViewFinder.find(R.id.btn_send_code);
        mBtnSendCode.setOnClickListener(this);
        mViewFinder.onClick(R.id.btn_login, this);
        mViewFinder.onClick(R.id.tv_login_type, this);
        showMode();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch the button of a destroyed screen.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_type:
                // Switching modes keeps whatever was typed in both fields.
                mCodeMode = !mCodeMode;
                showMode();
                break;
        }
    }

    private void showMode() {
        mEdPwd.setVisibility(mCodeMode ? View.GONE : View.VISIBLE);
        mViewFinder.find(R.id.lay_login_code).setVisibility(mCodeMode ? View.VISIBLE : View.GONE);
        // The link names the mode the user would switch to, not the current one.
        mViewFinder.setText(R.id.tv_login_type, mCodeMode ? "密码登录" : "短信验证码登录");
    }

    /** Returns the mobile number, or null after a toast when it is not 11 digits. */
    private String mobile() {
        String mobile = mEdMobile.getText().toString().trim();
        // Only the length is checked: any 11 characters left after trimming pass.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号");
            return null;
        }
        return mobile;
    }

    private void sendCode() {
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        // Disabled before the request so repeated taps can't ask for several codes. Failure
        // enables it again; success leaves it to the timer.
        mBtnSendCode.setEnabled(false);
        mLoginAction.sendSmsCode(mobile, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                showToast("验证码已发送");
                mTimer.start();
            }

            @Override
            public void onFailure(int code, String msg) {
                mBtnSendCode.setEnabled(true);
                showToast(msg);
            }
        });
    }

    private void login() {
        String mobile = mobile();
        if (mobile == null) {
            return;
        }
        // Reads the field of the current mode; the other field's text is ignored.
        String secret = (mCodeMode ? mEdCode : mEdPwd).getText().toString().trim();
        if (TextUtils.isEmpty(secret)) {
            showToast(mCodeMode ? "请输入验证码" : "请输入密码");
            return;
        }
        showLoadDialog();
        // LoginActionImpl sends verifyCode when it is non-empty, otherwise pwd.
        mLoginAction.login(mobile, mCodeMode ? "" : secret, mCodeMode ? secret : "", new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                loadDialogDismiss();
                // A null user on success only closes the dialog, and the screen stays open with no
                // message.
                if (user != null) {
                    onLogin(user);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDialogDismiss();
                showToast(msg);
            }
        });
    }

    private void onLogin(UserInfo user) {
        O2OUtils.cacheUserData(this, user);
        Api.setUserId(user.id);
        // The same apitoken serves as the API login token and as the IM connect token below.
        Api.setLoginToken(user.apitoken);
        // LoadingActivity connects IM only at startup, so a login during the session connects here.
        MrApp.getApp().initIM();
        // The connect callbacks are empty, so the IM connection result neither stops nor reports
        // on the login.
        RongIM.connect(user.apitoken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Opened on a cleared task (O2OUtils.reidrectLogin): leave to the main screen, not out of the app.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
