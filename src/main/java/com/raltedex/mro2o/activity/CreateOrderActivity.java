/*
 * Shows an order form built from a LoadCondition passed as JSON in the starting Intent plus the
 * stored UserInfo, lets the user change address, contact, remark and coupon, then submits the
 * order and starts payment. onCreate binds the views, parses the condition, then runs init,
 * canUseCoupon and bindOderInfo in that order, since the later ones read what the earlier ones
 * set. Screens opened for a result come back through onActivityResult by request code (768
 * address, 512 contact, COUPON_REQUEST_CODE coupon) and update the shared fields mAddress,
 * mMapPoint, mName, mPhone and mCouponId. createOrder sends those fields through OrderActionImpl;
 * on success the returned id is kept in mOrderId and handed to PayHelper, whose callback opens the
 * order detail screen whether payment succeeded or not.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.PayHelper;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.mro2o.view.PaymentWayView;
import com.raltedex.mro2o.view.RemarkDialog;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.CreateOrderModel;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.LocalMapPoint;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderPromotionPack;
import com.raltedex.seallibrary.model.UserInfo;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public class CreateOrderActivity extends ExBaseActivity {

    @Bind(R.id.tv_order_total)
    TextView mTvOrderTotal; // 订单总价

    @Bind(R.id.iv_product_image)
    CustomImageView mIvProductImage; // 商品图片

    @Bind(R.id.tv_product_name)
    TextView mTvProductName; // 服务名称

    @Bind(R.id.tv_duration)
    TextView mTvDuration; // 服务多少分钟

    @Bind(R.id.tv_product_price)
    TextView mTvProductPrice; // 服务的价格

    @Bind(R.id.tv_store_name)
    TextView mTvStoreName; // 商家名称

    @Bind(R.id.tv_address)
    TextView mTvAddress; // 地址

    @Bind(R.id.rlty_address)
    RelativeLayout mRltyAddress; // 地址更改

    @Bind(R.id.tv_service_type)
    TextView mTvServiceType; // 服务类型

    @Bind(R.id.rlty_service_type)
    RelativeLayout mRltyServiceType; // 服务类型更改

    @Bind(R.id.tv_technician_name)
    TextView mTvTechnicianName; // 技师名

    @Bind(R.id.rlty_technician)
    RelativeLayout mRltyTechnician; // 技师更改

    @Bind(R.id.tv_subscribe_time)
    TextView mTvSubscribeTime; // 预约时间

    @Bind(R.id.rlty_subscribe)
    RelativeLayout mRltySubscribe; // 预约时间更改

    @Bind(R.id.tv_contact_way)
    TextView mTvContactWay; // 联系方式

    @Bind(R.id.rlty_contact_way)
    RelativeLayout mRltyContactWay; // 联系方式更改

    @Bind(R.id.tv_remark)
    TextView mTvRemark; // 备注

    @Bind(R.id.rlty_remark)
    RelativeLayout mRltyRemark; // 备注更改

    @Bind(R.id.tv_discount_coupon)
    TextView mTvDiscountCoupon; //优惠券

    @Bind(R.id.rlty_discount_coupon)
    RelativeLayout mRltyDiscountCoupon;

    @Bind(R.id.pay_view)
    PaymentWayView mPayView = null;

    @Bind(R.id.iv_arrow_flag)
    View mArrowFlag;

    @Bind(R.id.arrow_flog_address)
    View mAddressArrowFlag; //地址的

    /**
     * Parsed once in onCreate and read by nearly every method afterwards, so it has to be set
     * before init and bindOderInfo run.
     */
    private LoadCondition mLoadCondition;//上个页面传下来的

    private RemarkDialog mRemarkDialog;
    private String mRemark;

    /**
     * Used only for the discounted total returned by orderMoneyCompute; for example 88.5 is shown
     * as "88.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");//保留2位小数
    private PayHelper mPayHelper;
    private OrderActionImpl mOrderService;
    /**
     * Stays 0 until orderCreate succeeds; toOrderDetail passes whatever value it holds at that
     * moment.
     */
    private int mOrderId;
    /**
     * Starts from the profile address, may fall back to the stored map location, and is replaced
     * by the address screen's result; createOrder sends it as the order address.
     */
    private String mAddress;
    /**
     * In the location fallback this is built as "lat,lng"; otherwise it comes from the profile or
     * the "address_x" extra.
     */
    private String mMapPoint;
    private String mPhone;
    private String mName;
    /**
     * 0 means no coupon; it is sent as the promotion id and reset to 0 when a coupon is cancelled.
     */
    private int mCouponId;
    /**
     * onActivityResult routes results carrying this code to coupon; it differs from the literal
     * codes 768 and 512 used for address and contact.
     */
    public static final int COUPON_REQUEST_CODE = 769;
    private UserInfo mUserInfo;
    private String mCouponSn;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create_order, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int id = item.getItemId();
        // Going home starts MainActivity without finishing this screen, and returning true marks
        // the item as handled.
        if (id == R.id.action_return_home) {
            startActivity(new Intent(this, MainActivity.class));
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the views up in
        // it; mArrowFlag is only touched after binding.
        setContentView(R.layout.activity_create_order);
        setPageTag(TagManager.CREATE_ORDER_ACTIVITY);
        ButterKnife.bind(this);
        //拿到上个页面的传下来的。
        mArrowFlag.setVisibility(View.GONE); //到家或者到店
        // The LOAD_CONDITION extra holds the condition as a JSON string, which Gson turns back
        // into a LoadCondition.
        String loadStr = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
        mLoadCondition = new Gson().fromJson(loadStr, LoadCondition.class);
        mOrderService = new OrderActionImpl();
        // init runs first because bindOderInfo reads mUserInfo, mName and mPhone, which init
        // fills.
        init();
        canUseCoupon();
        bindOderInfo();
    }

    private void init() {
        setTitle(R.string.place_an_order);
        // The order already exists when this callback fires, so both branches open the order
        // detail; errCode 0 means success, and any other code first shows msg.
        mPayHelper = new PayHelper(this, new PayHelper.PayCallback() {
            @Override
            public void onPayResult(int errCode, String msg) {
                if (errCode == 0) {
                    //支付成功
                    toOrderDetail();
                } else {
                    showToast(msg);
                    toOrderDetail();
                }
            }
        });
        // Paired with uninit in onDestroy.
        mPayHelper.init();
        // The profile is read from preferences; both this method and bindOderInfo dereference it
        // and its address.
        mUserInfo = PreferenceUtils.getObject(this, UserInfo.class);
        mName = mUserInfo.name;
        mPhone = mUserInfo.mobile;
    }

    /**
     * 跳到订单详情页面
     */
    private void toOrderDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.ORDER_ID, mOrderId);
        // BACK_CLASS names MainActivity as where the detail screen goes back to, and finish
        // removes this form so it is not returned to for an order already placed.
        intent.putExtra(OrderDetailActivity.BACK_CLASS, MainActivity.class.getName());
        startActivity(intent);
        finish();
    }

    /**
     * 该订单有没有可以用的优惠券
     */
    private void canUseCoupon() {
        // Any non-null result counts as a usable coupon; a failure leaves the hint as it was.
        mOrderService.canUsePromotions(mLoadCondition.getServiceId(), new Callback<Object>() {
            @Override
            public void onSuccess(Object object) {
                mTvDiscountCoupon.setHint(object != null ? "有优惠券可用" : "无优惠券可用");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });


    }

    /**
     * 将上个页面传下过来的类绑定视图
     */
    private void bindOderInfo() {
        // The same dimension is used for width and height, so the image is requested square.
        final int imageSize = getResources().getDimensionPixelSize(R.dimen.order_detail_product_image_size);
        mIvProductImage.setImageURI(mLoadCondition.getServiceImage(), imageSize, imageSize);//图片的url
        mTvProductName.setText(mLoadCondition.getServiceName());
        mTvDuration.setText("耗时:" + mLoadCondition.getDuration() + "分钟");

        // For a to-door order the store name is hidden and the address arrow shown; for an
        // at-store order it is the other way round.
        mTvStoreName.setVisibility(mLoadCondition.isToDoor() ? View.GONE : View.VISIBLE);
        mAddressArrowFlag.setVisibility(mLoadCondition.isToDoor() ? View.VISIBLE : View.GONE);
        mTvStoreName.setText(mLoadCondition.getStoreName() + "");
        mMapPoint = mUserInfo.address.mapPoint;
        mAddress = mUserInfo.address.address;

        // The stored location is used only when the profile has no address text and the location
        // has a non-empty lat; for example lat "31.2" and lng "121.5" give "31.2,121.5", and city,
        // district and streetNo are joined with no separator.
        if (TextUtils.isEmpty(mAddress)) {
            LocalMapPoint mapPoint = PreferenceUtils.getObject(getActivity(), LocalMapPoint.class);
            if (mapPoint != null && !TextUtils.isEmpty(mapPoint.lat)) {
                mMapPoint = mapPoint.lat + "," + mapPoint.lng;
                mAddress = mapPoint.city + mapPoint.district + mapPoint.streetNo;
            }
        }
        if (!TextUtils.isEmpty(mAddress)) {
            // At-store orders always show the store address. mAddress is still kept and sent
            // with the order.
            mTvAddress.setText(mLoadCondition.isToDoor() ? mAddress : mLoadCondition.getStoreAddress());
        } else {
            // A to-door order with no address shows a prompt to choose one; createOrder still
            // refuses it until mAddress is filled.
            mTvAddress.setText(mLoadCondition.isToDoor() ? "请选择地址" : mLoadCondition.getStoreAddress());
        }

        // Before a coupon is chosen the total equals the raw service price, formatted with the
        // same price string.
        mTvProductPrice.setText(String.format(getString(R.string.price), mLoadCondition.getServicePrice()));
        mTvServiceType.setText(mLoadCondition.isToDoor() ? R.string.to_door_service : R.string.to_store_service);
        mTvTechnicianName.setText(mLoadCondition.getStaffName());
        mTvSubscribeTime.setText(mLoadCondition.getTime());//时间的选择
        // Name and phone are separated by a tab; userUpdate rebuilds the label the same way.
        mTvContactWay.setText(mName + "\t" + mPhone);
        mTvOrderTotal.setText(String.format(getString(R.string.price), mLoadCondition.getServicePrice()));//订单总价

    }

    @OnClick(R.id.rlty_address)
    public void addressChange() {
        // Only to-door orders can change the address; on an at-store order the click does nothing.
        if (!mLoadCondition.isToDoor()) {
            return;
        }
        Intent intent = new Intent(this, AddressCommonActivity.class);
        // Request code 768 is what onActivityResult matches to call address.
        startActivityForResult(intent, 768);
    }

    @OnClick(R.id.rlty_subscribe)
    public void changeTime() {
        // No picker opens here; this screen closes, and the time shown comes only from
        // mLoadCondition.
        finish();
    }

    /**
     * 更改用户信息
     */
    @OnClick(R.id.rlty_contact_way)
    public void changeUser() {
        Intent intent = new Intent(this, CreateOrderForFriendActivity.class);
        // Request code 512 is what onActivityResult matches to call userUpdate.
        startActivityForResult(intent, 512);
    }

    /**
     * 跳转到有哪些有效的优惠券
     */
    @OnClick(R.id.rlty_discount_coupon)
    public void discountCouponChange() {
        // onActivityResult treats the returned result as a coupon choice only when it comes back
        // with COUPON_REQUEST_CODE.
        CouponActivity.startCouponFromOrder(this);

    }

    /**
     * 订单备注的弹窗
     */
    @OnClick(R.id.rlty_remark)
    public void remarkDialog() {
        // The dialog is created once and reused, while its confirm listener is set again on every
        // open and replaces the earlier one.
        if (mRemarkDialog == null) {
            mRemarkDialog = new RemarkDialog(this, 0, "备注", "");
        }
        mRemarkDialog.setConfirmClick(new RemarkDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClickListener(String remark) {
                // mRemark stays null until the user confirms, and createOrder sends it as the
                // buyer remark.
                mRemark = remark;
                mTvRemark.setText(remark);
            }
        });
        mRemarkDialog.show();
    }

    @OnClick(R.id.btn_create_order)
    public void createOrder() {
        CreateOrderModel orderModel = new CreateOrderModel();
        // An empty mAddress blocks an at-door order; an at-store one is served at the store.
        if (mLoadCondition.isToDoor() && TextUtils.isEmpty(mAddress)) {
            showToast("请选择服务地址");
        } else {
            // The model collects the current shared fields; the promotion id is 0 when no coupon
            // is applied.
            orderModel.setAddress(mAddress)
                    .setStaffId(mLoadCondition.getStaffId())
                    .setSellerId(mLoadCondition.getStoreId())
                    .setGoodsId(mLoadCondition.getServiceId())
                    .setAppointment(mLoadCondition.getTime())
                    .setMapPoint(mMapPoint)
                    .setUserName(mName)
                    .setUserMobile(mPhone)
                    .setBuyRemark(mRemark)
                    .setIsToStore(mLoadCondition.getServiceType())
                    .setPromotionId(mCouponId);
            mOrderService.orderCreate(orderModel, new Callback<OrderInfo>() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    // The id is stored before paying so that toOrderDetail, reached from the
                    // payment callback, can open this order; the payment method is whatever
                    // mPayView shows at this moment.
                    mOrderId = orderInfo.id;
                    mPayHelper.pay(mPayView.getPayment(), orderInfo.id);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // On failure only a toast is shown and the form stays, so the user can submit
                    // again.
                    showToast(errorMsg);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled screen leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //地址选择后传回
                case 768:
                    address(data);
                    break;
                case 512:
                    userUpdate(data);
                    break;
                case COUPON_REQUEST_CODE:
                    coupon(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void userUpdate(Intent data) {
        // The extras are read without a check, so a missing one leaves that field null.
        mPhone = data.getStringExtra("user_phone");
        mName = data.getStringExtra("user_name");
        mTvContactWay.setText(mName + "\t" + mPhone);
    }

    /**
     * 地址改变的
     *
     * @param data
     */
    private void address(Intent data) {
        // mAddress is replaced even with an empty value, while the label and mMapPoint change only
        // when the new address is non-empty.
        mAddress = data.getStringExtra("address");
        if (!TextUtils.isEmpty(mAddress)) {
            mTvAddress.setText(mAddress);
            mMapPoint = data.getStringExtra("address_x");
        }
    }

    /**
     * 优惠券改变的
     *
     * @param data
     */
    private void coupon(Intent data) {
        // Cancelling sets the coupon id back to 0 and restores the plain service price without
        // asking the server.
        boolean cancel = data.getBooleanExtra("cancel", false);
        if (cancel) {
            mCouponId = 0;
            mTvDiscountCoupon.setText("");
            mTvOrderTotal.setText(String.format(getString(R.string.price), String.valueOf(mLoadCondition.getServicePrice())));
        } else {
            // A missing "coupon_Id" extra gives 0, the same as no coupon.
            mCouponId = data.getIntExtra("coupon_Id", 0);
            mTvDiscountCoupon.setText(data.getStringExtra("coupon_name"));
            // The loading dialog covers the server call that computes the discounted total, and
            // both callbacks dismiss it.
            showLoadDialog();
            mOrderService.orderMoneyCompute(mLoadCondition.getServiceId(), mCouponId, new Callback<OrderPromotionPack>() {
                @Override
                public void onSuccess(OrderPromotionPack orderPromotionPack) {
                    loadDialogDismiss();
                    mTvOrderTotal.setText(String.format(getString(R.string.price), df.format(orderPromotionPack.getPayMoney())));
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    loadDialogDismiss();
                    showToast(errorMsg);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the PayHelper set up in init before the base class tears down the activity.
        mPayHelper.uninit();
        super.onDestroy();
    }
}
