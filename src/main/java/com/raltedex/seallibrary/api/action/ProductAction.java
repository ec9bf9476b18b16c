package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ProductInfo;

import java.util.List;

import retrofit.Call;

/**
 * productList returns its Call, unlike the other actions, so the caller can keep or cancel the
 * request. sort runs from 0 to 3.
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
     * @param page       页码
     * @param city_id    城市ID
     * @param cate_id    分类id
     * @param area_id    商圈id
     * @param sort       排序 0.默认排序 1.成交最高 2.价格最高 3.价格最低
     * @param keyword    关键字
     * @param min_price  最小价
     * @param max_price  最大价
     * @param listener
     * @return
     */
    Call productList( int page,int city_id,  int cate_id, int area_id, int sort, String keyword, int min_price, int max_price,  Callback<List<ProductInfo>> listener);


}
