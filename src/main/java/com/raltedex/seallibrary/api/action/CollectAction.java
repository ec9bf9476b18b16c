package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Result;

/**
 * Both calls use the same type codes, and a favourite is identified by its type and id pair.
 */
public interface CollectAction
{
    /**
     * 收藏
     *
     * @param type     收藏的类型 1.会员 2.门店 3.商品 4.好店
     * @param id
     * @param callback
     */
    void collection(int type, int id, Callback<Result<Void>> callback);

    /**
     * 取消收藏
     *
     * @param type     收藏的类型 1.会员 2.门店 3.商品 4.好店
     * @param id
     * @param callback
     */
    void unFavorite(int type, int id, Callback<Result<Void>> callback);
}
