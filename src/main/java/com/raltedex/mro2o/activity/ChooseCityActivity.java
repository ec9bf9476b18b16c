/*
 * Lets the user pick a service city, either from the list held in the stored ConfigInfo or from
 * the city of one location fix. Either path stores the chosen CityInfo through
 * PreferenceUtils.setObject and returns its name to the caller as a "cityName" extra with
 * RESULT_OK. initViews runs before startLocation so mText exists when onLocationChanged writes the
 * located city into it. Tapping that text succeeds only if the located name equals the name of one
 * of the stored entries.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.CityListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.CityInfo;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends ExBaseActivity implements View.OnClickListener, TencentLocationListener {

    private ListView mListView;
    private CityListAdapter adapter;
    /**
     * The adapter holds this same instance, so initDatas fills it in place.
     */
    private List<CityInfo> listData = new ArrayList<>();
    private TextView mEmpty;
    private TextView mText;
    private String locationCityName;
    private String cityName;
    TencentLocationManager locationManager;
    /**
     * isHave and position are set by onClick when the located city matches a stored entry.
     */
    private boolean isHave = false;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        setPageTag(TagManager.CHOOSE_CITY_ACTIVITY);
        setTitle("选择城市");
        initViews();
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        startLocation();
    }


    private void initViews() {
        mEmpty = mViewFinder.find(R.id.lv_empty_tv);

        mText = mViewFinder.find(R.id.tv_is_location);
        mText.setOnClickListener(this);
        mListView = mViewFinder.find(R.id.lv_choose_city);
        adapter = new CityListAdapter(ChooseCityActivity.this, listData);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent it = new Intent();
                // The chosen CityInfo is saved before the result is returned, so the stored
                // selection and the returned name agree.
                PreferenceUtils.setObject(ChooseCityActivity.this, listData.get(index));
                it.putExtra("cityName", listData.get(index).name);
                setResult(RESULT_OK, it);
                finish();
            }
        });

        initDatas();

    }

    private void initDatas() {
        ConfigInfo configInfo = PreferenceUtils.getObject(ChooseCityActivity.this, ConfigInfo.class);
        // A null or empty list shows the empty text instead, and the list stays empty.
        if (configInfo.province != null && configInfo.province.size() > 0) {
            listData.addAll(configInfo.province);
            adapter.notifyDataSetChanged();
        } else {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    // 开始定位
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置请求级别
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // 设置是否允许使用缓存
        request.setAllowCache(false);
        // The return code is checked at once: codes 1 and 2 unregister and show a toast, and any
        // other value leaves the request running until a callback arrives.
        int error = locationManager.requestLocationUpdates(request, this);
        switch (error) {
            case 1:
                locationManager.removeUpdates(this);
                ToastUtils.show(ChooseCityActivity.this, "定位失败，设备不支持");
                break;
            case 2:
                locationManager.removeUpdates(this);
                ToastUtils.show(ChooseCityActivity.this, "定位失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Unregistering before the error check means only the first callback is handled, success
        // or not.
        locationManager.removeUpdates(this);
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            locationCityName = tencentLocation.getCity();
            // cityName is what onClick compares against the stored list; it stays null until a fix
            // succeeds, so a tap before then matches nothing.
            cityName = tencentLocation.getCity();
            mText.setText(locationCityName);
        } else {
            ToastUtils.show(ChooseCityActivity.this, "定位失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving before any fix arrives.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_is_location:
                ConfigInfo configInfo = PreferenceUtils.getObject(ChooseCityActivity.this, ConfigInfo.class);
                for (int i = 0; i < configInfo.province.size(); i++) {
                    // The loop keeps going after a match, so if two entries share the name, say at
                    // indexes 2 and 5, position ends as 5 and that entry is the one saved last and
                    // returned.
                    if (cityName != null && cityName.equals(configInfo.province.get(i).name)) {
                        isHave = true;
                        PreferenceUtils.setObject(ChooseCityActivity.this, configInfo.province.get(i));
                        position = i;
                    }
                }
                if (isHave) {
                    Intent intent = new Intent();
                    intent.putExtra("cityName", configInfo.province.get(position).name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(ChooseCityActivity.this, "该城市未开通，请选择已开通城市");
                }
                break;
        }
    }
}
