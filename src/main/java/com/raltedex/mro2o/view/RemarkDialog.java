/*
 * Shows a title with either a text box for a remark or a fixed message, chosen by type. The
 * constructor only stores its arguments; onCreate inflates dialog_remark, binds the views and
 * applies them. Confirm hands the box's text to the OnConfirmClickListener if one is set, and both
 * buttons then dismiss the dialog.
 */
package com.raltedex.mro2o.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.mro2o.R;

/**
 * 自定义dialog
 * 
 */
public class RemarkDialog extends Dialog {
    private Context mContext;
    private OnConfirmClickListener mConfirmClick;
    @Bind(R.id.ed_remark)
    EditText mEdRemark;
    @Bind(R.id.iv_title)
    TextView mIvTitle;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    private String mTitle;
    private String mMessage;
    // * type
    // * 0：显示备注输入框
    // * 1：显示信息
    private int mType;

    public RemarkDialog(Context context, int type, String title, String message) {
        super(context);
        mContext = context;
        mTitle = title;
        mType = type;
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remark, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Type 1 shows only the message and type 0 only the remark box; any other value hides
        // both.
        mTvMessage.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        mEdRemark.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        if (mType == 1) {
            mTvMessage.setText(mMessage);
        }
        mIvTitle.setText(mTitle);
    }

    public void setConfirmClick(OnConfirmClickListener confirmClick) {
        mConfirmClick = confirmClick;
    }

    @Override
    @OnClick(R.id.cancel_btn)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_btn)
    public void confirm() {
        if (mConfirmClick != null) {
            mConfirmClick.OnConfirmClickListener(mEdRemark.getText().toString());
        }
        dismiss();
    }

    public interface OnConfirmClickListener {
        public void OnConfirmClickListener(String remark);
    }
}
