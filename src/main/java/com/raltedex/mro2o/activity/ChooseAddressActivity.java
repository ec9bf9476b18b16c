/*
 * Shows a map centred on one location fix and lists nearby places from a search around that point.
 * Tapping a place saves it as a user address and closes the screen. onCreate registers for
 * location updates, and onLocationChanged unregisters on its first call, success or not, so only
 * one fix is used. On success, the search reply replaces the contents of poiList, which the
 * adapter reads, and the map zooms to the fix and gets a marker. Tapping the text field opens
 * ChooseAddressListActivity for a keyword search instead, and the static activity field lets that
 * screen close this one.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.PoiStrListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.api.impl.UserCenterActionImpl;
import com.raltedex.seallibrary.model.MapPoi;
import com.raltedex.seallibrary.model.PoiResponseStr;
import com.raltedex.seallibrary.model.UserAddress;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends ExBaseActivity implements TencentLocationListener, View.OnClickListener {

    MapView mapView;
    MapController mapController;
    TencentLocationManager locationManager;

    private EditText edt_choose_address;

    /**
     * Set in onCreate so ChooseAddressListActivity can finish this screen after it saves an
     * address. Holds the most recently created instance until it is destroyed.
     */
    public static ChooseAddressActivity activity;
    private ListView mListView;
    private PoiStrListAdapter adapter;

    List<PoiResponseStr> poiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);

        setPageTag(TagManager.CHOOSE_ADDRESS_ACTIVITY);
        setTitle("选择地址");

        activity = this;

        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        // 设置地图内容缩放等级
        mapView.getController().setZoom(15);
        // This is the same controller just zoomed to 15; onLocationChanged zooms it again to 20
        // once a fix arrives.
        mapController = mapView.getController();
        locationManager = TencentLocationManager.getInstance(this);
        // GCJ02 is set before any request, so the latitude and longitude passed to the search and
        // to the map are in that system.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        startLocation();
        initViews();
    }

    private void initViews() {
        edt_choose_address = mViewFinder.find(R.id.edt_choose_address);
        edt_choose_address.setOnClickListener(this);
        poiList = new ArrayList<>();
        mListView = mViewFinder.find(R.id.poi_list);

        // The adapter keeps this same list instance, so later updates must change poiList in place
        // rather than assign a new list.
        adapter = new PoiStrListAdapter(ChooseAddressActivity.this, poiList);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The saved address joins street and addr with a dash, so street "A Road" and addr
                // "B Tower" give "A Road-B Tower"; mapPoint is the "lat,lng" text built in
                // onLocationChanged, and the doorplate is empty.
                addAddress(poiList.get(position).mapPoint, poiList.get(position).street + "-" + poiList.get(position).addr, "");
            }
        });
    }

    private void addAddress(String mapPoint, String address, String doorplate) {
        final UserCenterActionImpl actionImpl = new UserCenterActionImpl(this);
        actionImpl.addAddress(mapPoint, address, doorplate, new Callback<UserAddress>() {
            @Override
            public void onSuccess(UserAddress userAddresses) {
                // The screen closes only when the save succeeds; on failure it stays open and
                // shows the server message.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.show(ChooseAddressActivity.this, message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Unregistering again here covers leaving the screen before any fix arrives.
        locationManager.removeUpdates(this);
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still points at this one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    // 开始定位
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // 设置请求级别
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // 设置是否允许使用缓存
        request.setAllowCache(false);
        locationManager.requestLocationUpdates(request, this);
    }

    // 添加 marker
    private void addMarker(double lats, double lngs) {
        // Clearing first keeps a single marker on the map.
        mapView.clearAllOverlays();
        // GeoPoint takes microdegrees, so 31.2304 becomes 31230400; the int cast truncates any
        // finer fraction.
        GeoPoint poi = new GeoPoint((int) (lats * 1E6), (int) (lngs * 1E6));
        // 添加到地图
        Drawable markerImg = getResources().getDrawable(R.drawable.ic_marker);
        OverlayItem marker = new OverlayItem(poi, "定位", "标注", markerImg);
        mapView.add(marker);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            double lat = tencentLocation.getLatitude();

            double lng = tencentLocation.getLongitude();
            final UserCenterActionImpl actionImpl = new UserCenterActionImpl(this);
            // The search runs around the fix, and each MapPoi in the reply becomes one list row.
            actionImpl.getWebServiceByTencentSearch(1, "", lat, lng, new Callback<List<MapPoi>>() {
                @Override
                public void onSuccess(List<MapPoi> pois) {
                    List<PoiResponseStr> list = new ArrayList<>();
                    for (int i = 0; i < pois.size(); i++) {
                        PoiResponseStr poiResponseStr = new PoiResponseStr();
                        // mapPoint is stored as "lat,lng" text, for example "31.23,121.47", and is
                        // passed unchanged to addAddress.
                        poiResponseStr.mapPoint = pois.get(i).location.lat + "," + pois.get(i).location.lng;
                        poiResponseStr.addr = pois.get(i).title;
                        poiResponseStr.street = pois.get(i).address;
                        list.add(poiResponseStr);
                    }
                    // Clearing and refilling the shared list, not replacing it, is what lets
                    // notifyDataSetChanged show the new rows.
                    poiList.clear();
                    poiList.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    ToastUtils.show(ChooseAddressActivity.this, message);
                }
            }, "");
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // 设置当前地图中心点
            mapController.setZoom(20);
            mapController.animateTo(new GeoPoint((int) (latLng.getLatitude() * 1E6), (int) (latLng.getLongitude() * 1E6)));
            // 添加到地图
            addMarker(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // Unregistering after the first fix makes the lookup one-shot; a later move does not
            // repeat the search.
            locationManager.removeUpdates(this);
        } else {
            // 定位失败
            ToastUtils.show(ChooseAddressActivity.this, reason);
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        if (status == 2) {

            // 定位权限被禁用
            Toast.makeText(ChooseAddressActivity.this, "定位权限被禁用!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_choose_address:
                // The field only opens the keyword search screen, and that screen closes this one
                // after it saves an address.
                startActivity(new Intent(ChooseAddressActivity.this, ChooseAddressListActivity.class));
                break;
            default:
                break;
        }
    }
}
