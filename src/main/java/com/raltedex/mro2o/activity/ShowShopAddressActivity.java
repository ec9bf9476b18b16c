/*
 * Shows one shop on a map. The ShopInfo passed in the intent supplies the title, the address shown
 * on the marker and the coordinates the map moves to. The MapView gets each lifecycle event
 * forwarded from the activity.
 */
package com.raltedex.mro2o.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.ShopInfo;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ShowShopAddressActivity extends ExBaseActivity
{
	MapView mapView;
	MapController mapController;
	TencentLocationManager locationManager;
	Marker marker;
	
	private ShopInfo shopInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_address);
		setPageTag(TagManager.SHOW_SHOPADDRESS_ACTIVITY);
		
		// The intent must carry a ShopInfo under "shopInfo"; neither the extras nor the parcelable
		// is null-checked.
		Bundle bundle = getIntent().getExtras();
		shopInfo = bundle.getParcelable("shopInfo");
		setTitle(shopInfo.name);
		
		mapView = (MapView) findViewById(R.id.mapviews);
		mapView.onCreate(savedInstanceState);
		mapView.getController().setZoom(15);
		
		mapController = mapView.getController();
		locationManager = TencentLocationManager.getInstance(this);
		locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
	
		// mapPoint is "latitude,longitude" in degrees. A shop without one gets no marker.
		if (TextUtils.isEmpty(shopInfo.mapPoint)) {
			// This return also skips animateTo, so the map is not moved and stays at zoom 15.
			return;
		}
		String[] p = shopInfo.mapPoint.split(",");
		
		// GeoPoint takes integer microdegrees: "31.5,121.5" becomes 31500000 and 121500000. Only
		// the first two comma-separated parts are read.
		mapController.animateTo(new GeoPoint((int)(Double.parseDouble(p[0])*1E6), (int)(Double.parseDouble(p[1])*1E6)));
		
		LatLng shopLatLng = new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
		marker = mapView.addMarker(new MarkerOptions().position(shopLatLng).title(shopInfo.address).anchor(0.5f,
			      0.5f).icon(BitmapDescriptorFactory.defaultMarker()).draggable(false));
		// 显示infowindow
		marker.showInfoWindow();
		
	}

	@Override
	protected void onResume()
	{
		// Each lifecycle call is forwarded so that the MapView sees onCreate, onResume, onPause
		// and onDestroy in step with the activity.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		mapView.onDestroy();
		super.onDestroy();
	}
}
