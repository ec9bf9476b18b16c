package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;
import com.raltedex.seallibrary.model.ActivityInfo;

import java.util.List;

/**
 * price chooses the sort field and times chooses the direction. Both are sent unchanged, along
 * with makeType.
 */
public interface ActivityAction
{
    /**
     * 活动列表接口
     *
     * @param listener
     */
    void activityList(Callback<List<ActivityInfo>> listener);

    /**
     * 活动列表商品接口
     *
     * @param page        页码
     * @param activityId  活动id
     * @param price       排序字段 0:默认 1:价格 2:成交 3:评论
     * @param times       排序值 1:升序 2:降序
     * @param makeType 是否即约即到（即时订单）0:否 1:是
     * @param listener
     */
    void activityGoodsList(int page, int activityId, int price, int times, int makeType, Callback<List<ActivityGoodsInfo>> listener);


}
