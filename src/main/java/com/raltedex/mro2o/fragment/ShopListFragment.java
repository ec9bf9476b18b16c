/*
 * Shows a paged list of shops filtered by a LoadCondition that arrives as JSON in the arguments,
 * with a four-tab bar above the list for default, distance, second-option and area ordering. Taps
 * on the bar rewrite the sort code, and for the area popup the area id, inside the shared
 * StoreLoadCondition, then reload through the inherited initData. requestData reads those same
 * fields, plus the stored map point, for each page it fetches. Tapping a shop opens one of two
 * detail screens and passes the condition on as JSON. The adapter is built over listData, which
 * item clicks index by position.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ShopDetailActivity;
import com.raltedex.mro2o.activity.StoreDetailActivity;
import com.raltedex.mro2o.adapter.AreaListAdapter;
import com.raltedex.mro2o.adapter.ShopListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ShopTitleFilter;
import com.raltedex.seallibrary.api.impl.ShopCategoryActionImpl;
import com.raltedex.seallibrary.model.AreaInfo;
import com.raltedex.seallibrary.model.CityInfo;
import com.raltedex.seallibrary.model.ConfigInfo;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.LocalMapPoint;
import com.raltedex.seallibrary.model.ShopInfo;
import com.raltedex.seallibrary.model.StoreLoadCondition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopListFragment extends BaseListFragment<List<ShopInfo>> implements View.OnClickListener {
    public static final String TAG = ShopListFragment.class.getName();

    private ShopCategoryActionImpl impl;
    /**
     * Shared filter state that every sort and area tap changes in place, that requestData reads
     * and that item clicks serialize into the next screen; onViewCreated makes sure its
     * StoreLoadCondition is non-null before any of these run.
     */
    private LoadCondition mLoadCondition;
    private ShopListAdapter adapter;

    private List<ShopInfo> listData = new ArrayList<>();

    /**
     * Direction toggles for the distance and second-option tabs: each tap sends the code for the
     * current state and flips the flag, so repeated taps alternate between two sort codes.
     */
    private boolean isDistanceAsc = false;
    private boolean isOptionAsc = false;

    /**
     * Rows of the area popup: an added "全部" entry with id 0, followed by the current city's areas.
     */
    private List<AreaInfo> listArea = new ArrayList<>();
    /**
     * The city whose areas feed the popup; set in init from the chosen city or the configured
     * default.
     */
    private CityInfo info;
    private AreaListAdapter areaListAdapter;

    private PopupWindow popupWindow;
    private View rl_ma;

    private ShopTitleFilter shopTitleFilter;

    /**
     * The condition is stored as a JSON string under LOAD_CONDITION and parsed back in
     * onViewCreated, so changes the caller makes to its own object afterwards do not reach the
     * fragment.
     */
    public static ShopListFragment getInstance(LoadCondition loadCondition) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        String condition = new Gson().toJson(loadCondition);
        bundle.putString(LoadCondition.LOAD_CONDITION, condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.SHOP_LIST_FRAGMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        impl = new ShopCategoryActionImpl(getActivity());
        // With no usable argument a blank condition is used and no load is scheduled here; with
        // one, a missing StoreLoadCondition is filled in so the many getStoreLoadCondition() calls
        // below never see null.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString(LoadCondition.LOAD_CONDITION))) {
            mLoadCondition = new LoadCondition().setStoreLoadCondition(new StoreLoadCondition());
        } else {
            String condition = getArguments().getString(LoadCondition.LOAD_CONDITION);
            mLoadCondition = new Gson().fromJson(condition, LoadCondition.class);
            if (mLoadCondition.getStoreLoadCondition() == null) {
                mLoadCondition.setStoreLoadCondition(new StoreLoadCondition());
            }
            // The load is posted rather than run at once, so on the main looper it runs after
            // init() below has added the filter bar and read the city.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 加载数据, only while this list is still shown: a replaced one has no activity
                    if (isAdded()) initData();
                }
            }, 100);
        }
        init();
    }

    protected void init() {
        // The filter bar is inflated without a parent and given to the base list as a fixed top
        // view at the bar-height dimension; ShopTitleFilter holds its child views.
        View headcView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_store_filtration_bar, null);
        shopTitleFilter = new ShopTitleFilter(headcView);
        addTopView(headcView, getResources().getDimensionPixelOffset(R.dimen.filtrate_bar_height));
        initTitleChoose();

        // The chosen city, else the default one (as AppControl does); the area popup lists its areas.
        info = PreferenceUtils.getObject(getActivity(), CityInfo.class);
        if (info == null || info.id == 0) info = PreferenceUtils.getObject(getActivity(), ConfigInfo.class).defaultCity;

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent();
                // When both a staff member and a service are already chosen, the store screen
                // opens and the shop id goes into the shared condition as loadId, where it stays
                // for later clicks; otherwise the shop screen gets the id and name as extras.
                if (mLoadCondition.isStaffInfo() && mLoadCondition.isServiceInfo()) {
                    // 已带技师和服务项目时，跳转到店铺详情
                    intent.setClass(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("shopName", listData.get(position).name);
                    mLoadCondition.setLoadId(listData.get(position).id);
                } else {
                    intent.setClass(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("shopId", listData.get(position).id);
                    intent.putExtra("shopName", listData.get(position).name);
                }
                // Either screen gets the whole condition as JSON, including the current sort and
                // area.
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                startActivity(intent);


            }
        });
    }

    /**
     * Sends all four tabs to onClick and sets the starting look: default tab highlighted, both
     * direction arrows neutral.
     */
    private void initTitleChoose() {
        shopTitleFilter.container1.setOnClickListener(this);
        shopTitleFilter.container2.setOnClickListener(this);
        shopTitleFilter.container3.setOnClickListener(this);
        shopTitleFilter.container4.setOnClickListener(this);

        shopTitleFilter.tv_sort1.setTextColor(getResources().getColor(R.color.theme));
        shopTitleFilter.i_sort2.setImageResource(R.drawable.img_not_asc_desc);
        shopTitleFilter.i_sort3.setImageResource(R.drawable.img_not_asc_desc);
    }


    @Override
    protected CommonAdapter setAdapter() {
        adapter = new ShopListAdapter(getActivity(), listData);
        return adapter;
    }


    @Override
    protected void requestData(int page, Callback<List<ShopInfo>> callback) {
        // The stored point is sent as "lat,lng"; lat 30.5 and lng 114.3 give "30.5,114.3". With no
        // fix stored, none is sent.
        LocalMapPoint mapPoint = PreferenceUtils.getObject(getActivity(), LocalMapPoint.class);
        String map = mapPoint == null ? null : mapPoint.lat + "," + mapPoint.lng;

        // Arguments go in getShopList's order: sort, area id, staff id, point, type, id, keyword,
        // page, collect flag; the page number comes from the base list.
        impl.getShopList(mLoadCondition.getStoreLoadCondition().getSort(), mLoadCondition.getStoreLoadCondition().getAreaId(),
                mLoadCondition.getStaffId(), map, mLoadCondition.getStoreLoadCondition().getType(), mLoadCondition.getStoreLoadCondition().getId(),
                mLoadCondition.getStoreLoadCondition().getKeyword(), page, mLoadCondition.getStoreLoadCondition().getIsCollect(), callback);

    }

    @Override
    protected List deliveryResult(List<ShopInfo> result) {
        // The fetched page is passed through unchanged.
        return result;
    }

    @Override
    public void onClick(View v) {
        // Tabs one to three change the sort and then reach the reload at the end; the area tab and
        // the popup mask return early, and the area popup reloads only when an area is picked.
        switch (v.getId()) {
            case R.id.sort1_container:
                // 默认排序
                setStyle(0);
                mLoadCondition.getStoreLoadCondition().setSort(0);
                break;
            case R.id.sort2_container:
                // Trace: the first tap finds the flag false, sends sort 2 and shows img_desc; the
                // second sends sort 1 and shows img_asc, and so on alternately. setStyle(1) leaves
                // this tab's arrow alone so it can be set here.
                setStyle(1);
                // 加载距离排序
                if (isDistanceAsc) {
                    mLoadCondition.getStoreLoadCondition().setSort(1);
                    isDistanceAsc = false;
                } else {
                    mLoadCondition.getStoreLoadCondition().setSort(2);
                    isDistanceAsc = true;
                }
                if (mLoadCondition.getStoreLoadCondition().getSort() == 1) {
                    shopTitleFilter.i_sort2.setImageResource(R.drawable.img_asc);
                } else if (mLoadCondition.getStoreLoadCondition().getSort() == 2) {
                    shopTitleFilter.i_sort2.setImageResource(R.drawable.img_desc);
                }
                break;
            case R.id.sort3_container:
                setStyle(2);
                // Same toggle as distance with codes 3 and 4: the first tap sends 4 with img_desc,
                // the next sends 3 with img_asc.
                if (isOptionAsc) {
                    mLoadCondition.getStoreLoadCondition().setSort(3);
                    isOptionAsc = false;
                } else {
                    mLoadCondition.getStoreLoadCondition().setSort(4);
                    isOptionAsc = true;
                }
                if (mLoadCondition.getStoreLoadCondition().getSort() == 3) {
                    shopTitleFilter.i_sort3.setImageResource(R.drawable.img_asc);
                } else if (mLoadCondition.getStoreLoadCondition().getSort() == 4) {
                    shopTitleFilter.i_sort3.setImageResource(R.drawable.img_desc);
                }
                break;
            case R.id.sort4_container:
                setStyle(3);
                // 加载区域排序
                if (info.areas == null) {
                    // When the city has no areas, the shown list is emptied and no request is
                    // made.
                    ToastUtils.show(getActivity(), "当前城市下暂无区域");
                    listData.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                initPopwindow();

                return;
            // Tapping the popup's mask closes it without reloading.
            case R.id.rl_ma:
                popupWindow.dismiss();
                return;
            default:
                break;
        }
        // 刷新数据
        loadData(mLoadCondition);
    }

    /**
     * A new full-screen, focusable popup is built on each area tap and shown under the area tab;
     * its list is filled by initAreaData after it is shown.
     */
    private void initPopwindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mask_layer_list, null);

        rl_ma = contentView.findViewById(R.id.rl_ma);
        rl_ma.setOnClickListener(ShopListFragment.this);

        areaListAdapter = new AreaListAdapter(getActivity(), listArea);
        ListView mAreaListView = (ListView) contentView.findViewById(R.id.lv_choose_area);
        mAreaListView.setAdapter(areaListAdapter);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(shopTitleFilter.container4, 0, 0);

        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                popupWindow.dismiss();
                // Positions count the added "全部" row: with areas of ids 7 and 9, position 0 gives
                // area id 0 and position 2 gives 9. Sort code 5 marks area ordering.
                mLoadCondition.getStoreLoadCondition().setAreaId(listArea.get(position).id);
                mLoadCondition.getStoreLoadCondition().setSort(5);
                // 加载数据
                initData();
            }
        });
        initAreaData();
    }

    /**
     * 初始化区域数据
     */
    private void initAreaData() {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.id = 0;
        areaInfo.name = "全部";
        // The list is rebuilt from scratch on each opening, so repeated openings never duplicate
        // rows; the "全部" row is inserted at the front after the city's areas are copied in.
        listArea.clear();
        listArea.addAll(info.areas);
        listArea.add(0, areaInfo);
        areaListAdapter.notifyDataSetChanged();
    }


    /**
     * Highlights the tab at position 0 to 3 in the theme color, shows only its indicator and
     * resets the arrows of the other sortable tabs to neutral; a sortable tab's own arrow is left
     * for onClick to set. Any other position changes nothing.
     */
    private void setStyle(int position) {
        switch (position) {
            case 0:// 默认排序
                shopTitleFilter.tv_sort1.setTextColor(getResources().getColor(R.color.theme));
                shopTitleFilter.tv_sort2.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort3.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort4.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.i_sort2.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.i_sort3.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.v_sort1.setVisibility(View.VISIBLE);
                shopTitleFilter.v_sort2.setVisibility(View.GONE);
                shopTitleFilter.v_sort3.setVisibility(View.GONE);
                shopTitleFilter.v_sort4.setVisibility(View.GONE);
                break;

            case 1:
                shopTitleFilter.tv_sort1.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort2.setTextColor(getResources().getColor(R.color.theme));
                shopTitleFilter.tv_sort3.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort4.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.i_sort3.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.v_sort1.setVisibility(View.GONE);
                shopTitleFilter.v_sort2.setVisibility(View.VISIBLE);
                shopTitleFilter.v_sort3.setVisibility(View.GONE);
                shopTitleFilter.v_sort4.setVisibility(View.GONE);
                break;

            case 2:
                shopTitleFilter.tv_sort1.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort2.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort3.setTextColor(getResources().getColor(R.color.theme));
                shopTitleFilter.tv_sort4.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.i_sort2.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.v_sort1.setVisibility(View.GONE);
                shopTitleFilter.v_sort2.setVisibility(View.GONE);
                shopTitleFilter.v_sort3.setVisibility(View.VISIBLE);
                shopTitleFilter.v_sort4.setVisibility(View.GONE);
                break;

            case 3:
                shopTitleFilter.tv_sort1.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort2.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort3.setTextColor(getResources().getColor(R.color.colorText));
                shopTitleFilter.tv_sort4.setTextColor(getResources().getColor(R.color.theme));
                shopTitleFilter.i_sort2.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.i_sort3.setImageResource(R.drawable.img_not_asc_desc);
                shopTitleFilter.v_sort1.setVisibility(View.GONE);
                shopTitleFilter.v_sort2.setVisibility(View.GONE);
                shopTitleFilter.v_sort3.setVisibility(View.GONE);
                shopTitleFilter.v_sort4.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    private void loadData(LoadCondition mLoadCondition) {
        // Every caller here passes the field itself, so the assignment keeps the same object and
        // the call comes down to a reload.
        this.mLoadCondition = mLoadCondition;
        // 加载数据
        initData();
    }
}
