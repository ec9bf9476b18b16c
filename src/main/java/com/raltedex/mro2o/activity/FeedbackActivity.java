/*
 * Feedback screen: the user types text and submits it to the server through the user-center
 * action. onClick rejects blank input with a toast, shows a loading dialog and dismisses it in
 * either callback. Success closes the screen; failure keeps it open with the server message, so
 * the text can be sent again.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ExBaseActivity implements View.OnClickListener {
    private EditText mEdContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setPageTag(TagManager.FEEDBACK_ACTIVITY);
        setTitle("意见反馈");
        mEdContent = mViewFinder.find(R.id.ed_feedback_content);
        // Only the submit button is registered, so every click that reaches onClick submits.
        mViewFinder.onClick(R.id.btn_feedback_submit, this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input of only spaces counts as empty.
        String content = mEdContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        showLoadDialog();
        // The second argument goes out as deviceType, the same value app.init sends.
        new UserCenterActionImpl(this).feedback(content, "android", new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                loadDialogDismiss();
                showToast("提交成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                loadDialogDismiss();
                // The screen stays open and keeps the typed text, ready for another try.
                showToast(msg);
            }
        });
    }
}
