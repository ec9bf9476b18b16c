/*
 * Holds the constant labels that screens pass for page statistics, as SysMessageFragment passes
 * SYS_MESSAGE_FRAGMENT to setPageTag. Values for activity constants begin with "A" and those for
 * fragment constants with "F", followed by the page's Chinese name. As compile-time constants, the
 * strings are copied into every class that uses them, so after changing a value each user must be
 * recompiled.
 */
package com.raltedex.mro2o.helper;

/**
 * 页面统计的Tag
 */
public class TagManager {
    public final static String MAIN_ACTIVITY = "A首页";
    public final static String LOGIN_ACTIVITY = "A登录";
    public final static String PRODUCT_GRID_FRAGMENT = "F服务列表";
    public final static String Product_Grid_Activity = "A服务列表";
    public final static String STORE_LIST_ACTIVITY = "A店铺列表";
    public final static String STAFF_LIST_ACTIVITY = "A技师列表";
    public final static String PERSONAL_FRAGMENT = "F个人中心";
    public final static String SYS_MESSAGE_FRAGMENT = "F系统消息";
    public final static String ACTIVITY_DETAIL_ACTIVITY = "A活动详情";
    public final static String CREATE_ORDER_ACTIVITY = "A下单页面";
    public final static String COMPLAIN_ACTIVITY = "A投诉页面";
    public final static String EVALUATE_ACTIVITY = "A评价页面";
    public final static String OBTAIN_COUPON_ACTIVITY = "A领取优惠券";
    public final static String SETTING_ACTIVITY = "A设置页面";
    public final static String EDIT_PERSONAL_ACTIVITY = "A编辑个人资料";
    public final static String ADDRESS_COMMON_ACTIVITY = "A常用地址列表";
    public final static String CHOOSE_CITY_ACTIVITY = "A选择城市";
    public final static String CHOOSE_ADDRESS_ACTIVITY = "A地图选择地址";
    public final static String FEEDBACK_ACTIVITY = "A意见反馈";
    public final static String ABOUT_ACTIVITY = "A关于我们";
    public final static String COUPON_ACTIVITY = "A优惠券列表";
    public final static String COLLECT_ACTIVITY_TAG = "A收藏页面";
    public final static String SEEK_ACTIVITY = "A搜索页面";
    public final static String SELECT_TIME_ACTIVITY = "A选择预约时间";
    public final static String STORE_DETAIL_ACTIVITY = "A店铺预约时间";
    public final static String STORE_EVALUATE_ACTIVITY = "A店铺评价";
    public final static String STAFF_EVALUATE_ACTIVITY = "A技师下单";
    /**
     * A fragment and its host activity get separate labels, as with COUPON_ACTIVITY and this one,
     * so the fragment can be tagged on its own.
     */
    public final static String COUPON_FRAGMENT = "F优惠券列表";
    public final static String ORDER_LIST_FRAGMENT = "F订单列表";
    public final static String ACTIVITY_LIST_ACTIVITY = "A活动列表";
    public final static String ACTIVITY_LIST_FRAGMENT = "F活动列表";
    public final static String ACTIVITY_DETAIL_FRAGMENT = "F活动详情";
    public final static String HOME_FRAGMENT = "F首页";
    public final static String STAFF_EVALUATE_LIST_FRAGMENT = "F技师下单";
    public final static String STORE_EVALUATE_LIST_FRAGMENT = "F店铺下单";
    public final static String SHOP_DETAIL_ACTIVITY = "A商铺详情";
    public final static String STAFF_DETAIL_ACTIVITY = "A技师详情";
    public final static String PRODUCT_DETAIL_ACTIVITY = "A商品详情";
    public final static String CHOOSE_ADDRESS_LIST_ACTIVITY = "A地图选择地址列表";
    public final static String SHARE_ACTIVITY = "A分享页面";
    public final static String SYS_MESSAGE_ACTIVITY = "A系统消息";
    public final static String REFUND_CONFIRM_ACTIVITY = "A申请退款";
    public final static String STAFF_LIST_FRAGMENT = "F技师列表";
    public final static String SHOP_LIST_FRAGMENT = "F商铺列表";
    public final static String ORDER_DETAIL_ACTIVITY = "A订单详情";
    public final static String Create_Order_For_Friend_Activity = "A为自己/好友下单";
    public final static String VIEW_IMAGE_ACTIVITY = "A相册";
    public final static String SHOW_SHOPADDRESS_ACTIVITY = "A店铺地址地图显示";
    public final static String SHOP_CATEGORY_FRAGMENT = "F技师/店铺";
}
