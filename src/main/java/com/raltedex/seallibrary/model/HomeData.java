/*
 * Groups the home page lists: categories, menu labels, and two AdvInfo lists for recommendations
 * and banners. Each list stays null unless filled.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * "banner":[{"id":10,"type":"","arg":"","image":"...","name":""},{"id":11,"type":"","arg":"","image":
 * <p>
 * <p>
 * "menu":[{"id":3,"name":"Bonuses","image":"..."}
 * <p>
 * "recommend":[{"id":1,"type":1,"name":"111","image":"...","arg":"1"
 */
public class HomeData {
    public List<CategoryInfo> category;
    public List<LabelInfo> menu;
    public List<AdvInfo> recommend;
    public List<AdvInfo> banner;
}
