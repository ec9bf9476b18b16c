/*
 * Turns each order operation (listing, detail, creation, cancellation, deletion, appointment
 * slots, payment, price calculation, refund, review, complaint and promotion lookup) into a
 * form-encoded POST. Each public method follows the same path: it puts its arguments into a
 * HashMap under the server's field names, converts that map with Api.getParams, asks the Retrofit
 * OrderService proxy for a typed Call, and passes the Call with the caller's callback to
 * Request.addRequst. No method returns anything, so results can only come back through the
 * callback. The only state the methods share is the service proxy created in the constructor.
 */
package com.raltedex.seallibrary.api.impl;

import com.raltedex.fwlibrary.api.base.Api;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Request;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.seallibrary.api.action.OrderAction;
import com.raltedex.seallibrary.model.AppointmentDay;
import com.raltedex.seallibrary.model.CreateOrderModel;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderListPack;
import com.raltedex.seallibrary.model.OrderPromotionPack;
import com.raltedex.seallibrary.model.PayLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 订单相关接口service实现
 */
public class OrderActionImpl implements OrderAction {

    /**
     * Retrofit proxy for OrderService, set once in the constructor and reused by every request
     * method.
     */
    private OrderService mServices;

    public OrderActionImpl() {
        // Unlike the other action classes here, this one takes no Context and does not extend
        // BaseActionImpl; it gets its proxy straight from Api.getService.
        this.mServices = Api.getService(OrderService.class);
    }

