/*
 * App configuration: version, service phone, messaging ids, open cities with areas, payment
 * methods, and the reason lists for complaints and refunds.
 */
package com.raltedex.seallibrary.model;

import java.util.List;

/**
 * app.init 返回的配置.
 */
public class ConfigInfo {
    public String appVersion;
    public String serviceTel;
    public String targetId;
    public String appkey;
    public String activityUrl;
    public CityInfo defaultCity;
    public List<CityInfo> province; //开通城市
    public List<Payment> payments;
    public List<String> complaint;
    public List<String> refundReason;
}
