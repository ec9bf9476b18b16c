package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.RatePack;

import java.util.List;

/**
 * evaluateList is paged and filtered by target type and rating status. evaluateOrder sends scores
 * as floats, and the implementation sends the order id under the key "id".
 */
public interface EvaluateAction
{
    /**
     * 评论列表接口
     *
     * @param page     页码
     * @param type     1.会员 2.门店 3.商品
     * @param id       会员或门店或商品列表id
     * @param status   1.综合 2.好评 3.中评 4.差评 5.带图
     * @param callback
     */
    void evaluateList(int page, int type, int id, int status, Callback<RatePack> callback);

    /**
     * 订单评论
     *
     * @param order_id         订单id
     * @param content          内容
     * @param professional     专业程度
     * @param environment      服务环境
     * @param communication    服务量
     * @param images 评论图片 多张逗号分开 目前只传一张
     * @param callback
     */
    void evaluateOrder(int order_id, String content, float professional, float environment, float communication, List<String>
            images, Callback<Void> callback);
}
