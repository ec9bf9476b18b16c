/*
 * An order list page together with two counts, ingNum and commentNum.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

public class OrderListPack {
    public int ingNum;
    public int commentNum;
    public List<OrderInfo> orderList;
}
