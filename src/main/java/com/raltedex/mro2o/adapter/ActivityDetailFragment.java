/*
 * Declares the list fragment for activity goods on top of BaseListFragment. It overrides the base
 * class's adapter, page-request and result-extraction hooks for ActivityGoodsInfo items.
 */
package com.raltedex.mro2o.adapter;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.fragment.BaseListFragment;
import com.raltedex.seallibrary.model.ActivityGoodsInfo;

import java.util.List;

/**
 * 活动商品列表
 */
public class ActivityDetailFragment extends BaseListFragment<ActivityGoodsInfo>
{
    @Override
    protected CommonAdapter setAdapter()
    {
        return null;
    }

    @Override
    protected void requestData(int page, Callback<ActivityGoodsInfo> callback)
    {

    }


    @Override
    protected List deliveryResult(ActivityGoodsInfo actModel)
    {
        return null;
    }

}
