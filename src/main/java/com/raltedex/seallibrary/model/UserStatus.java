/*
 * Counts shown in the personal centre: coupons, new coupons and unread messages.
 */
package com.raltedex.seallibrary.model;

/**
 * msg.status 返回的个人中心计数.
 */
public class UserStatus {
    public int favorableCount;
    public int newFavorableCount;
    public int newMsgCount;
}