    @Override
    public void orderList(int page, int status, final Callback<OrderListPack> listener) {
        // The map is typed HashMap<String, Object>, so the int page and status values are boxed as
        // Integer and left to Api.getParams to turn into the String values that @FieldMap expects.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("status", status);
        // Building the Call does not send anything; the request and its delivery to the listener
        // are left to Request.addRequst on the next line.
        Call<Result<OrderListPack>> call = mServices.orderList(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderDetail(int id, final Callback<OrderInfo> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<Result<OrderInfo>> call = mServices.orderDetail(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderCreate(CreateOrderModel order, final Callback<OrderInfo> listener) {
        // The order argument must not be null, since its fields are read directly. All eleven
        // fields are copied unchanged under keys that match the field names, so a new server field
        // needs both a CreateOrderModel field and a put here.
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("address", order.address);
        parames.put("mapPoint", order.mapPoint);
        parames.put("staffId", order.staffId);
        parames.put("sellerId", order.sellerId);
        parames.put("goodsId", order.goodsId);
        parames.put("appointment", order.appointment);
        parames.put("userName", order.userName);
        parames.put("userMobile", order.userMobile);
        parames.put("buyRemark", order.buyRemark);
        parames.put("promotionId", order.promotionId);
        parames.put("isToStore", order.isToStore);
        Call<Result<OrderInfo>> call = mServices.orderCreate(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderCancel(int id, String cancelRemark, final Callback<OrderInfo> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // Cancelling sends the order id with a free-text reason, and the listener receives the
        // updated OrderInfo rather than nothing.
        parames.put("id", id);
        parames.put("cancelRemark", cancelRemark);
        Call<Result<OrderInfo>> call = mServices.orderCancel(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderDelete(int id, final Callback<Void> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // Deletion is typed as Result<Void>, so the listener's success carries no order data; only
        // the outcome matters.
        parames.put("id", id);
        Call<Result<Void>> call = mServices.orderDelete(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void appointmentTime(int staffId, int goodsId, int sellerId, final Callback<List<AppointmentDay>> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // All three ids are always sent together to the staff.appointment path, and the reply is a
        // list of AppointmentDay entries, one per bookable day.
        parames.put("staffId", staffId);
        parames.put("goodsId", goodsId);
        parames.put("sellerId", sellerId);
        Call<Result<List<AppointmentDay>>> call = mServices.appointmentTimeList(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderPay(int id, String payment, final Callback<PayLog> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // The payment string is passed through as given, without being checked here, and the reply
        // is a PayLog rather than an updated order.
        parames.put("id", id);
        parames.put("payment", payment);
        Call<Result<PayLog>> call = mServices.orderPay(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderMoneyCompute(int goodsId, int promotionId, final Callback<OrderPromotionPack> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // The goods id and promotion id are sent to order.moneycompute, which works out the price
        // on the server; this class does no arithmetic of its own.
        parames.put("goodsId", goodsId);
        parames.put("promotionId", promotionId);
        Call<Result<OrderPromotionPack>> call = mServices.orderMoneyCompute(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderRefund(int id, String content, final Callback<OrderInfo> listener) {
        HashMap<String, Object> parames = new HashMap<>();
        // The refund reason goes under the key "content", the same key that reviews and complaints
        // use for their text.
        parames.put("id", id);
        parames.put("content", content);
        Call<Result<OrderInfo>> call = mServices.orderRefund(Api.getParams(parames));
        Request.addRequst(call, listener);
    }

    @Override
    public void commitEvaluate(int orderId, String content, float professional, float environment, float communication, List<String> images, final Callback<Void> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The order id is sent under the key "id", not "orderId". The three float ratings are
        // boxed as Float and the images list goes in as one List value, so how it ends up as form
        // text depends on Api.getParams.
        map.put("id", orderId);
        map.put("content", content);
        map.put("professional", professional);
        map.put("environment", environment);
        map.put("communication", communication);
        map.put("images", images);
        Call<Result<Void>> call = mServices.commitEvaluate(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    @Override
    public void orderComplaint(int id, String content, List<String> images, final Callback<Void> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The image list is placed under the key "image" for the order.complaint path.
        map.put("id", id);
        map.put("content", content);
        map.put("image", images);
        Call<Result<Void>> call = mServices.orderComplaint(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    @Override
    public void canUsePromotions(int id, final Callback<Object> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // The reply payload is declared as plain Object, so no model class is bound to it and the
        // listener has to interpret the result itself.
        map.put("id", id);
        Call<Result<Object>> call = mServices.canUsePromotions(Api.getParams(map));
        Request.addRequst(call, listener);
    }

    /**
     * 订单相关接口retrofit接口
     */
    interface OrderService {

        /**
         * 获取订单列表
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.lists")
        Call<Result<OrderListPack>> orderList(@FieldMap Map<String, String> params);

        /**
         * 获取订单详情
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.detail")
        Call<Result<OrderInfo>> orderDetail(@FieldMap Map<String, String> params);

        /**
         * 创建订单
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.create")
        Call<Result<OrderInfo>> orderCreate(@FieldMap Map<String, String> params);

        /**
         * 用户取消订单
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.cancel")
        Call<Result<OrderInfo>> orderCancel(@FieldMap Map<String, String> params);

        /**
         * 删除订单
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.delete")
        Call<Result<Void>> orderDelete(@FieldMap Map<String, String> params);

        /**
         * 用户请求服务者可预约的日期和时间列表
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("staff.appointment")
        Call<Result<List<AppointmentDay>>> appointmentTimeList(@FieldMap Map<String, String> params);

        /**
         * 支付
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.pay")
        Call<Result<PayLog>> orderPay(@FieldMap Map<String, String> params);

        /**
         * 获取价钱
         */
        @FormUrlEncoded
        @POST("order.moneycompute")
        Call<Result<OrderPromotionPack>> orderMoneyCompute(@FieldMap Map<String, String> params);

        /**
         * 发起订单的退款申请-会进入退款订单列表中
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("order.refund")
        Call<Result<OrderInfo>> orderRefund(@FieldMap Map<String, String> params);

        /**
         * 提交评论
         *
         * @param params
         * @return
         */
        @FormUrlEncoded
        @POST("rate.order.create")
        Call<Result<Void>> commitEvaluate(@FieldMap Map<String, String> params);

        /**
         * 投诉
         */
        @FormUrlEncoded
        @POST("order.complaint")
        Call<Result<Void>> orderComplaint(@FieldMap Map<String, String> params);

        /**
         * Like every method in this interface, this is a form-encoded POST whose fields come from
         * the map, but its path sits under user.promotion rather than order.
         */
        @FormUrlEncoded
        @POST("user.promotion.usepromotions")
        Call<Result<Object>> canUsePromotions(@FieldMap Map<String, String> params);


    }

}
