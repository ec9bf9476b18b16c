/*
 * Declares the two app-level requests: startup init returning ConfigInfo and the home
 * configuration returning HomeData, each delivered through a Callback.
 */
package com.raltedex.seallibrary.api.action;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.HomeData;

public interface AppAction
{
    /**
     * 程序初始化并获取配置信息
     *
     * @param listener
     */
    void init(Callback<ConfigInfo> listener);

    /**
     * 获取首页Banner相关配置
     *
     * @param callback
     */
    void homeConfig(Callback<HomeData> callback);
}
