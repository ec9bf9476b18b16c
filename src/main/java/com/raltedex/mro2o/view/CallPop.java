/*
 * Full-screen popup that offers two ways to reach a contact: open an in-app conversation or open
 * the phone dialer. The factory methods inflate the popup layout and pass it to the constructor.
 * The constructor binds the views, sends every click to onClick and stores the contact details.
 * When no target id is given, the details come from the saved ConfigInfo instead: its service
 * phone and target id, with the name set to the online-consult string. dismiss also clears the
 * bound fields.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.im.ConversationActivity;
import com.raltedex.mro2o.im.ImHelper;
import com.raltedex.seallibrary.model.ConfigInfo;

/**
 * 联系商家方式
 */
public class CallPop extends PopupWindow implements View.OnClickListener {

    @Bind(R.id.iv_message_btn)
    ImageView mIvMessageBtn;
    @Bind(R.id.tv_send_message)
    TextView mTvSendMessage;
    @Bind(R.id.iv_call_number_btn)
    ImageView mIvCallNumberBtn;
    @Bind(R.id.tv_call_number)
    TextView mTvCallNumber;
    @Bind(R.id.blank_view)
    View mBlankView;


    private Context mContext;
    private String mUserName;
    private String mPhoneNum;
    private String mTargetId;
    private String mAvatar;

    /**
     * All details are empty here, so the popup always shows the default contact from ConfigInfo.
     */
    public static CallPop getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_call, null);
        return new CallPop(view, context);
    }


    public static CallPop getInstance(Context context, String phoneNum, String userName, String targetId, String avatar) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_call, null);
        return new CallPop(view, context, phoneNum, userName, targetId, avatar);
    }

    public CallPop(View contentView, Context context, String phoneNum, String userName, String targetId, String avatar) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.mContext = context;

        //1。绑定布局
        ButterKnife.bind(this, contentView);
        mIvMessageBtn.setOnClickListener(this);
        mTvSendMessage.setOnClickListener(this);
        mIvCallNumberBtn.setOnClickListener(this);
        mTvCallNumber.setOnClickListener(this);
        mBlankView.setOnClickListener(this);
        //2.为透明控件设置触摸事件。点击其他控件可消失 @key touchable
        setTouchable(true);
        // The interceptor returns false, so touches are not consumed here and go on to the popup's
        // own views.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setBackgroundDrawable(contentView.getContext().getResources().getDrawable(R.color.transparent80));
        mUserName = userName;
        mPhoneNum = phoneNum;
        mTargetId = targetId;
        mAvatar = avatar;
        // Only an empty target id triggers the fallback, and then a phone number passed in is
        // replaced as well; a ConfigInfo must already be saved, since its fields are read
        // directly.
        if (TextUtils.isEmpty(targetId)) {
            ConfigInfo configInfo = PreferenceUtils.getObject(mContext, ConfigInfo.class);
            mPhoneNum = configInfo.serviceTel;
            mTargetId = configInfo.targetId;
            mUserName = mContext.getString(R.string.consult_online);
        }
    }


    public CallPop(View contentView, Context context) {
        this(contentView, context, "", "", "", "");
    }

    /**
     * Unbinding here clears the bound fields whenever the popup closes, whether from the blank
     * area or from a caller.
     */
    @Override
    public void dismiss() {
        //解绑
        ButterKnife.unbind(this);
        super.dismiss();
    }

    /**
     * With no target id nothing happens; otherwise the name and avatar are cached for that target
     * before the conversation opens.
     */
    private void sendMessage() {
        if (!TextUtils.isEmpty(mTargetId)) {
            ImHelper.cahceUser(mTargetId, mUserName, mAvatar);
            ConversationActivity.start(mContext, mTargetId, mUserName);
        }
    }

    private void callNumber() {
        if(!TextUtils.isEmpty(mPhoneNum)){
            // Dashes are removed, so a stored 12-34 is dialed as 1234.
            String phoneNum = mPhoneNum.replaceAll("-","");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            // ACTION_DIAL only opens the dialer with the number filled in. If no app can handle
            // it, the click does nothing, because startActivity would throw.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The icon and label of each action share a branch, so tapping either one triggers the
        // action; the blank area closes the popup.
        switch (v.getId()) {
            case R.id.iv_message_btn: //发送消息
            case R.id.tv_send_message:
                sendMessage();
                break;
            case R.id.iv_call_number_btn: //打电话
            case R.id.tv_call_number:
                callNumber();
                break;
            case R.id.blank_view:
                dismiss();
                break;
        }
    }
}
