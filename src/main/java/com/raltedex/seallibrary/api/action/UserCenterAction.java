package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.MapPoi;
import com.raltedex.seallibrary.model.ShareInfo;
import com.raltedex.seallibrary.model.UserAddress;
import com.raltedex.seallibrary.model.UserInfo;
import com.raltedex.seallibrary.model.UserPromotion;
import com.raltedex.seallibrary.model.UserStatus;

import java.util.List;

/**
 * Profile, address, feedback, map lookup, share and coupon requests. In
 * getWebServiceByTencentSearch the callback is not the last parameter, because city follows it.
 * defaultAddress takes the address id. promotionList pages start at 1, and status is 0 unused,
 * 1 used or 2 expired. promotionExChange takes type 1 with a coupon id, or type 2 with a code.
 */
public interface UserCenterAction {
	/**
	 * 查看其他用户(美容师)信息
	 * 
	 * @param user_id
	 *            用户id
	 * @param callback
	 */
	void chatUserInfo(String user_id, final Callback<UserInfo> callback);

	/**
	 * 会员信息 加地址列表
	 * 
	 */
	void userStatus(final Callback<UserStatus> callback);

	/**
	 * 地址列表
	 * 
	 */
	void getAddressLists(final Callback<List<UserAddress>> callback);


	/**
	 * 添加用户地址
	 * 
	 * @param mapPoint  坐标 "纬度,经度"
	 * @param address   地址描述
	 * @param doorplate 门牌号
	 * @param callback
	 */
	void addAddress(String mapPoint, String address, String doorplate, final Callback<UserAddress> callback);

	/**
	 * 删除用户地址
	 * 
	 * @param id       地址id
	 * @param callback
	 */
	void deleteAddress(int id, final Callback<Void> callback);


	/**
	 * 编辑用户信息
	 * 
	 * @param name    昵称
	 * @param avatar  头像图片路径
	 * @param callback
	 */
	void updateUserInfo(String name, String avatar, final Callback<UserInfo> callback);

	/**
	 * 设置默认地址
	 * 
	 * @param addressId 用户地址id
	 * @param callback
	 */
	void defaultAddress(int addressId, final Callback<List<UserAddress>> callback);

	/**
	 * 反馈
	 * 
	 * @param content 内容
	 * @param deviceType 设备类型 如"android"
	 * 
	 */
	void feedback(String content, String deviceType, final Callback<Void> callback);

	/**
	 * 返回腾讯地图给的数据结构体数组
	 *
	 * @param key      键 当你用第一个文本框改变时需要传过来
	 * @param callback
	 */
	void getAddressByWebService(String key, final Callback<List<MapPoi>> callback);

	/**
	 * 提取腾讯地图内部方法通过接口返回数据结构体数组1
	 *
	 * @param city     地址 比如福州 从个人中心传过来
	 * @param callback
	 */
	void getWebServiceByTencentSearch(final int page, final String keyword, double latitude, double longitude, final Callback<List<MapPoi>> callback, final String city);

	/**
	 * 分享
	 *
	 * @param type     类型 默认传2
	 * @param callback
	 */
	void shareData(int type, final Callback<ShareInfo> callback);

	/**
	 * 兑换优惠券
	 *
	 * @param type    1 按id领取 2 按兑换码兑换
	 * @param sn      兑换码
	 * @param id      优惠券id
	 */
	void promotionExChange(int type, String sn, int id, final Callback<UserPromotion> callback);

	/**
	 * 优惠券列表
	 *
	 * @param status   0 未使用 1已使用 2已过期
	 * @param goodsId  商品id
	 * @param page     页码 从1开始
	 */
	void promotionList(int status, int goodsId, int page, final Callback<List<UserPromotion>> callback);

}
