/*
 * Builds the home screen: a banner pager, a label grid, three recommendation tiles and a
 * horizontal category strip, above a product list filled through requestData. The header content
 * comes from one homeConfig request whose reply is bound section by section. Binding the
 * categories selects the first one and loads its products; choosing another category cancels the
 * outstanding product call before loading again. Baidu's location service supplies the address
 * line and error toasts, while a one-shot Tencent request saves the resolved position to
 * preferences. EventBus registration in initView is undone in onDestroyView, and view binding and
 * the Baidu listener are released in onDestroy.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.view.ExpandableGridView;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.fwlibrary.utils.DensityUtil;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.LocationService;
import com.raltedex.mro2o.MrApp;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.activity.ProductGridActivity;
import com.raltedex.mro2o.adapter.ProductListAdapter;
import com.raltedex.mro2o.adapter.ProductTypeAdapter;
import com.raltedex.mro2o.adapter.ServiceTypeAdapter;
import com.raltedex.mro2o.event.HomePageRefreshEvent;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.AdvUtils;
import com.raltedex.mro2o.view.AutoScrollingViewPage;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.mro2o.view.DividerItemDecoration;
import com.raltedex.mro2o.view.LoadDialog;
import com.raltedex.mro2o.view.OnViewPageItemClickListener;
import com.raltedex.mro2o.view.ServiceTypePopWind;
import com.raltedex.seallibrary.api.impl.AppActionImpl;
import com.raltedex.seallibrary.api.impl.ProductActionImpl;
import com.raltedex.seallibrary.model.AdvInfo;
import com.raltedex.seallibrary.model.CategoryInfo;
import com.raltedex.seallibrary.model.HomeData;
import com.raltedex.seallibrary.model.LabelInfo;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.LocalMapPoint;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.ProductInfo;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class HomeFragment extends HomePageFragment<List<ProductInfo>> implements AdapterView.OnItemClickListener,
		View.OnClickListener, TencentLocationListener {
	@Bind(R.id.iv_refresh_address)
	ImageView mIvRefreshAddress;
	@Bind(R.id.tv_location_info)
	TextView mTvLocationInfo;
	@Bind(R.id.rlyt_address)
    RelativeLayout mRlytAddress;
	@Bind(R.id.view_auto_view_page)
	AutoScrollingViewPage mViewAutoViewPage;
	@Bind(R.id.gd_service_type)
	ExpandableGridView mGdLabel;
	@Bind(R.id.iv_ad_1)
	CustomImageView mIvAd1;
	@Bind(R.id.iv_ad_2)
	CustomImageView mIvAd2;
	@Bind(R.id.iv_ad_3)
	CustomImageView mIvAd3;
	@Bind(R.id.recycle_view_service)
	RecyclerView mRecycleViewService;
	 /**
	  * This is the back-to-top button. It is null until initHead finds it, which is why the scroll
	  * callbacks check it.
	  */
	 private View mGoHeadView;
	/**
	 * Holds the last homeConfig reply. Its menu list is the same object that bindLabelData
	 * reorders, and showServiceTypePop reads it.
	 */
	private HomeData mHomeData;
	private ProductActionImpl mProductAction;//请求使用
	private ServiceTypePopWind mServiceTypePop;
	/**
	 * These four sizes are derived once from the screen width in initView and used by
	 * bindTopAdDate and bindRecommend.
	 */
	private int mAutoScrollViewWidth;
	private int mAutoScrollViewHeight;
	private int mMiddleAdWith;
	private int mMiddleAvHeight;
	/**
	 * The category that requestData asks products for. It stays -1 until bindCategoryData selects
	 * the first category.
	 */
	private int mTypeId = -1;
	/**
	 * The last product request. loadProductData cancels it when the category changes.
	 */
	private Call mCurrCall;
	 private LocationService locationService;
	TencentLocationManager locationManager;
	private LoadDialog mLoadingDialog;
	@Override
	protected void initView() {
		super.initView();
		EventBus.getDefault().register(this);
		// initHead posts loadDate instead of calling it. The reply is therefore bound only after
		// this method returns, by which time mProductAction and the sizes below are set.
		initHead();
		mProductAction = new ProductActionImpl(getActivity());
		// Example for a 1080 px wide screen: the banner is 1080x432, and the middle tiles are 540
		// wide. The large tile is 432 high and the two small ones are 216, because bindRecommend
		// halves the height.
		int sWidth = DensityUtil.getSize(getActivity()).x; //拿到屏幕的宽
		mAutoScrollViewWidth = sWidth;
		mAutoScrollViewHeight = (int) (mAutoScrollViewWidth*0.4);//高度0 .4
		mMiddleAdWith = sWidth/2;
		mMiddleAvHeight = (int) (mMiddleAdWith*0.8);
		mGridView.setOnItemClickListener(this);
		//腾讯定位
		locationManager = TencentLocationManager.getInstance(getActivity());
		// The latitude and longitude saved in onLocationChanged are in this coordinate type.
		locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		//百度定位
		startBLocation();
		startTLocation();
	}

	//腾讯定位
	private void startTLocation(){
		// Interval 0, together with removeUpdates in onLocationChanged, means only the first fix
		// is used.
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);//<< 定位方式 (POI信息)
		request.setAllowCache(false);//<< 是否使用缓存
		request.setInterval(0);// 定位频率 
		locationManager.requestLocationUpdates(request, this);
	}


	/**
	 * Registers mListener and starts the shared service held by MrApp. A "from" extra of 0 (or a
	 * missing extra) picks the default option, and 1 picks getOption. Any other value keeps the
	 * option the service already has. onStart calls this again, which pairs it with the unregister
	 * and stop in onStop.
	 */
	private void startBLocation() {
		// -----------location config ------------
				locationService = ((MrApp) getActivity().getApplication()).locationService;				
				//获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
				locationService.registerListener(mListener);
				//注册监听
			int type = getActivity().getIntent().getIntExtra("from", 0);	
			if (type == 0) {
					locationService.setLocationOption(locationService.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService.getOption());
				}
				locationService.start();
	}
	
 
	@Override
	public void onStop() {
		super.onStop();
		// Location updates end while the fragment is stopped. onStart registers the listener again
		// and restarts the service.
		locationService.unregisterListener(mListener); //注销掉监听
		locationService.stop(); //停止定位服务
	}
	
	@Override
	public void onStart() {
		super.onStart();
        // -----------location config ------------
		startBLocation();
	}



	 /**
     * 显示请求字符串
     * @param str
     */
    public void logMsg(String str) {
        try {
            // The text view is null before ButterKnife binds it and again after onDestroy unbinds
            // it, so calls in either window change nothing.
            if (mTvLocationInfo != null)
			{
            	mTvLocationInfo.setText(str);
            	
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected CommonAdapter setAdapter() {
		// The product list adapter starts with an empty list.
		return new ProductListAdapter(getActivity(), new ArrayList<ProductInfo>());
	}

	@Override
	protected void requestData(int currentPage, Callback<List<ProductInfo>> callback) {
		// Products of category mTypeId (type 4 = category), in the default sort and for all service
		// types. The call is kept so loadProductData can cancel it when the category changes.
		mCurrCall = mProductAction.productList(currentPage, ProductGridLoadCondition.TYPE_CLASS, mTypeId, ProductGridLoadCondition.SORT_DEF, ProductGridLoadCondition.SERVICE_TYPE_ALL, "", 0, 0, callback);
	}



	@Override
	protected List deliveryResult(List<ProductInfo> result) {
		// The product list is passed through unchanged.
		return result;
	}

	@Override
	protected int headViewID() {
		return R.layout.layout_home_page_head;
	}

	private void initHead(){
		addBottomLayout(R.layout.layout_home_page_bottom);
		ButterKnife.bind(this, mRootView);
		mGoHeadView = mViewFinder.find(R.id.iv_go_head);
		mGoHeadView.setOnClickListener(this);
		mIvRefreshAddress.setOnClickListener(this);
		// The Handler posts to the current thread's looper, so loadDate runs at least 100 ms
		// later, after initView has finished.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDate();
			}
		}, 100);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setPageTag(TagManager.HOME_FRAGMENT);
		mRecycleViewService.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL));
	}

	@Override
	public void onRefresh() {
		loadDate();
	}

	private void loadDate() {
		// The back-to-top button is hidden while the header reloads.
		mGoHeadView.setVisibility(View.INVISIBLE);
		new AppActionImpl(getActivity()).homeConfig(new Callback<HomeData>() {
			@Override
			public void onSuccess(HomeData homeData) {
				// A reply after the fragment has gone finds its views unbound, so it is dropped.
				if(isAdded()){
					mHomeData = homeData;
					bindBaseInfo(homeData);
				}
			}
			@Override
			public void onFailure(int code, String msg) {
				showToast(msg);
			}
		});
	}

	/**
	 * 绑定基本数据
	 * @param homeData
	 */
	private void bindBaseInfo(HomeData homeData){
		// bindCategoryData runs last because it also starts the first product load.
		bindTopAdDate(homeData.banner);
		bindLabelData(homeData.menu);
		bindRecommend(homeData.recommend);
		bindCategoryData(homeData.category);
	}


	/**
	 * 数据绑定顶部图片广告栏
	 */
	private void bindTopAdDate(final List<AdvInfo> list) {
		// The pager is sized from the width and height computed in initView.
		mViewAutoViewPage.setLayoutParams(new LinearLayout.LayoutParams(mAutoScrollViewWidth, mAutoScrollViewHeight));
		ArrayList<String> imageData = new ArrayList<>();
		for (AdvInfo advInfo:list){
			imageData.add(advInfo.image);
		}
		mViewAutoViewPage.setImageData(imageData);
		mViewAutoViewPage.setOnItemClickListener(new OnViewPageItemClickListener() {
			@Override
			public void onItemClickListener(int pageIndex) {
				// pageIndex indexes the same list whose images were loaded, so the click target
				// matches the picture shown.
				AdvInfo advInfo = list.get(pageIndex);
				AdvUtils.advHandler(getContext(),advInfo);
			}
		});
	}

	/**
	 * 绑定标签数据（九宫格）
	 * @param menu
	 */
	private void bindLabelData(List<LabelInfo> menu){
		mGdLabel.setExpanded(true);
		if(!ArraysUtils.isEmpty(menu)){
			// The MORE_ID entry is removed from the list. It goes back in only as the fifth cell,
			// at index 4, when more than five labels remain. Example: with eight labels and MORE
			// last, it is moved to index 4. With six labels, five remain, so MORE is dropped. This
			// changes homeData.menu in place.
			for (int i=0;i<menu.size();i++){
				LabelInfo info = menu.get(i);
				if(info.id == LabelInfo.MORE_ID){//id为1的为全部分类
					menu.remove(info);//先删除
					if(menu.size() > 5){
						menu.add(4,info);//插入在中间
					}
				}
			}
			// The adapter gets its own copy, so later changes to menu do not alter the grid's
			// items.
			List<LabelInfo> menuData = new ArrayList<>();
			menuData.addAll(menu);
			ServiceTypeAdapter typeAdapter = new ServiceTypeAdapter(getActivity(),menuData);
			typeAdapter.setIsSingLine(true);
			mGdLabel.setAdapter(typeAdapter);
			mGdLabel.setOnItemClickListener(new ServiceTypeItemClickHandler());
		}

	}

	/**
	 * 展示分类弹窗
	 */
	private void showServiceTypePop(){
		// The popup is built only on first use. Later home reloads do not change its items, which
		// exclude the MORE_ID entry.
		if(mServiceTypePop == null){
			List<LabelInfo> list = new ArrayList<>();
			for (LabelInfo item :mHomeData.menu){
				if(item.id != LabelInfo.MORE_ID){
					list.add(item);
				}
			}
			ServiceTypeAdapter adapter = new ServiceTypeAdapter(getActivity(), list);
			adapter.setTextColor(R.color.white);
			mServiceTypePop = new ServiceTypePopWind.Builder()
					.setContentView(getActivity())
					.setOnItemClickListener(new ServiceTypeItemClickHandler())
					.setAdapter(adapter)
					.builder();
		}
		mServiceTypePop.showAsDropDown(new View(getActivity()));
	}

	/**
	 * 绑定热门推荐（中间的广告栏）
	 * @param list
	 */
	private void bindRecommend(List<AdvInfo> list){
		// The first tile is full height and the other two are half height. The list must hold at
		// least three entries.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(mMiddleAdWith, mMiddleAvHeight);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(mMiddleAdWith, mMiddleAvHeight/2);
		mIvAd1.setLayoutParams(layoutParams1);
		mIvAd2.setLayoutParams(layoutParams2);
		mIvAd3.setLayoutParams(layoutParams2);
		mIvAd1.setImageURI(list.get(0).image, mMiddleAdWith, mMiddleAvHeight);
		mIvAd2.setImageURI(list.get(1).image, mMiddleAdWith, mMiddleAvHeight/2);
		mIvAd3.setImageURI(list.get(2).image, mMiddleAdWith, mMiddleAvHeight/2);
		// The tag carries each tile's AdvInfo to onClick.
		mIvAd1.setTag(list.get(0));
		mIvAd2.setTag(list.get(1));
		mIvAd3.setTag(list.get(2));
		mIvAd1.setOnClickListener(this);
		mIvAd2.setOnClickListener(this);
		mIvAd3.setOnClickListener(this);
	}

	/**
	 * 分类数据绑定
	 * @param category
	 */
	private void bindCategoryData(final List<CategoryInfo> category){
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecycleViewService.setLayoutManager(layoutManager);
		final ProductTypeAdapter productTypeAdapter = new ProductTypeAdapter(getActivity(), category);
		productTypeAdapter.setOnItemClickListener(new ProductTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(CategoryInfo info) {
				// Clicking the category that is already selected does nothing.
				if(info.id != mTypeId){
					loadProductData(info.id);
					for (CategoryInfo categoryinfo:category){
						// Only the clicked category stays checked; every other one is cleared.
						categoryinfo.isChecked = categoryinfo.id==info.id;
					}
					productTypeAdapter.notifyDataSetChanged();
				}
			}
		});
		mRecycleViewService.setAdapter(productTypeAdapter);
		// An empty category list leaves mTypeId unchanged and loads no products.
		if(category.size() > 0){
			// mTypeId is set before the call, so loadProductData sees no change and skips the
			// cancel.
			mTypeId = category.get(0).id;
			loadProductData(category.get(0).id);//加载默认的项目
		}
	}

	/**
	 * 加载产品数据
	 */
	private void loadProductData(int categoryId){
		// The old call is cancelled only when the category really changes. Any exception from
		// cancel is printed and ignored.
		if(mTypeId != categoryId){
			try {
				if(mCurrCall != null){
					mCurrCall.cancel();
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		// mTypeId is set before initData so that a following requestData asks for the new
		// category.
		mTypeId = categoryId;
		initData();
	}


	//--------------百度定位------------------------
	@Override
	public void onDestroyView() {
		// This undoes the register call in initView.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The views are unbound here, not in onDestroyView. The Baidu listener and service are
		// also released, even if onStop already did so.
		ButterKnife.unbind(this);
		locationService.unregisterListener(mListener); //注销掉监听
		locationService.stop(); //停止定位服务
		super.onDestroy();
	}

    private BDLocationListener mListener = new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
			if (location == null || location.getLocType() == BDLocation.TypeServerError) { 
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			
			String addr = location.getAddrStr();    //获取详细地址信息
            String locType = location.getLocationDescribe();    //获取位置描述
			// Each location type is turned into a message code from 0 to 4. The handler acts only
			// on codes 3 and 4.
			if (location.getLocType() == BDLocation.TypeGpsLocation){
                // GPS定位结果
				handler.sendEmptyMessage(0);
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                // 网络定位结果
				handler.sendEmptyMessage(1);
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation){
                // 离线定位结果
				handler.sendEmptyMessage(2);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            	handler.sendEmptyMessage(3);
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            	handler.sendEmptyMessage(4);
            }
			// The address line is updated for every fix that reaches this point, in the form
			// address(description), including the failure types above.
			logMsg(addr + "(" + locType + ")");
			
		}

	};
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Codes 3 and 4 show long toasts. Codes 0 to 2 fall through to default and do nothing.
			switch (msg.what) {
			case 3:
				ToastUtils.show(getActivity(), "网络不通导致定位失败，请检查网络是否通畅", Toast.LENGTH_LONG);
				break;
			case 4:
				ToastUtils.show(getActivity(), "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机", Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		}
	};



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
		// The tapped product is read from the grid adapter at the clicked position.
		ProductInfo info  = (ProductInfo) mGridView.getAdapter().getItem(position);
		LoadCondition loadCondition = new LoadCondition();
		// An empty LoadCondition is sent as JSON together with the product id.
		intent.putExtra(LoadCondition.LOAD_CONDITION,new Gson().toJson(loadCondition));
		intent.putExtra(ProductDetailActivity.PRODUCT_ID,info.getId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.iv_go_head:
			ScrollView sv = (ScrollView) mViewFinder.find(R.id.sv_container);
			// Scrolls the container back to the top and hides the button, matching the threshold
			// in the scroll callbacks.
			sv.scrollTo(0,0);
			mGoHeadView.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_refresh_address:
			Animation an = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_center);
			mIvRefreshAddress.startAnimation(an);
			// The address icon spins while the Baidu service is started again. The new fix reaches
			// the address line through mListener.
			locationService.start();
			break;
			case R.id.iv_ad_1:
			case R.id.iv_ad_2:
			case R.id.iv_ad_3:
				// The AdvInfo was attached as the tag in bindRecommend.
				AdvUtils.advHandler(getActivity(), (AdvInfo) v.getTag());
				break;

		}

	}

	//腾讯定位回调
	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String errorMsg) {
		// This is skipped once the fragment is detached. Otherwise the updates are removed on the
		// first callback, whatever its result, so at most one position is saved.
		if(isAdded()){
			locationManager.removeUpdates(this);
			if (errorNo==TencentLocation.ERROR_OK) {
				LocalMapPoint map = new LocalMapPoint();
				// Latitude and longitude are stored as strings built by concatenation.
				map.lat = tencentLocation.getLatitude()+"";
				map.lng = tencentLocation.getLongitude()+"";
				map.city = tencentLocation.getCity();//得到城市
				map.district = tencentLocation.getDistrict();//地区
				map.streetNo = tencentLocation.getStreetNo();//当前所在道路编号
				map.town = tencentLocation.getTown();
				map.village = tencentLocation.getVillage();
				map.street = tencentLocation.getStreet();//获取道路
				PreferenceUtils.setObject(getActivity(),map);
			}
		}

	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {
		//实现接口中的方法
	}

	@Override
	public void onScroll(int y) {
		if(mGoHeadView != null)
		{
			 // Example: y = 301 shows the back-to-top button, and y = 300 hides it.
			 if( y > 300)
			 {
				 mGoHeadView.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				 mGoHeadView.setVisibility(View.INVISIBLE);
			 }
		}
	}


	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		super.onScrollChanged(who, l, t, oldl, oldt);
		if(mGoHeadView != null)
		{
			// Same 300 px rule as onScroll, driven by the scroll view's top offset t.
			if( t > 300)
			{
				mGoHeadView.setVisibility(View.VISIBLE);
			}
			else
			{
				mGoHeadView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * EventBus事件
	 * @param event
	 */
	public void onEventMainThread(HomePageRefreshEvent event)
	{
		// EventBus calls this for a posted HomePageRefreshEvent while registered. The header
		// reloads only when the event's flag is set.
		if(event.ismIsRefresh()){
			loadDate();
		}
	}

	/**
	 * 分类项的点击事件处理
	 */
	class ServiceTypeItemClickHandler implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid and the popup share this handler. Each reads the label from its own
			// adapter.
			LabelInfo labelInfo = ((ServiceTypeAdapter)parent.getAdapter()).getItem(position);
			// The MORE_ID entry opens the label popup. Any other label opens the product grid for
			// that label, titled with its name.
			if(labelInfo.id == LabelInfo.MORE_ID){
				showServiceTypePop();
			}else {
				Intent intent = new Intent(getActivity(),ProductGridActivity.class);
				ProductGridLoadCondition condition = new ProductGridLoadCondition().setType(ProductGridLoadCondition.TYPE_LABEL).setId(labelInfo.id);
				LoadCondition loadCondition = new LoadCondition().setProductLoadCondition(condition);
				intent.putExtra(LoadCondition.LOAD_CONDITION,new Gson().toJson(loadCondition));
				intent.putExtra(ProductGridActivity.GRID_TITLE,labelInfo.name);
				startActivity(intent);
			}
		}
	}
}
