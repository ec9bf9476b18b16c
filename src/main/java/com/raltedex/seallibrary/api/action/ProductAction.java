package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ProductInfo;

import java.util.List;

import retrofit.Call;

/**
 * productList returns its Call, unlike the other actions, so the caller can keep or cancel the
 * request. type, sort and serviceType take the values of ProductGridLoadCondition's TYPE_, SORT_
 * and SERVICE_TYPE_ constants.
 */
public interface ProductAction
{


    /**
     * 商品详情
     *
     * @param id
     * @param listener
     */
    void productDetail( int id, Callback<ProductInfo> listener);

    /**
     * 商品列表
     *
     * @param page        页码
     * @param type        类型 1门店 2技师 3标签 4分类
     * @param id          门店、技师或标签的id
     * @param sort        排序
     * @param serviceType 服务方式 0全部 1上门 2到店
     * @param keyword     关键字
     * @param isCollect   1 只看收藏
     * @param activityId  活动id
     * @param listener
     * @return
     */
    Call productList( int page,int type,  int id, int sort, int serviceType, String keyword, int isCollect, int activityId,  Callback<List<ProductInfo>> listener);


}
