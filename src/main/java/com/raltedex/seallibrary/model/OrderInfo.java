/*
 * Holds one order's details as public fields: seller, amounts, status text, service and
 * appointment data, staff, and a set of boolean flags saying which actions the order allows.
 * is2Door is its only logic.
 */
package com.raltedex.seallibrary.model;

/**
 * 订单实体类.
 */
public class OrderInfo {
    public int id;
    public int sellerId;
    public String sellerName;
    public String sellerLogo;
    public String sn;
    public double totalFee;
    public int status;
    public String orderStatusStr;
    public String orderStatusDesc;
    public String codeUrl;
    public String createTime;
    public int serviceType;  //1到家  2到店
    public int duration;
    public String goodsName;
    public String goodsImage;
    public String userName;
    public String userMobile;
    public String address;
    public String appointment;
    public String remark;
    //工单信息
    public String cancelRemark;
    public int staffId;
    public String staffAvatar;
    public String staffName;
    public String staffMobile;
    /**
     * Each isCan flag is a plain boolean that stays false until set.
     */
    public boolean isCanRate;
    public boolean isCanComplaint;
    public boolean isCanPay;
    public boolean isCanCar;
    public boolean isCanApp;
    public boolean isCanCancel;
    public boolean isCanDelete;
    public boolean isCanRefund;
    public boolean isCanViewRefund;
    public boolean isCanCode;
    public boolean isComplain;
    public boolean isRate;
    public boolean isUserDel;
    //留给特殊处理(比如刷新支付状态)
    public String targetId;
    //列表直接加载二维码
    public String refundUrl;
    //显示倒计时
    public long payCountdown;
    public String mapPoint;
    public String promotion;
    public double price;
    public int goodsId;

    /**
     * Compares against ProductInfo.SERVICE_TYPE_TO_DOOR (1), so a serviceType of 2 or the default
     * 0 both give false.
     */
    public boolean is2Door() {
        return serviceType == ProductInfo.SERVICE_TYPE_TO_DOOR;
    }

    public String statusFlowImage;
}
