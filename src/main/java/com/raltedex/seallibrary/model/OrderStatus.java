/*
 * Maps each order action to a display label and an int index, with a static lookup from index to
 * label.
 */
package com.raltedex.seallibrary.model;

public enum OrderStatus {
    CANCEL("取消", 11),
    TO_PAY("去支付", 21),
    DELETE("删除", 22),
    REFUND("申请退款", 23),
    CHECK_REFUND("查看退款", 24),
    CALL_CAR("呼叫专车", 12),
    SUBSCRIBE_AGAIN("再约", 13),
    EVALUATE("评价", 25),
    TO_STORE_CODE("到店验证码", 26);

    private String name;
    private int index;

    /**
     * 通过index获取对应枚举名字
     *
     * @param index 状态值
     * @return 对应的名字, 无匹配时为null
     */
    public static String getName(int index) {
        // Scans values() in declaration order, and the first constant whose index matches wins.
        // For example, getName(12) returns the CALL_CAR label even though 12 is declared sixth; an
        // index with no match gives null.
        for (OrderStatus c : OrderStatus.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    OrderStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public OrderStatus setName(String name) {
        this.name = name;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public OrderStatus setIndex(int index) {
        this.index = index;
        return this;
    }
}
