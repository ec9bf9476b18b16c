/*
 * Shows one shop's detail page, with a technician list, a service grid and an introduction section
 * under three tabs, plus header data, favorite state and share, call and map actions. onCreate
 * parses a JSON LoadCondition from the launching intent, then runs initView, initTitleChoose and
 * loadToolBar in that order. initTitleChoose decides which tabs exist and which list is fetched
 * first. Every onResume calls loadShopDetail, which fills mShopInfo through initData, and most
 * click handlers do nothing until mShopInfo is set. The handlers that open other screens write
 * store fields into the one shared mLoadCondition and send it on as JSON.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.view.JHDialog;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwidget.widget.MyGridView;
import com.raltedex.fwidget.widget.MyListView;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.ProductListAdapter;
import com.raltedex.mro2o.adapter.StaffAdapter;
import com.raltedex.mro2o.helper.ShareHelper;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ImgUrl;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.utils.ShareUtils;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.seallibrary.api.impl.CollectActionImpl;
import com.raltedex.seallibrary.api.impl.ProductActionImpl;
import com.raltedex.seallibrary.api.impl.ShopCategoryActionImpl;
import com.raltedex.seallibrary.api.impl.StaffActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.ProductInfo;
import com.raltedex.seallibrary.model.ShopInfo;
import com.raltedex.seallibrary.model.StaffInfo;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情
 */
public class ShopDetailActivity extends ExBaseActivity implements View.OnClickListener {

	/** 商家认证 */
	private ImageView img_shop_rz;
	/** 商家地址 */
	private ImageView img_shop_address;
	/** 商家消息 */
	private ImageView img_shop_message;

	/**
	 * Tab headers for the technician, service and introduction sections. onClick maps taps on them
	 * to setStyle(0), setStyle(1) and setStyle(2).
	 */
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private LinearLayout ll_3;
	/** 工具条 */
	private Toolbar mToolbar;
	/** 标题 */
	private TextView mTitle;
	/** 分享 */
	private ShareHelper mShareHelper;
	/**
	 * 服务展示
	 */
	private List<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
	/**
	 * 技师展示
	 */
	private ArrayList<StaffInfo> staffInfoList = new ArrayList<StaffInfo>();
	/**
	 * Parsed once in onCreate and never replaced. Later code mutates it and serializes it into
	 * each outgoing intent, so values set for one screen travel on to the next.
	 */
	private LoadCondition mLoadCondition;
	/**
	 * Read from the "shopId" extra, and 0 when the extra is missing. It keys the shop detail,
	 * staff list, product list, favorite and evaluation requests.
	 */
	private int shopId;
	/**
	 * Shown as the title until loadShopDetail replaces it with the server name, and passed to
	 * CallPop as the display name.
	 */
	private String shopName;
	private MyListView myListView;
	/**
	 * Tab labels. The selected tab gets R.color.theme and the others R.color.colorText.
	 */
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	/**
	 * Indicator views under the tabs; only the selected tab's indicator is visible.
	 */
	private View v_1;
	private View v_2;
	private View v_3;
	private TextView shop_name;
	private TextView shop_make;
	private TextView shop_zy;
	private TextView shop_hj;
	private TextView shop_gt;
	private RelativeLayout rl_evluation;
	private TextView shop_address;
	private TextView shop_evluation_num;
	private TextView shop_rating_num;
	private TextView shop_detail;
	private TextView shop_service;
	/**
	 * Both adapters are built over the list fields above, and the fetch callbacks swap their data
	 * through setList. The click handlers still index staffInfoList and productInfoList by
	 * position.
	 */
	private StaffAdapter staffAdapter;
	private ProductListAdapter productListAdapter;
	private MyGridView myGridView;
	/**
	 * Assigned in loadToolBar, not in initView. initData writes to it, so initData depends on the
	 * toolbar having been built first.
	 */
	private ImageView mCollect;
	/** 是否收藏 */
	private boolean isCollect = false;

	/**
	 * Header images, bound with findViewById rather than mViewFinder.
	 */
	private SimpleDraweeView shop_img;
	private SimpleDraweeView shop_logo;

