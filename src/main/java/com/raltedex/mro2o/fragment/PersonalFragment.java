/*
 * Shows the personal center page, reloading it each time the fragment resumes. loadPersonalMassage
 * fills the avatar and name from the UserInfo cached in preferences. loadUserStatus, when logged
 * in, fetches a UserStatus from the server, caches it and fills the coupon counts and the
 * new-message dot; logged out, it resets them. Both loaders use the views and the user-center
 * action set up in initView. Row clicks open their screens only when logged in; logged out, the
 * profile and settings rows open login or settings for a result, and every other row shows a "not
 * logged in" toast.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.AddressCommonActivity;
import com.raltedex.mro2o.activity.CollectActivity;
import com.raltedex.mro2o.activity.CouponActivity;
import com.raltedex.mro2o.activity.EditPersonalActivity;
import com.raltedex.mro2o.activity.LoginActivity;
import com.raltedex.mro2o.activity.SettingActivity;
import com.raltedex.mro2o.activity.ShareActivity;
import com.raltedex.mro2o.activity.SysMessageActivity;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ExternalApplicationHelper;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.UserInfo;
import com.raltedex.seallibrary.model.UserStatus;

/**
 * 个人中心页面
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Request code for the login and settings screens opened while logged out; after either
     * returns, onResume reloads the page.
     */
    private final int REQUEST_CODE = 2;

    private SimpleDraweeView mSDVAvatar;//用户头像
    private TextView mUserName;
    private UserInfo mUserInfo;
    private UserCenterActionImpl mUserCenterAction;
    private TextView mNewCoupon;
    private TextView mCouponCount;

    /**
     * Creates the fragment with an empty argument bundle; it reads no arguments.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean mRefrsh = true;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        setPageTag(TagManager.PERSONAL_FRAGMENT);
        // Both loaders use this action and the views found below, so they must exist before
        // onResume runs.
        mUserCenterAction = new UserCenterActionImpl(getActivity());
        mSDVAvatar = (SimpleDraweeView) mViewFinder.find(R.id.SDV_avatar);
        mUserName = (TextView) mViewFinder.find(R.id.tv_user_name);
        mNewCoupon = (TextView) mViewFinder.find(R.id.tv_new_coupon);  //最新优惠券
        mCouponCount = (TextView) mViewFinder.find(R.id.tv_coupon_count);  //可用优惠券数目
        mViewFinder.onClick(R.id.lay_to_edit_personal, this);           //个人信息
        mViewFinder.onClick(R.id.lay_collect_personal, this);           //我的收藏
        mViewFinder.onClick(R.id.lay_coupon_personal, this);            //优惠券
        mViewFinder.onClick(R.id.lay_coupon_chance_personal, this);     //优惠券分享
        mViewFinder.onClick(R.id.lay_common_address_personal, this);    //常用地址
        mViewFinder.onClick(R.id.lay_didi_trip_personal, this);         //滴滴打车
        mViewFinder.onClick(R.id.lay_setting_personal, this);           //设置
        mViewFinder.onClick(R.id.lay_message, this);           //系统消息

    }

    private void loadUserStatus(){
        if(O2OUtils.isLogin(getActivity())) {  //已登陆
            // Opens the JHDialog that both callbacks below dismiss, on success and on failure.
            JHDialog.getInstance(getActivity().getSupportFragmentManager(), getActivity().getClass().getName());
            mUserCenterAction.userStatus(new Callback<UserStatus>() {
                @Override
                public void onSuccess(UserStatus userStatus) {
                    JHDialog.dismissDialog();
                    if (userStatus != null) {
                        // Caches the fresh status in preferences before filling the views.
                        PreferenceUtils.setObject(getActivity(), userStatus);
                        // The total is wrapped in brackets: a favorableCount of 3 shows "(3)".
                        mCouponCount.setText("(" + userStatus.favorableCount + ")");
                        // A non-zero count shows the badge with the number itself; zero hides it.
                        if (userStatus.newFavorableCount != 0) {
                            mNewCoupon.setVisibility(View.VISIBLE);
                            mNewCoupon.setText(String.valueOf(userStatus.newFavorableCount));
                        } else {
                            mNewCoupon.setVisibility(View.GONE);
                        }
                        // INVISIBLE rather than GONE hides the dot but keeps its space, so the row
                        // layout does not shift.
                        if(userStatus.newMsgCount>0){
                            mViewFinder.find(R.id.v_new_msg).setVisibility(View.VISIBLE);
                        }else{
                            mViewFinder.find(R.id.v_new_msg).setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    JHDialog.dismissDialog();
                    // On failure the server message is toasted and the counts keep whatever they
                    // showed before.
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }else{  //未登陆
            // Logged out, the counters are reset so a previous user's numbers do not stay on
            // screen.
            mCouponCount.setText("(" + 0 + ")");
            mNewCoupon.setVisibility(View.GONE);
            mViewFinder.find(R.id.v_new_msg).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 读取用户信息
     */
    private void loadPersonalMassage(){
        // When logged in, fields of mUserInfo are read with no null check, so a cached UserInfo
        // must exist whenever isLogin is true.
        mUserInfo = PreferenceUtils.getObject(getActivity(), UserInfo.class);
        if (O2OUtils.isLogin(getActivity())) {   //已登陆
            // A missing avatar URL falls back to the bundled default picture; the name is set in
            // both branches.
            if (mUserInfo.avatar == null) {
                mSDVAvatar.setImageResource(R.mipmap.ic_def_avatar);
                mUserName.setText(mUserInfo.name);
            } else {
                mSDVAvatar.setImageURI(Uri.parse(mUserInfo.avatar));
                mUserName.setText(mUserInfo.name);
            }
        } else {  //未登陆
            // Drops any avatar URI loaded for an earlier login before showing the default picture
            // and the login prompt.
            mSDVAvatar.setImageURI((Uri) null);
            mSDVAvatar.setImageResource(R.mipmap.ic_def_avatar);
            mUserName.setText(getString(R.string.click_login));
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Both loaders run on every resume, so changes made on the login, edit or settings screens
        // appear on return.
        loadPersonalMassage();
        loadUserStatus();
    }
    @Override
    public void onClick(View view) {
        // The login check comes before the switch; logged out, only the profile row (which opens
        // login) and the settings row lead anywhere.
        if(!O2OUtils.isLogin(getActivity())){  //未登陆
            if(view.getId() == R.id.lay_to_edit_personal){
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
                return;
            }else if(view.getId() == R.id.lay_setting_personal){   //设置
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
                return;
            }
            String notLogin = getString(R.string.not_login);
            ToastUtils.show(getActivity(), notLogin);
            return;
        }
        switch (view.getId()) {
            case R.id.lay_to_edit_personal:  //个人信息
                Intent toPersonalIntent = new Intent(getActivity(), EditPersonalActivity.class);
                startActivity(toPersonalIntent);
                break;
            case R.id.lay_collect_personal:  //我的收藏
                Intent toCollectIntent = new Intent(getActivity(), CollectActivity.class);
                startActivity(toCollectIntent);
                break;
            case R.id.lay_coupon_personal:  //优惠券
                Intent toCouponIntent = new Intent(getActivity(), CouponActivity.class);
                startActivity(toCouponIntent);
                break;
            case R.id.lay_coupon_chance_personal:  //优惠券分享
                Intent toOouponChanceInten = new Intent(getActivity(), ShareActivity.class);
                startActivity(toOouponChanceInten);
                break;
            case R.id.lay_didi_trip_personal:  //滴滴打车
                // Starts another installed app by its package name instead of an activity of this
                // app.
                ExternalApplicationHelper.doStartApplicationWithPackageName(getActivity(), "com.sdu.didi.psnger");
                break;
            case R.id.lay_common_address_personal: //常用地址
                Intent toCommonIntent = new Intent(getActivity(), AddressCommonActivity.class);
                toCommonIntent.putExtra(AddressCommonActivity.ITEM_CLICK_FINISH, false);
                startActivity(toCommonIntent);
                break;
            case R.id.lay_setting_personal: //设置
                Intent toSettingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(toSettingIntent);
                break;
            case R.id.lay_message:                        //系统消息
                Intent intent = new Intent(getActivity(), SysMessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
