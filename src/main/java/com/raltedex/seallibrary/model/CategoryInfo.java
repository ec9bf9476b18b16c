/*
 * A home-page category with its product list and a checked flag that starts false.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * 首页顶部菜单
 * "id":34,"name":"肌肤提升"
 */
public class CategoryInfo {
    public int id;  //该字段不使用，保留
    public String name;
    public List<ProductInfo> goods;
    public boolean isChecked = false;
}