	/**
	 * Containers for up to four shop photos. initData shows or hides them according to how many
	 * photos the shop has.
	 */
	private LinearLayout ll_photo1;
	private LinearLayout ll_photo2;
	private LinearLayout ll_photo3;
	private LinearLayout ll_photo4;
	private SimpleDraweeView shop_photo1;
	private SimpleDraweeView shop_photo2;
	private SimpleDraweeView shop_photo3;
	private SimpleDraweeView shop_photo4;

	/**
	 * Null until the first successful loadShopDetail. Each later call replaces it with fresh
	 * server data.
	 */
	private ShopInfo mShopInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTag(TagManager.SHOP_DETAIL_ACTIVITY);
		ShareUtils.initSDK(this);
		setContentView(R.layout.activity_shop_detail);
		// Gson returns null when the extra is absent, which leads into the null branch below.
		String loadConditionJson = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
		mLoadCondition = new Gson().fromJson(loadConditionJson, LoadCondition.class);
		// Without a load condition, none of the views are wired and the activity finishes at once.
		if (mLoadCondition == null) {
			ToastUtils.show(this, "加载条件不明确");
			finish();
		} else {
			shopId = getIntent().getIntExtra("shopId", 0);
			shopName = getIntent().getStringExtra("shopName");
			initView();
			initTitleChoose();
			loadToolBar();
		}
	}

	/**
	 * Binds the content views and their listeners. Item taps on the staff list and the product
	 * grid open detail screens using the shared mLoadCondition.
	 */
	private void initView() {
		staffAdapter = new StaffAdapter(this, staffInfoList);
		myListView = (MyListView) mViewFinder.find(R.id.lv_shop_technician);
		myListView.setAdapter(staffAdapter);
		// The list and the grid both use the same android.R.id.empty view as their empty view.
		myListView.setEmptyView(mViewFinder.find(android.R.id.empty));
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Until the shop's detail is in, a tap that reads it does nothing.
				if (mShopInfo == null) {
					return;
				}
				// A service-info condition routes a staff tap to StaffEvaluateActivity, and any
				// other condition routes it to StaffDetailActivity.
				Intent intent = new Intent(ShopDetailActivity.this, mLoadCondition.isServiceInfo() ? StaffEvaluateActivity.class
				        : StaffDetailActivity.class);
				// mLoadCondition is changed in place and shared by every click handler, so fields
				// set here, such as loadId, are still set in later intents.
				mLoadCondition.setLoadId(staffInfoList.get(position).id).setStoreAddress(mShopInfo.address).setStoreName(mShopInfo.name).setStoreId(mShopInfo.id);
				// The staff name is set only for the evaluation target. Otherwise any name set
				// earlier stays in the condition.
				if (mLoadCondition.isServiceInfo()) {
					mLoadCondition.setStaffName(staffInfoList.get(position).name);
				}
				intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
				startActivity(intent);
			}
		});
		productListAdapter = new ProductListAdapter(this, productInfoList);
		myGridView = (MyGridView) mViewFinder.find(R.id.gv_shop_service);
		myGridView.setAdapter(productListAdapter);
		myGridView.setEmptyView(mViewFinder.find(android.R.id.empty));
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mShopInfo == null) {
					return;
				}
				Intent intent = new Intent(ShopDetailActivity.this, ProductDetailActivity.class);
				// This keeps the store fields current in the shared condition. The product itself
				// goes in a separate PRODUCT_ID extra.
				mLoadCondition.setStoreAddress(mShopInfo.address).setStoreName(mShopInfo.name).setStoreId(mShopInfo.id);
				intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
				intent.putExtra(ProductDetailActivity.PRODUCT_ID, productInfoList.get(position).getId());
				startActivity(intent);
			}
		});
		shop_detail = (TextView) mViewFinder.find(R.id.tv_shop_introduction);
		shop_service = (TextView) mViewFinder.find(R.id.tv_shop_service);
		shop_name = (TextView) mViewFinder.find(R.id.shop_detail_name);
		shop_make = (TextView) mViewFinder.find(R.id.shop_detail_make_num);
		shop_zy = (TextView) mViewFinder.find(R.id.shop_detail_zy);
		shop_hj = (TextView) mViewFinder.find(R.id.shop_detail_hj);
		shop_gt = (TextView) mViewFinder.find(R.id.shop_detail_gt);
		shop_address = (TextView) mViewFinder.find(R.id.shop_detail_address);
		shop_evluation_num = (TextView) mViewFinder.find(R.id.shop_detail_evaluation_num);
		shop_rating_num = (TextView) mViewFinder.find(R.id.shop_detail_rating);
		shop_img = (SimpleDraweeView) findViewById(R.id.shop_detail_img);
		shop_logo = (SimpleDraweeView) findViewById(R.id.shop_detail_logo);
		ll_photo1 = (LinearLayout) mViewFinder.find(R.id.ll_shop_photo1);
		ll_photo2 = (LinearLayout) mViewFinder.find(R.id.ll_shop_photo2);
		ll_photo3 = (LinearLayout) mViewFinder.find(R.id.ll_shop_photo3);
		ll_photo4 = (LinearLayout) mViewFinder.find(R.id.ll_shop_photo4);
		shop_photo1 = (SimpleDraweeView) findViewById(R.id.shop_photo1);
		// The photo views and the icons below share this activity's onClick, which tells them
		// apart by view id.
		shop_photo1.setOnClickListener(this);
		shop_photo2 = (SimpleDraweeView) findViewById(R.id.shop_photo2);
		shop_photo2.setOnClickListener(this);
		shop_photo3 = (SimpleDraweeView) findViewById(R.id.shop_photo3);
		shop_photo3.setOnClickListener(this);
		shop_photo4 = (SimpleDraweeView) findViewById(R.id.shop_photo4);
		shop_photo4.setOnClickListener(this);
		img_shop_rz = (ImageView) mViewFinder.find(R.id.shop_detail_rz);
		img_shop_rz.setOnClickListener(this);
		img_shop_address = (ImageView) mViewFinder.find(R.id.shop_detail_address_img);
		img_shop_address.setOnClickListener(this);
		img_shop_message = (ImageView) mViewFinder.find(R.id.shop_detail_message_img);
		img_shop_message.setOnClickListener(this);
		rl_evluation = (RelativeLayout) mViewFinder.find(R.id.rl_evluation);
		rl_evluation.setOnClickListener(this);
		mViewFinder.find(R.id.look_all_technician).setOnClickListener(this);
		mViewFinder.find(R.id.look_all_service).setOnClickListener(this);
	}

	/**
	 * Picks the visible tabs and the selected section from two condition flags. If both flags are
	 * set, only the introduction is shown and nothing is fetched. If only isStaffInfo is set, the
	 * service tab is selected and getServiceData runs. If isStaffInfo is false, the technician tab
	 * is selected and getTechcianData runs, and isServiceInfo then also hides the service tab.
	 */
	private void initTitleChoose() {
		ll_1 = (LinearLayout) mViewFinder.find(R.id.shop_detail_sort1_container);
		ll_1.setOnClickListener(this);
		ll_2 = (LinearLayout) mViewFinder.find(R.id.shop_detail_sort2_container);
		ll_2.setOnClickListener(this);
		ll_3 = (LinearLayout) mViewFinder.find(R.id.shop_detail_sort3_container);
		ll_3.setOnClickListener(this);
		tv_1 = (TextView) mViewFinder.find(R.id.shop_detail_tv_sort1);
		tv_2 = (TextView) mViewFinder.find(R.id.shop_detail_tv_sort2);
		tv_3 = (TextView) mViewFinder.find(R.id.shop_detail_tv_sort3);
		v_1 = mViewFinder.find(R.id.shop_detail_iv_sort1);
		v_2 = mViewFinder.find(R.id.shop_detail_iv_sort2);
		v_3 = mViewFinder.find(R.id.shop_detail_iv_sort3);

		// A staff-info condition always removes the technician tab and its section.
		if (mLoadCondition.isStaffInfo()) {
			ll_1.setVisibility(View.GONE);
			mViewFinder.find(R.id.shop_detail_technician_layout).setVisibility(View.GONE);
			v_1.setVisibility(View.GONE);
			if (mLoadCondition.isServiceInfo()) {
				ll_2.setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.VISIBLE);
				v_3.setVisibility(View.VISIBLE);
				tv_3.setTextColor(getResources().getColor(R.color.theme));
			} else {
				getServiceData();
				ll_2.setVisibility(View.VISIBLE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.VISIBLE);
				v_2.setVisibility(View.VISIBLE);
				tv_2.setTextColor(getResources().getColor(R.color.theme));
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.GONE);
			}
		} else {
			getTechcianData();
			ll_1.setVisibility(View.VISIBLE);
			mViewFinder.find(R.id.shop_detail_technician_layout).setVisibility(View.VISIBLE);
			tv_1.setTextColor(getResources().getColor(R.color.theme));
			if (mLoadCondition.isServiceInfo()) {
				ll_2.setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.GONE);
			} else {
				// The service tab stays available here, but its section remains hidden until the
				// tab is tapped.
				ll_2.setVisibility(View.VISIBLE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Highlights tab 0, 1 or 2 and shows only the matching section. Any other value changes
	 * nothing. It never changes whether the tab containers themselves are visible.
	 */
	private void setStyle(int num) {
		switch (num) {
			case 0:
				tv_1.setTextColor(getResources().getColor(R.color.theme));
				tv_2.setTextColor(getResources().getColor(R.color.colorText));
				tv_3.setTextColor(getResources().getColor(R.color.colorText));
				v_1.setVisibility(View.VISIBLE);
				v_2.setVisibility(View.GONE);
				v_3.setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_technician_layout).setVisibility(View.VISIBLE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.GONE);
				break;
			case 1:
				tv_1.setTextColor(getResources().getColor(R.color.colorText));
				tv_2.setTextColor(getResources().getColor(R.color.theme));
				tv_3.setTextColor(getResources().getColor(R.color.colorText));
				v_1.setVisibility(View.GONE);
				v_2.setVisibility(View.VISIBLE);
				v_3.setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_technician_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.VISIBLE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.GONE);
				break;
			case 2:
				tv_1.setTextColor(getResources().getColor(R.color.colorText));
				tv_2.setTextColor(getResources().getColor(R.color.colorText));
				tv_3.setTextColor(getResources().getColor(R.color.theme));
				v_1.setVisibility(View.GONE);
				v_2.setVisibility(View.GONE);
				v_3.setVisibility(View.VISIBLE);
				mViewFinder.find(R.id.shop_detail_technician_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_service_layout).setVisibility(View.GONE);
				mViewFinder.find(R.id.shop_detail_introduction_layout).setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Copies a loaded ShopInfo into the header, favorite icon, scores, introduction and photo
	 * slots, and keeps it as mShopInfo for the click handlers.
	 */
	private void initData(ShopInfo shopInfo) {
		mShopInfo = shopInfo;
		// Only the value 1 counts as favorited; any other value clears the flag.
		if (mShopInfo.isCollect == 1) {
			isCollect = true;
		} else {
			isCollect = false;
		}
		// Resets the icon to match the server state every time the shop detail loads.
		mCollect.setImageResource(isCollect ? R.mipmap.btn_collectioned : R.mipmap.btn_collection);
		shop_img.setImageURI(Uri.parse(shopInfo.sign));
		// The logo URL is built from a dimension resource id and the raw logo value through
		// ImgUrl.squareUrl.
		shop_logo.setImageURI(ImgUrl.squareUrl(R.dimen.product_list_name_max_width, shopInfo.logo));
		// The certification icon appears only for audited shops. Tapping it opens the service
		// guarantee page.
		if (shopInfo.isAudited) {
			img_shop_rz.setVisibility(View.VISIBLE);
		} else {
			img_shop_rz.setVisibility(View.GONE);
		}
		shop_name.setText(shopInfo.name);
		shop_make.setText(shopInfo.useCount + "人做过");

		// The first two characters are the fixed label, so the colour span runs from index 2 to
		// the end. For example, "专业4.8" colours only "4.8", at indices 2 to 5.
		SpannableString zySpan = new SpannableString("专业" + shopInfo.professional);
		zySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blues))
		        , 2, zySpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		shop_zy.setText(zySpan);

		SpannableString hjSpan = new SpannableString("环境" + shopInfo.environment);
		hjSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.greens))
		        , 2, hjSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		shop_hj.setText(hjSpan);

		SpannableString gtSpan = new SpannableString("沟通" + shopInfo.communication);
		gtSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reds))
		        , 2, gtSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		shop_gt.setText(gtSpan);

		shop_address.setText(shopInfo.address);
		shop_evluation_num.setText("评价数(" + shopInfo.evalutionCount + ")");
		shop_rating_num.setText("好评率" + shopInfo.rate);
		shop_detail.setText(shopInfo.detail);
		// An empty supportService hides the whole service row; any other value is shown after the
		// label.
		if (shopInfo.supportService.equals("")) {
			mViewFinder.find(R.id.lay_service).setVisibility(View.GONE);
		} else {
			mViewFinder.find(R.id.lay_service).setVisibility(View.VISIBLE);
			shop_service.setText("提供服务：" + shopInfo.supportService);
		}
		// With no photos, the whole photo strip is hidden.
		if (shopInfo.photo == null || shopInfo.photo.size() == 0) {
			mViewFinder.find(R.id.photos_parent).setVisibility(View.GONE);
		} else {
			if (shopInfo.photo.size() > 0) {
				// The slots fill in cascade. Unused slots are INVISIBLE rather than GONE, so they
				// keep their space. For example, two photos show slots 1 and 2 and leave slots 3
				// and 4 blank but laid out. Photos beyond the fourth are not shown.
				ll_photo1.setVisibility(View.VISIBLE);
				ll_photo2.setVisibility(View.INVISIBLE);
				ll_photo3.setVisibility(View.INVISIBLE);
				ll_photo4.setVisibility(View.INVISIBLE);
				shop_photo1.setImageURI(ImgUrl.squareUrl(R.dimen.order_product_image_size, shopInfo.photo.get(0)));
				if (shopInfo.photo.size() > 1) {
					ll_photo2.setVisibility(View.VISIBLE);
					shop_photo2.setImageURI(ImgUrl.squareUrl(R.dimen.order_product_image_size, shopInfo.photo.get(1)));
					if (shopInfo.photo.size() > 2) {
						ll_photo3.setVisibility(View.VISIBLE);
						shop_photo3.setImageURI(ImgUrl.squareUrl(R.dimen.order_product_image_size, shopInfo.photo.get(2)));
						if (shopInfo.photo.size() > 3) {
							ll_photo4.setVisibility(View.VISIBLE);
							shop_photo4.setImageURI(ImgUrl.squareUrl(R.dimen.order_product_image_size, shopInfo.photo.get(3)));
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the toolbar's contents with the custom title layout, which has back, title, share
	 * and favorite views. It relies on mToolbar having been set by onCreateCustomToolBar.
	 */
	private void loadToolBar() {
		mToolbar.removeAllViews();
		mToolbar.setNavigationIcon(null);
		// Passing mToolbar as the root attaches the inflated layout to it and returns the toolbar,
		// which is why the child views are looked up on v.
		View v = LayoutInflater.from(this).inflate(R.layout.title_shop_detail_layout, mToolbar);

		ImageView back = (ImageView) v.findViewById(R.id.title_back);
		mTitle = (TextView) v.findViewById(R.id.title_center);
		ImageView share = (ImageView) v.findViewById(R.id.title_share);
		mCollect = (ImageView) v.findViewById(R.id.title_collect);
		back.setOnClickListener(this);
		mTitle.setText(shopName);
		share.setOnClickListener(this);
		mCollect.setOnClickListener(this);
	}

	/**
	 * 获取技师展示数据
	 */
	private void getTechcianData() {
		// The dialog opened here is dismissed in both callback branches, so every path of the
		// request closes it.
		JHDialog.getInstance(getSupportFragmentManager(), ShopDetailActivity.class.getName());
		StaffActionImpl impl = new StaffActionImpl(this);
		// Asks for the shop's staff by shopId, using page 1, type 1 and sort 0.
		StaffListLoadCondition staff = new StaffListLoadCondition();
		staff.setType(1);
		staff.setId(shopId);
		staff.setSort(0);

		impl.staffList(1, staff, new Callback<List<StaffInfo>>() {
			@Override
			public void onSuccess(List<StaffInfo> staffInfos) {
				// Only a non-empty result replaces the adapter data and shows "look all". A null
				// or empty result shows the technician empty view and leaves the previous list in
				// the adapter.
				if (staffInfos != null && staffInfos.size() > 0) {
					staffAdapter.setList(staffInfos);
					mViewFinder.find(R.id.look_all_technician).setVisibility(View.VISIBLE);
					mViewFinder.find(R.id.technician_empty).setVisibility(View.GONE);
				} else {
					mViewFinder.find(R.id.look_all_technician).setVisibility(View.GONE);
					mViewFinder.find(R.id.technician_empty).setVisibility(View.VISIBLE);
				}
				JHDialog.dismissDialog();
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtils.show(ShopDetailActivity.this, message);
				JHDialog.dismissDialog();
			}
		});

	}

	/**
	 * 获取服务展示数据
	 */
	private void getServiceData() {
		JHDialog.getInstance(getSupportFragmentManager(), ShopDetailActivity.class.getName());
		ProductActionImpl impl = new ProductActionImpl(this);

		// Requests the shop's products by shopId. The other arguments are fixed literals, and the
		// result is handled like the staff list: a non-empty list replaces the grid, while an
		// empty one shows the service empty view.
		impl.productList(1, 1, shopId, 0, 0, "", 0, 0, new Callback<List<ProductInfo>>() {
			@Override
			public void onSuccess(List<ProductInfo> productInfos) {
				if (productInfos != null && productInfos.size() > 0) {
					productListAdapter.setList(productInfos);
					mViewFinder.find(R.id.look_all_service).setVisibility(View.VISIBLE);
					mViewFinder.find(R.id.service_empty).setVisibility(View.GONE);
				} else {
					mViewFinder.find(R.id.look_all_service).setVisibility(View.GONE);
					mViewFinder.find(R.id.service_empty).setVisibility(View.VISIBLE);
				}
				JHDialog.dismissDialog();
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtils.show(ShopDetailActivity.this, message);
				JHDialog.dismissDialog();
			}
		});

	}

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		this.mToolbar = toolbar;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadShopDetail();
	}

	/**
	 * Fetches the shop by shopId. A null result is ignored, and a failure only shows a toast, so
	 * mShopInfo keeps its previous value in both cases.
	 */
	private void loadShopDetail() {
		ShopCategoryActionImpl impl = new ShopCategoryActionImpl(this);
		impl.getShopDetail(shopId, new Callback<ShopInfo>() {
			@Override
			public void onSuccess(ShopInfo shopInfo) {
				if (shopInfo != null) {
					// The server name replaces the intent's shopName in the title.
					mTitle.setText(shopInfo.name);
					initData(shopInfo);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtils.show(ShopDetailActivity.this, message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. Cases that read mShopInfo break out quietly
		// until the detail has loaded.
		switch (v.getId()) {
			case R.id.shop_detail_rz:
				HomeWebActivity.startServiceGrarantee(this);
				break;
			case R.id.shop_detail_address_img:
				if (mShopInfo == null) {
					break;
				}
				Intent mapIntent = new Intent(this, ShowShopAddressActivity.class);
				Bundle b = new Bundle();
				b.putParcelable("shopInfo", mShopInfo);
				mapIntent.putExtras(b);
				startActivity(mapIntent);
				break;
			case R.id.shop_detail_message_img:
				if (mShopInfo == null) {
					break;
				}
				// Opens the contact popup with the shop's mobile, target id and logo, anchored on
				// a new View that is not in the layout.
				CallPop.getInstance(this, mShopInfo.mobile, shopName, mShopInfo.targetId, mShopInfo.logo).showAsDropDown(new View(getActivity()));
				break;
			case R.id.rl_evluation:
				// This uses shopId rather than mShopInfo, so it works before the detail has
				// loaded.
				HistoryEvaluateActivity.start(getActivity(), 1, shopId);
				break;
			case R.id.shop_detail_sort1_container:
				// Switching to a list tab fetches that list again on every tap.
				setStyle(0);
				getTechcianData();
				break;
			case R.id.shop_detail_sort2_container:
				setStyle(1);
				getServiceData();
				break;
			case R.id.shop_detail_sort3_container:
				// The introduction needs no request; its text was filled in by initData.
				setStyle(2);
				break;
			case R.id.shop_photo1:
				if (mShopInfo == null) {
					break;
				}
				// Opens the viewer on a copy of the full photo list, starting at the tapped slot's
				// index (0 to 3).
				ViewImageActivity.start(this, new ArrayList<String>(mShopInfo.photo), 0);
				break;
			case R.id.shop_photo2:
				if (mShopInfo == null) {
					break;
				}
				ViewImageActivity.start(this, new ArrayList<String>(mShopInfo.photo), 1);
				break;
			case R.id.shop_photo3:
				if (mShopInfo == null) {
					break;
				}
				ViewImageActivity.start(this, new ArrayList<String>(mShopInfo.photo), 2);
				break;
			case R.id.shop_photo4:
				if (mShopInfo == null) {
					break;
				}
				ViewImageActivity.start(this, new ArrayList<String>(mShopInfo.photo), 3);
				break;

			case R.id.title_back:
				finish();
				break;

			case R.id.title_collect:
				// Without a login, the tap opens LoginActivity. The onResume that follows reloads
				// the favorite state.
				if (O2OUtils.isLogin(this)) {
					// isCollect and the icon change in the success callback. The next onResume resets
					// both from the server.
					if (isCollect) {
						collectDelete();
					} else {
						collectCreate();
					}
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;

			case R.id.title_share:
				if (mShopInfo == null) {
					break;
				}
				//分享
				mShareHelper = ShareHelper.shareShop(this, mShopInfo);
				mShareHelper.showShare();
				break;

			case R.id.look_all_service:
				if (mShopInfo == null) {
					break;
				}
				Intent serviceIntent = new Intent(this, ProductGridActivity.class);
				ProductGridLoadCondition productGridLoadCondition = new ProductGridLoadCondition();
				// Scopes the full product grid to this store. The grid condition is attached to
				// the shared mLoadCondition, so it stays set for later intents too.
				productGridLoadCondition.setType(ProductGridLoadCondition.TYPE_STORE).setId(shopId);
				mLoadCondition.setProductLoadCondition(productGridLoadCondition);
				mLoadCondition.setStoreAddress(mShopInfo.address).setStoreName(mShopInfo.name).setStoreId(mShopInfo.id);
				serviceIntent.putExtra(ProductGridActivity.GRID_TITLE, "全部服务");
				serviceIntent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
				startActivity(serviceIntent);
				break;
			case R.id.look_all_technician:
				if (mShopInfo == null) {
					break;
				}
				Intent intent = new Intent(this, StaffListActivity.class);
				StaffListLoadCondition staffListLoadCondition = new StaffListLoadCondition();
				// Scopes the full staff list to this store with type 1, and attaches it to the
				// shared mLoadCondition like the service case.
				staffListLoadCondition.setType(1).setId(shopId);
				mLoadCondition.setStaffLoadCondition(staffListLoadCondition);
				mLoadCondition.setStoreAddress(mShopInfo.address).setStoreName(mShopInfo.name).setStoreId(mShopInfo.id);
				intent.putExtra(StaffListActivity.GRID_TITLE, "全部技师");
				intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Removes the favorite on the server for shopId, using the same leading argument 1 as
	 * collectCreate.
	 */
	private void collectDelete() {
		CollectActionImpl impl = new CollectActionImpl();
		impl.unFavorite(1, shopId, new Callback<Result<Void>>() {
			@Override
			public void onSuccess(Result<Void> voidResult) {
				// The flag and the icon only follow a confirmed server change, so on failure they
				// keep their old state.
				isCollect = false;
				mCollect.setImageResource(R.mipmap.btn_collection);
				ToastUtils.show(ShopDetailActivity.this, "已取消收藏");
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtils.show(ShopDetailActivity.this, message);
			}
		});
	}

	/**
	 * Adds the favorite on the server for shopId. On success the flag and the icon switch to the
	 * favorited state; on failure only the server message is shown.
	 */
	private void collectCreate() {
		CollectActionImpl impl = new CollectActionImpl();
		impl.collection(1, shopId, new Callback<Result<Void>>() {
			@Override
			public void onSuccess(Result<Void> voidResult) {
				isCollect = true;
				mCollect.setImageResource(R.mipmap.btn_collectioned);
				ToastUtils.show(ShopDetailActivity.this, "收藏成功");
			}

			@Override
			public void onFailure(int code, String message) {
				ToastUtils.show(ShopDetailActivity.this, message);
			}
		});
	}

}
