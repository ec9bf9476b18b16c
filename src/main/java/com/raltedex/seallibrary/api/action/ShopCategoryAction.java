package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ShopInfo;

import java.util.List;

/**
 * Shop list and single-shop queries. getShopList takes a sort, the area, staff and map point
 * filters, a type and id pair, a keyword, a page and a collect flag, and getShopDetail takes the
 * shop id.
 */
public interface ShopCategoryAction
{
	/**
	 * 门店列表
	 * 
	 * @param sort
	 * @param areaId
	 * @param staffId
	 * @param mapPoint
	 * @param type
	 * @param id
	 * @param keyWords
	 * @param page
	 * @param isCollect
	 * @param listener
	 */
	void getShopList(int sort, int areaId, int staffId, String mapPoint, int type, int id, String keyWords, int page, int isCollect,
			Callback<List<ShopInfo>> listener);

	/**
	 * 单店信息接口
	 * 
	 * @param shopId
	 * @param listener
	 */
	void getShopDetail(int shopId, Callback<ShopInfo> listener);

}
