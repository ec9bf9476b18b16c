/*
 * Shows the activity list in the base list fragment's grid and routes each tap by the item's time
 * status. onViewCreated tags the page, builds the activity service and then calls initData, so the
 * service exists before any request. requestData hands its callback straight to activityList, and
 * deliveryResult returns the list unchanged. A tap opens the detail screen only for status 0,
 * while statuses 1 and 2 show a toast instead.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.activity.ActivityDetailActivity;
import com.raltedex.mro2o.adapter.ActivityListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.ActivityActionImpl;
import com.raltedex.seallibrary.model.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends BaseListFragment<List<ActivityInfo>> implements AdapterView.OnItemClickListener {
    private ActivityActionImpl mActivityService;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTag(TagManager.ACTIVITY_LIST_FRAGMENT);
        mActivityService = new ActivityActionImpl(getActivity());
        initData();
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected CommonAdapter setAdapter() {
        return new ActivityListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected List deliveryResult(List<ActivityInfo> result) {
        return result;
    }

    @Override
    protected void requestData(int currentPage, Callback callback) {
        // currentPage is not forwarded, so every request asks for the same list.
        mActivityService.activityList(callback);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: timeStatus 0 starts ActivityDetailActivity with the item's id as "activityId",
        // 1 shows a not-started toast, 2 an ended toast, and any other value does nothing.
        int status = ((ActivityInfo) mAdapter.getItem(position)).timeStatus;
        switch (status) {
            case 0:
                Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                intent.putExtra("activityId", ((ActivityInfo) mAdapter.getItem(position)).id);
                startActivity(intent);
                break;
            case 1:
                showToast("活动未开始");
                break;
            case 2:
                showToast("活动已结束");
                break;
            default:
                break;
        }
    }


}
