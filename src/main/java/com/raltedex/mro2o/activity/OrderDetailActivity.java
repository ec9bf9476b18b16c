/*
 * Shows one service order. onCreate binds the views, init reads the order id and back target from
 * the intent and wires the click listeners, and loadData fetches the order and rebinds every view
 * through bindBaseData. bindBaseData first hides all action controls in statusReset, then lets
 * operationBtnStatus reveal the ones the order status allows and tag each button with the
 * OrderStatus action it performs. Clicks are ignored until a first load succeeds; after that the
 * button tags choose between paying through PayHelper and handing the action to OrderHandlerUtil.
 * Successful order events, payments and complaints all lead back to loadData, and the EventBus
 * registration made in init is released in onDestroy.
 */
package com.raltedex.mro2o.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.event.OrderHandlerEvent;
import com.raltedex.mro2o.helper.PayHelper;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.OrderHandlerUtil;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.mro2o.view.PaymentWayView;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderStatus;
import com.raltedex.seallibrary.model.ShopInfo;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ExBaseActivity implements
        View.OnClickListener {

    /**
     * Extra holding a fully qualified class name; when it is present, finish opens that activity
     * before closing this one.
     */
    public static final String BACK_CLASS = "back_class";
    /**
     * Int extra naming the order to show; init reads it with -1 as the missing marker.
     */
    public static final String ORDER_ID = "order_id";
    private OrderInfo mOrderInfo;
    private OrderActionImpl mOrderService;
    /**
     * Recreated on every bindBaseData with the order just loaded, so button actions work on the
     * latest detail.
     */
    private OrderHandlerUtil mOrderHandle;
    /**
     * Becomes true after the first successful detail load and is never cleared; until then onClick
     * does nothing, so no handler reads mOrderInfo before it is set.
     */
    private boolean mIsLoadOver = false;
    /**
     * Created on the first pay tap and kept for later taps; onDestroy calls uninit only if it
     * exists.
     */
    private PayHelper mPayHelper;
    /**
     * Built once in init and applied to the status image on each bind, giving it the computed
     * width and height plus a top margin of def_margin.
     */
    private LinearLayout.LayoutParams mStatusImageLayoutParams;
    /**
     * Width of the status flow image, set in init() to the screen width less twice margin_large.
     */
    private int mStatusImageWidth;
    /**
     * One fifth of mStatusImageWidth, truncated: a width of 1048 px gives (int) 209.6 = 209.
     */
    private int mStatusImageHeight;
    private int mOrderId;
    private String mBackClass;
    @Bind(R.id.llyt_bottom)
    LinearLayout mLlytBottom;
    @Bind(R.id.btn_left)
    Button mBtnLeft;
    @Bind(R.id.btn_right)
    Button mBtnRight;
    @Bind(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @Bind(R.id.tv_complain)
    TextView mTvComplain;
    @Bind(R.id.iv_order_status)
    CustomImageView mIvOrderStatus;
    //是否上门
    @Bind(R.id.iv_address_flag)
    ImageView mIvAddressFlag;
    @Bind(R.id.tv_address_flag)
    TextView mTvAddressFlag;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    //联系人姓名联系电话
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_user_phone)
    TextView mTvUserPhone;
    //美容师信息
    @Bind(R.id.tv_technician_name)
    TextView mTvTechnicianName;
    @Bind(R.id.tv_subscribe_time)
    TextView mTvSubscribeTime;
    @Bind(R.id.technician_layout)
    RelativeLayout mStaffLayout;
    //店铺信息
    @Bind(R.id.iv_store_logo)
    CustomImageView mIvStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView mTvStoreName;
    @Bind(R.id.rlyt_store_info)
    RelativeLayout mRlytStoreInfo;
    //服务信息
    @Bind(R.id.iv_product_image)
    CustomImageView mIvProductImage;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.tv_duration)
    TextView mTvDuration;
    @Bind(R.id.tv_product_price)
    TextView mTvProductPrice;
    @Bind(R.id.tv_subscribe_type)
    TextView mTvSubscribeType;
    //支付信息
    @Bind(R.id.tv_discount_coupon)
    TextView mTvDiscountCoupon;
    @Bind(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @Bind(R.id.viw_pay_way)
    PaymentWayView mViwPayWay;
    //订单信息
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_create_time)
    TextView mTvCreateTime;
    @Bind(R.id.tv_order_remark)
    TextView mTvOrderRemark;

    @Bind(R.id.btn_store_code)
    Button mBtnStoreCode;
    @Bind(R.id.iv_message_btn)
    View mIvMessage;
    @Bind(R.id.iv_copy_order_number)
    View mIvCopyOrder;
    @Bind(R.id.layout_product)
    View mLayoutProductInfo;

    /**
     * Always two decimals: 12.5 formats as 12.50 and 0 as 0.00; used for the item price and the
     * order total.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must come after setContentView so the views exist, and before init, which registers
        // listeners on the bound fields.
        ButterKnife.bind(this);
        setPageTag(TagManager.ORDER_DETAIL_ACTIVITY);
        init();
        // The screen stays unfilled until the asynchronous detail request returns.
        loadData();
    }

    private void init() {
        setTitle(R.string.order_detail);
        EventBus.getDefault().register(this);
        mOrderService = new OrderActionImpl();
        mOrderId = getIntent().getIntExtra(ORDER_ID, -1);
        mBackClass = getIntent().getStringExtra(BACK_CLASS);
        if (mOrderId == -1) {
            showToast(R.string.order_not_found);
            finish();
        }
        // Example: a display 1080 px wide with margin_large of 16 px gives a width of 1080 - 32 =
        // 1048.
        int sWidth = DeviceUtils.getDisplay(this).x;
        mStatusImageWidth = sWidth
                - getResources().getDimensionPixelOffset(R.dimen.margin_large)
                * 2;
        mStatusImageHeight = (int) (mStatusImageWidth * 0.2);
        mStatusImageLayoutParams = new LinearLayout.LayoutParams(mStatusImageWidth,
                mStatusImageHeight);
        mStatusImageLayoutParams.setMargins(0, getResources()
                .getDimensionPixelOffset(R.dimen.def_margin), 0, 0);
        // Every clickable control routes to the single onClick below; the two bottom buttons get
        // their listeners later, in operationBtnStatus.
        mTvComplain.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        mBtnStoreCode.setOnClickListener(this);
        mRlytStoreInfo.setOnClickListener(this);
        mLayoutProductInfo.setOnClickListener(this);
        mStaffLayout.setOnClickListener(this);
        mIvCopyOrder.setOnClickListener(this);
        mIvAddressFlag.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Class.forName needs the full class name; if the name does not resolve, the extra start
        // is skipped and the page still closes.
        if (!TextUtils.isEmpty(mBackClass)) {
            try {
                Class clazz = Class.forName(mBackClass);
                startActivity(new Intent(OrderDetailActivity.this, clazz));
            } catch (ClassNotFoundException e) {

            }
        }
        super.finish();
    }

    /**
     * Called on open, after a successful order action event and after a successful payment or complaint; each
     * success rebinds the whole screen.
     */
    private void loadData() {
        mOrderService.orderDetail(mOrderId, new Callback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                // The whole response replaces the previous order, and the flag lets clicks through
                // from now on.
                mOrderInfo = orderInfo;
                mIsLoadOver = true;
                bindBaseData();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the previous order and the flag stay as they were, so a failed reload
                // leaves the last shown order in place.
                showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
        if (mPayHelper != null) {
            mPayHelper.uninit();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so it may touch views directly; the check reads the right
     * button's tag as the last bind left it.
     */
    public void onEventMainThread(OrderHandlerEvent event) {
        // Delete is offered only on the right button: a deleted order is not loaded again.
        if (event.isSuccess() && OrderStatus.DELETE == mBtnRight.getTag()) {
            finish();
        } else if (event.isSuccess()) {
            loadData();
        } else {
            showToast(event.getFailedReason());
        }
    }

    private void bindBaseData() {
        // Hiding every action control first means that a status showing fewer controls than the
        // previous load does not leave stale ones visible.
        statusReset();
        mOrderHandle = new OrderHandlerUtil(this, mOrderInfo);
        mIvOrderStatus.setLayoutParams(mStatusImageLayoutParams);
        mIvOrderStatus.setImageURI(Uri.parse(mOrderInfo.statusFlowImage));
        mTvOrderStatus.setText(mOrderInfo.orderStatusStr);
        mTvUserName.setText(mOrderInfo.userName);
        mTvUserPhone.setText(mOrderInfo.userMobile);
        mTvTechnicianName.setText(mOrderInfo.staffName);
        mTvSubscribeTime.setText(mOrderInfo.appointment);
        // is2Door decides four things here: the address label, whether the map icon shows, whether
        // the store block shows, and the service type text; door orders hide the map icon, so
        // map() is reachable only for store orders.
        mTvAddressFlag
                .setText(mOrderInfo.is2Door() ? R.string.service_address : R.string.store_address);
        mIvAddressFlag.setVisibility(mOrderInfo.is2Door() ? View.GONE : View.VISIBLE);//设置地址
        mTvAddress.setText(mOrderInfo.address);
        if (!mOrderInfo.is2Door()) {
            mRlytStoreInfo.setVisibility(View.VISIBLE);
            // Logo and product images are requested at their display size in pixels.
            int logoSize = getResources().getDimensionPixelSize(R.dimen.order_detail_store_logo_size);
            mIvStoreLogo.setImageURI(mOrderInfo.sellerLogo, logoSize, logoSize);
            mTvStoreName.setText(mOrderInfo.sellerName);
        } else {
            mRlytStoreInfo.setVisibility(View.GONE);
        }
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.order_detail_product_image_size);
        mIvProductImage.setImageURI(mOrderInfo.goodsImage, imageSize,
                imageSize);
        mTvProductName.setText(mOrderInfo.goodsName);
        mTvDuration.setText("耗时:" + mOrderInfo.duration + "分钟");
        mTvProductPrice.setText(String.format(getString(R.string.price), df.format(mOrderInfo.price)));
        mTvSubscribeType
                .setText(mOrderInfo.is2Door() ? R.string.to_door_service : R.string.to_store_service);
        mTvDiscountCoupon.setText(mOrderInfo.promotion);
        mTvOrderPrice.setText(String.format(getString(R.string.price), df.format(mOrderInfo.totalFee)));
        mTvOrderNumber.setText("订单号:" + mOrderInfo.sn);
        mTvCreateTime.setText("下单时间:" + mOrderInfo.createTime);
        // An empty or null remark shows just the label, not the text null.
        mTvOrderRemark.setText("备注:"
                + (TextUtils.isEmpty(mOrderInfo.remark) ? "" : mOrderInfo.remark));
        // Runs last so its status-specific text, such as the description for status 100,
        // overwrites the status text set above.
        operationBtnStatus();
    }

    private void statusReset() {
        mBtnLeft.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);
        mViwPayWay.setVisibility(View.GONE);
        mBtnStoreCode.setVisibility(View.GONE);
        mTvComplain.setVisibility(View.GONE);
    }

    /**
     * Maps the numeric status to the bottom button actions, giving each visible button a text and
     * an OrderStatus tag that onClick later reads. Example: status 106 with isRate true shows
     * subscribe again on the left and delete on the right, so a successful delete event closes the
     * page. Codes with no case of their own and outside 400 to 404 show no buttons, because
     * statusReset already hid them.
     */
    private void operationBtnStatus() {

        switch (mOrderInfo.status) {
            case 100:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.cancel_order);
                mBtnLeft.setTag(OrderStatus.CANCEL);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.to_pay);
                // Only this unpaid state shows the payment picker, whose choice pay() reads.
                mViwPayWay.setVisibility(View.VISIBLE);
                mBtnRight.setTag(OrderStatus.TO_PAY);
                mTvOrderStatus.setText("" + mOrderInfo.orderStatusDesc);
                break;
            case 101:
                mBtnLeft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.refund);
                mBtnRight.setTag(OrderStatus.REFUND);
                break;
            case 103:
                // Store orders only; door orders in this state get no buttons.
                if (!mOrderInfo.is2Door()) {
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText(R.string.call_car);
                    mBtnLeft.setTag(OrderStatus.CALL_CAR);
                    mBtnStoreCode.setVisibility(View.VISIBLE);
                }
                break;
            case 106:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.subscribe_again);
                mBtnLeft.setTag(OrderStatus.SUBSCRIBE_AGAIN);
                if (!mOrderInfo.isRate) {//未评价
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.to_evaluate);
                    mBtnRight.setTag(OrderStatus.EVALUATE);
                } else {//已评价
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.delete_order);
                    mBtnRight.setTag(OrderStatus.DELETE);
                }
                break;
            case 300:
                // Buttons appear only when the order is neither rated nor deleted by the user;
                // otherwise both stay hidden.
                if (!mOrderInfo.isRate && !mOrderInfo.isUserDel) {//未删除
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText(R.string.subscribe_again);
                    mBtnLeft.setTag(OrderStatus.SUBSCRIBE_AGAIN);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.delete_order);
                    mBtnRight.setTag(OrderStatus.DELETE);
                }
                break;

            case 301:
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText(R.string.delete_order);
                mBtnRight.setTag(OrderStatus.DELETE);
                break;
            default://退货
                // Statuses 400 to 403 offer the refund check on the left; 404 instead offers
                // delete on the right.
                if (mOrderInfo.status >= 400 && mOrderInfo.status <= 403) {
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText(R.string.check_refund);
                    mBtnLeft.setTag(OrderStatus.CHECK_REFUND);
                }

                if (mOrderInfo.status == 404) {
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText(R.string.delete_order);
                    mBtnRight.setTag(OrderStatus.DELETE);
                }

                break;
        }

        // The complain link shows for statuses 302, 303 and 400 to 404 whatever isComplain says,
        // and for any other status only when isComplain is false; for example, status 100 with
        // isComplain true hides it.
        if (mOrderInfo.status == 302 || mOrderInfo.status == 303 || (mOrderInfo.status >= 400 && mOrderInfo.status <= 404) || !mOrderInfo.isComplain) {
            mTvComplain.setVisibility(View.VISIBLE);
        } else {
            mTvComplain.setVisibility(View.GONE);
        }

        // Set on every bind; setting the same listener again just replaces it.
        mBtnRight.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before the first successful load every click is dropped.
        if (mIsLoadOver) {
            switch (v.getId()) {
                case R.id.btn_left:
                case R.id.btn_right:
                    // Only the pay tag is handled here, matched by identity against the tag set in
                    // operationBtnStatus; any other tag is cast to OrderStatus and run by the
                    // OrderHandlerUtil built for the current order.
                    if (OrderStatus.TO_PAY == v.getTag()) {
                        pay();
                    } else {
                        mOrderHandle.operationBtnHandler((OrderStatus) v
                                .getTag());
                    }
                    break;
                case R.id.tv_complain:
                    complain();
                    break;
                case R.id.technician_layout:
                    staffDetail();
                    break;
                case R.id.iv_message_btn:
                    message();
                    break;
                case R.id.iv_address_flag:
                    map();
                    break;
                case R.id.rlyt_store_info:
                    storeDetail();
                    break;
                case R.id.btn_store_code:
                    storeCode();
                    break;
                case R.id.layout_product:
                    serviceDetail();
                    break;
                case R.id.iv_copy_order_number:
                    copyOrderNumber();
                    break;

            }
        }
    }

    private void pay() {
        // The callback is fixed when the helper is first created; it reloads the order when
        // errCode is 0 and shows the message for any other code.
        if (mPayHelper == null) {
            mPayHelper = new PayHelper(this, new PayHelper.PayCallback() {
                @Override
                public void onPayResult(int errCode, String msg) {
                    if (errCode == 0) {
                        loadData();
                    } else {
                        showToast(msg);
                    }
                }
            });
        }
        // init runs before every payment, not only when the helper is created.
        mPayHelper.init();
        // Pays for this order id with the method currently chosen in the payment view.
        mPayHelper.pay(mViwPayWay.getPayment(), mOrderId);
    }

    private void complain() {
        Intent intent = new Intent(this, ComplainActivity.class);
        // The key is spelled Order_id, which differs from this class's ORDER_ID value.
        intent.putExtra("Order_id", mOrderId);
        startActivityForResult(intent, 1);
    }

    /** A complaint sent (RESULT_OK) changes what the order offers; unlike an order event it never closes this page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void storeCode() {
        // Opens the order's codeUrl in the web page.
        HomeWebActivity.startOrderService(this, mOrderInfo.codeUrl);
    }

    private void message() {
        // Hands the technician's phone, name, targetId and avatar to CallPop; the popup is
        // anchored to a new view that is not placed in any layout.
        CallPop.getInstance(this, mOrderInfo.staffMobile, mOrderInfo.staffName, mOrderInfo.targetId, mOrderInfo.staffAvatar)
                .showAsDropDown(new View(this));
    }

    private void storeDetail() {
        // The seller id travels twice, as shopId and inside the LoadCondition that Gson serializes
        // to JSON.
        LoadCondition loadCondition = new LoadCondition().setLoadId(mOrderInfo.sellerId);
        Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
        intent.putExtra("shopId", mOrderInfo.sellerId);
        intent.putExtra("shopName", mOrderInfo.sellerName);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition) );
        startActivity(intent);
    }

    private void staffDetail() {
        LoadCondition loadCondition = new LoadCondition().setLoadId(mOrderInfo.staffId);
        Intent intent = new Intent(OrderDetailActivity.this, StaffDetailActivity.class);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
        startActivity(intent);
    }

    private void serviceDetail() {
        LoadCondition loadCondition = new LoadCondition().setLoadId(mOrderInfo.goodsId);
        Intent intent = new Intent(OrderDetailActivity.this,
                ProductDetailActivity.class);
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
        // The goods id is likewise sent both inside the JSON LoadCondition and under PRODUCT_ID.
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, mOrderInfo.goodsId);
        startActivity(intent);
    }

    private void copyOrderNumber() {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the order number text is copied.
        clip.setPrimaryClip(ClipData.newPlainText(null, mOrderInfo.sn));
        showToast("订单号已复制");
    }

    private void map() {
        // Without a map point there is nothing to locate, so only a toast appears.
        if (TextUtils.isEmpty(mOrderInfo.mapPoint)) {
            showToast("店铺地址未找到");
        } else {
            // A ShopInfo built from the order's seller name, address and map point is passed as a
            // Parcelable under shopInfo.
            ShopInfo info = new ShopInfo();
            info.name = mOrderInfo.sellerName;
            info.address = mOrderInfo.address;
            info.mapPoint = mOrderInfo.mapPoint;
            Bundle b = new Bundle();
            Intent intent = new Intent(this, ShowShopAddressActivity.class);
            b.putParcelable("shopInfo", info);
            intent.putExtras(b);
            startActivity(intent);
        }
    }
}
