/*
 * Holds the app's fixed web page addresses, all built on one host. Detail pages differ only by
 * type values 1 to 8; the system message page has its own path. Changing BASE_URL moves all of
 * them.
 */
package com.raltedex.seallibrary.comm;

public class URLConstans {

    public static final String BASE_URL = "https://wap.shop.example";

    /**
     * Each type number selects the page named in its trailing comment.
     */
    public static final String AGREEMENT_URL = BASE_URL + "/more/detail?type=1"; // 用户协议
    public static final String FUNCTION_URL = BASE_URL + "/more/detail?type=2"; // 功能介绍
    public static final String REFUND_URL = BASE_URL + "/more/detail?type=3"; // 退款政策
    public static final String ACTIVITY_URL = BASE_URL + "/more/detail?type=4"; // 平台活动
    public static final String INTEGRITY_URL = BASE_URL + "/more/detail?type=5"; // 诚信经营
    public static final String SHARE_URL = BASE_URL + "/more/detail?type=6"; // 分享有礼说明
    public static final String ABOUT_URL = BASE_URL + "/more/detail?type=7"; // 关于我们
    public static final String DISCLAIMER_URL = BASE_URL + "/more/detail?type=8"; // 法律声明
    public static final String SYS_MESSAGE = BASE_URL + "/UserCenter/systemmessage"; // 系统消息
}
