package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.AppointmentDay;
import com.raltedex.seallibrary.model.CreateOrderModel;
import com.raltedex.seallibrary.model.OrderInfo;
import com.raltedex.seallibrary.model.OrderListPack;
import com.raltedex.seallibrary.model.OrderPromotionPack;
import com.raltedex.seallibrary.model.PayLog;

import java.util.List;

/**
 * Order requests. orderMoneyCompute computes duration and amount for a product and coupon.
 * orderList status runs from 1 to 8, where 1 means all. commitEvaluate takes the same fields as
 * EvaluateAction.evaluateOrder. canUsePromotions hands back a plain Object, so callers must cast
 * the result. appointmentTime takes the staff, product and shop ids.
 */
public interface OrderAction
{

    /**
     * 订单详情
     *
     * @param id       order id
     * @param callback
     */
    void orderDetail(int id, Callback<OrderInfo> callback);

    /**
     * 创建订单
     *
     * @param model    商品id等相关信息
     * @param callback
     */
    void orderCreate(CreateOrderModel model, Callback<OrderInfo> callback);

    /**
     * 订单详情时长，金额计算(立即服务、预约服务时计算使用)
     *
     * @param goodsId     商品id
     * @param promotionId 优惠券id
     * @param callback
     */
    void orderMoneyCompute(int goodsId, int promotionId, Callback<OrderPromotionPack> callback);

    /**
     * 订单列表
     *
     * @param page
     * @param status   1.所有 2.待付款 3.已付款 4.预约 5.完工 6.评价7.投诉 8.退款
     * @param callback
     */
    void orderList(int page, int status, Callback<OrderListPack> callback);

    /**
     * 删除订单
      */
    void orderDelete(int orderId, Callback<Void> callback);


    /**
     * 支付订单
      */
    void orderPay(int orderId, String payType, Callback<PayLog> callback);

    /**
     * 订单退款
      */
    void orderRefund(int orderId, String reason, Callback<OrderInfo> callback);

    /**
     * 取消订单
      */
    void orderCancel(int orderId, String reason, Callback<OrderInfo> callback);


    /**
     * 提交评价
      */
    void commitEvaluate(int orderId, String content, float professional, float environment, float communication,
                        List<String> images, Callback<Void> callback);


    /**
     * 订单投诉
     *
     * @param order_id 订单id
     * @param reason   原因
     * @param images 图片
     * @param callback
     */
    void orderComplaint(int order_id, String reason, List<String> images, Callback<Void> callback);

    /**
     * 订单可用优惠券
     *
     * @param order_id 订单id
     * @param callback
     */
    void canUsePromotions(int order_id, Callback<Object> callback);




    /**
     * 获取预约时间
     *
     * @param staffId  服务人员id
     * @param goodsId  商品id
     * @param sellerId 门店id
     * @param callback
     */
    void appointmentTime(int staffId,int goodsId, int sellerId,Callback<List<AppointmentDay>> callback);


}
