package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ShopInfo;

import java.util.List;

/**
 * Shop list and single-shop queries. getShopList takes both a sort and an orderby value, and
 * getShopDetail's only argument is named status.
 */
public interface ShopCategoryAction
{
	/**
	 * 门店列表
	 * 
	 * @param p
	 * @param cityid
	 * @param cate_id
	 * @param keyword
	 * @param area_id
	 * @param sort
	 * @param orderby
	 * @param min_price
	 * @param max_price
	 * @param listener
	 */
	void getShopList(int p, int cityid, int cate_id, String keyword, int area_id, int sort, String orderby, int min_price, int max_price,
			Callback<List<ShopInfo>> listener);

	/**
	 * 单店信息接口
	 * 
	 * @param status
	 * @param listener
	 */
	void getShopDetail(int status, Callback<ShopInfo> listener);

}
