package com.raltedex.seallibrary.model;

/**
 * 登录用户信息, cached with PreferenceUtils.
 */
public class UserInfo {
    public int id;
    public String apitoken;
    public String name;
    public String mobile;
    public String avatar;
    public String targetId;
    //默认地址, never null for callers that read it unguarded
    public UserAddress address = new UserAddress();
}
