/*
 * Appointment time picker: reads a LoadCondition from the intent and fetches bookable days for its
 * staff, service and store through OrderActionImpl.appointmentTime. It then shows the days in a
 * horizontal list and the selected day's hours in a five-column grid. The two click listeners
 * share mDays and mIndex: a day tap records its position and swaps the grid's hours. A tap on an
 * hour whose status is 0 writes the chosen time into the LoadCondition and opens
 * CreateOrderActivity with it as JSON.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.AppointmentTimeAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.DividerGridItemDecoration;
import com.raltedex.mro2o.utils.DividerLine;
import com.raltedex.seallibrary.api.impl.OrderActionImpl;
import com.raltedex.seallibrary.model.AppointmentDay;
import com.raltedex.seallibrary.model.AppointmentHour;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

import java.util.List;

public class SelectTimeActivity extends ExBaseActivity
{
    private AppointmentTimeAdapter mDayAdapter;
    private AppointmentTimeAdapter mTimeAdapter;
    private RecyclerView mRVDay;
    private RecyclerView mRVTime;
    private List<AppointmentDay> mDays;
    private OrderActionImpl mOrderAction;
    private LoadCondition mLoadCondition;
    /**
     * Position of the selected day in mDays; DayListener sets it before refilling the grid, so
     * TimeListener reads hours of the day that is shown.
     */
    private int mIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_time);
        setPageTag(TagManager.SELECT_TIME_ACTIVITY);
        String json = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
        // The whole condition is kept and later extended with a time, so fields from the previous
        // screen pass on to order creation.
        mLoadCondition = new Gson().fromJson(json, LoadCondition.class);
        initView();
    }

    private void initView()
    {
        setTitle("预约时间");
        mOrderAction = new OrderActionImpl();
        mRVDay = (RecyclerView) mViewFinder.find(R.id.gv_list_day_appointment);
        mRVDay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRVTime = (RecyclerView) mViewFinder.find(R.id.gv_lsit_time_appointment);
        mRVTime.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        initData();
    }

    private void initData()
    {
        // Both request callbacks call JHDialog.dismissDialog, closing the dialog set up here.
        JHDialog.getInstance(getSupportFragmentManager(), getClass().getName());

        mOrderAction.appointmentTime(mLoadCondition.getStaffId(), mLoadCondition.getServiceId(), mLoadCondition.getStoreId(), new Callback<List<AppointmentDay>>()
        {
            @Override
            public void onSuccess(List<AppointmentDay> appointmentDays)
            {
                JHDialog.dismissDialog();
                // A null or empty result leaves both lists without adapters.
                if (appointmentDays != null && !appointmentDays.isEmpty()) {
                    mDays = appointmentDays;
                    loadDayData();
                }
            }

            @Override
            public void onFailure(int code, String message)
            {
                JHDialog.dismissDialog();
                showToast(message);
            }
        });
    }

    private void loadDayData()
    {
        // The last argument sets the adapter's mode: 1 for this day list, 2 for the hour grid
        // built in loadTimeData.
        mDayAdapter = new AppointmentTimeAdapter(SelectTimeActivity.this, mDays, 1);
        mDayAdapter.setOnItemClickListener(new DayListener());
        mRVDay.setAdapter(mDayAdapter);
        mRVDay.addItemDecoration(new DividerLine(SelectTimeActivity.this, DividerLine.HORIZONTAL));
        loadTimeData();
    }

    private void loadTimeData()
    {
        // Marks the first day selected for the first display; mIndex is still 0 at this point, so
        // the grid starts with that same day's hours.
        mDays.get(0).IsSelect = true;
        mTimeAdapter = new AppointmentTimeAdapter(this, mDays.get(mIndex).hours, 2);
        mTimeAdapter.setOnItemClickListener(new TimeListener());
        mRVTime.setAdapter(mTimeAdapter);
        mRVTime.addItemDecoration(new DividerGridItemDecoration(this));
    }

    class DayListener implements AppointmentTimeAdapter.OnItemClickListener<AppointmentDay>
    {
        @Override
        public void onItemClick(View itemView, int position, AppointmentDay itemData)
        {
            mIndex = position;
            mDayAdapter.setSelcetItem(position);
            // Only the grid's data changes; both adapters are reused rather than rebuilt.
            mTimeAdapter.setTimeDatas(itemData.hours);
        }
    }

    class TimeListener implements AppointmentTimeAdapter.OnItemClickListener<AppointmentHour>
    {
        @Override
        public void onItemClick(View itemView, int position, AppointmentHour itemData)
        {
            // Status is read through mDays and mIndex rather than itemData; taps on hours with any
            // status other than 0 are ignored.
            int status = mDays.get(mIndex).hours.get(position).status;
            if (status == 0) {
                mTimeAdapter.setSelcetItem(position);
                // The time string is year, "-", day, a tab, then hour; for example year Y, day D
                // and hour H give "Y-D", a tab, then "H".
                mLoadCondition.setTime(mDays.get(mIndex).year + "-" + mDays.get(mIndex).day + "\t" + mDays.get(mIndex).hours.get(position).hour);
                Intent intent = new Intent(SelectTimeActivity.this, CreateOrderActivity.class);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                // Each accepted tap starts a new CreateOrderActivity while this page stays open
                // beneath it.
                startActivity(intent);
            }
        }
    }
}
