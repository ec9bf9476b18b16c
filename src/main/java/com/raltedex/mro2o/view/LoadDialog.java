/*
 * Loading dialog with the LoadingDialog style and progress layout. It is centered, does not dim
 * the screen behind it and does not close on outside taps. The show overloads set the message line
 * before showing.
 */
package com.raltedex.mro2o.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.raltedex.mro2o.R;

public class LoadDialog extends Dialog {


    private Context mContext;
    private TextView mMessageTv;

    public LoadDialog(Context context) {
        super(context, R.style.LoadingDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_progress_dialog);
        mMessageTv = ((TextView) findViewById(R.id.tv_message));
        WindowManager.LayoutParams lp = getWindow().getAttributes();


        //显示在屏幕中间
        lp.gravity = Gravity.CENTER;
        //背景不变暗
        lp.dimAmount = 0.0f;
        //对话框本身不透明
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }


    /**
     * The resource id is turned into a string and then handled the same way as show(String).
     */
    public void show(int messageId) {
        show(mContext.getResources().getString(messageId));
    }

    public void show(String message) {
        // An empty message leaves the text view as it was, so text from an earlier call stays
        // visible.
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setVisibility(View.VISIBLE);
            mMessageTv.setText(message);
        }
        show();
    }

}
