/*
 * Shows a paged grid of products filtered and sorted by a LoadCondition. The condition is stored
 * as JSON in the fragment arguments, parsed in onViewCreated, and its product sub-condition
 * supplies the query fields for each page the base list class requests through requestData. A bar
 * of four tabs changes the sort: sales and price flip direction on repeated taps, and the fourth
 * tab opens a popup of service types. Every change is written into the shared condition, the bar
 * is redrawn from it, and the list reloads through loadData. Tapping a product opens its detail
 * screen with the product id and the current condition.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.raltedex.fwidget.base.CommonAdapter;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.utils.LogUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.ProductDetailActivity;
import com.raltedex.mro2o.adapter.ProductListAdapter;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.FiltrateViewHolder;
import com.raltedex.mro2o.view.FullPopWind;
import com.raltedex.seallibrary.api.impl.ProductActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.ProductInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProductGridFragment extends BaseListFragment<List<ProductInfo>> implements AdapterView.OnItemClickListener, View.OnClickListener{


    public static final String TAG = ProductGridFragment.class.getName();
    private FiltrateViewHolder mFiltrateViewHolder;
    private ProductActionImpl mProductAction;
    private FullPopWind mFullPopWind;
    private Button mAllType;
    private Button mToStore;
    private Button mToDoor;
    /**
     * The one shared state of the page: onClick changes it in place, while the bar drawing,
     * requestData and onItemClick read it.
     */
    private LoadCondition mLoadCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.PRODUCT_GRID_FRAGMENT);
    }

    /**
     * The condition travels as a JSON string in the arguments, so the fragment does not rely on
     * LoadCondition being parcelable.
     */
    public static ProductGridFragment getInstance(LoadCondition loadCondition) {
        ProductGridFragment instance = new ProductGridFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String loadStr = gson.toJson(loadCondition);
        args.putString(LoadCondition.LOAD_CONDITION, loadStr);
        instance.setArguments(args);
        return instance;
    }

    /**
     * The condition must carry a product sub-condition, because onViewCreated and the filter bar
     * read it without a null check.
     */
    public static ProductGridFragment getInstance() {
        return getInstance(new LoadCondition());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, a default product condition is built so the reads of
        // getProductLoadCondition below have an object.
        if (getArguments()!= null){
           String str  = getArguments().getString(LoadCondition.LOAD_CONDITION);
            Gson gson = new Gson();
            mLoadCondition = gson.fromJson(str,LoadCondition.class);
        }else{
            ProductGridLoadCondition condition = new ProductGridLoadCondition();
            mLoadCondition = new LoadCondition().setProductLoadCondition(condition);
        }

        // The bar is inflated without a parent, so its height is given to addTopView from the
        // dimension resource.
        View tabStatusBar = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filtrate_bar, null);
        mFiltrateViewHolder = new FiltrateViewHolder(tabStatusBar);
        addTopView(tabStatusBar, getResources().getDimensionPixelOffset(R.dimen
                .filtrate_bar_height));


        mProductAction = new ProductActionImpl(getActivity());
        mGridView.setOnItemClickListener(this);
        initFiltrateBar();
        // When isLoadAtFirst is false, the grid stays empty until a caller invokes loadData.
        if (mLoadCondition.getProductLoadCondition().isLoadAtFirst()) {
            loadData(mLoadCondition);
        }
    }

    /**
     * Replaces the condition and restarts loading through initData in the base list class; the
     * filter clicks reuse the same object.
     */
    public void loadData(LoadCondition loadCondition){
        mLoadCondition = loadCondition;
        initData();
    }

    @Override
    protected CommonAdapter setAdapter() {
        // The adapter starts empty and is filled from the results handed back to the base class.
        return new ProductListAdapter(getActivity(),new ArrayList<ProductInfo>());
    }

    @Override
    protected void requestData(int currentPage, Callback<List<ProductInfo>> callback) {
        LogUtils.d("product Grid Load",""+new Gson().toJson(mLoadCondition));
        // Seven fields of the product sub-condition are passed with the page number; the service
        // type is -1 unless a popup choice set it.
        mProductAction.productList(currentPage,
                mLoadCondition.getProductLoadCondition().getType(),
                mLoadCondition.getProductLoadCondition().getId(),
                mLoadCondition.getProductLoadCondition().getSort(),
                mLoadCondition.getProductLoadCondition().getServiceType(),
                mLoadCondition.getProductLoadCondition().getKeyword(),
                mLoadCondition.getProductLoadCondition().getIsCollect(),
                mLoadCondition.getProductLoadCondition().getActivityId(),
                callback);
    }

    @Override
    protected List deliveryResult(List<ProductInfo> result) {
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // The product is taken from the grid adapter at the tapped position.
        ProductInfo productInfo = (ProductInfo) mGridView.getAdapter().getItem(position);
        // The detail screen receives the same condition as JSON, along with the product id.
        intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
        intent.putExtra(ProductDetailActivity.PRODUCT_ID, productInfo.getId());
        startActivity(intent);
    }

    private void initFiltrateBar() {
        mFiltrateViewHolder.mTvFiltrate1.setText(R.string.filtrate_def);
        mFiltrateViewHolder.mTvFiltrate2.setText(R.string.filtrate_count);
        mFiltrateViewHolder.mTvFiltrate3.setText(R.string.filtrate_private);
        mFiltrateViewHolder.mTvFiltrate4.setText(R.string.filtrate_str);
        mFiltrateViewHolder.mLlytFiltrate1.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate2.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate3.setOnClickListener(this);
        mFiltrateViewHolder.mLlytFiltrate4.setOnClickListener(this);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // first; changeFiltrateBarStatus then sets the final icons.
        Drawable orderDef = getResources().getDrawable(R.mipmap.ic_order_def);
        orderDef.setBounds(0, 0, orderDef.getMinimumWidth(), orderDef.getMinimumHeight());
        mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null, orderDef, null);
        mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null, orderDef, null);
        changeFiltrateBarStatus();
    }

    // sort: 0 默认, 1/2 销量, 3/4 价格, 5 服务方式
    private void changeFiltrateBarStatus() {
        // For sort SORT_SALES_ASC, tab 2 turns the theme color, gets the ascending arrow and shows
        // its underline, while the other three tabs use the default color with their underline
        // gone.
        int color_theme = getResources().getColor(R.color.theme);
        int color_default = getResources().getColor(R.color.colorText);
        int sort = mLoadCondition.getProductLoadCondition().getSort();
        mFiltrateViewHolder.mTvFiltrate1.setTextColor(sort == ProductGridLoadCondition.SORT_DEF ? color_theme : color_default);
        mFiltrateViewHolder.mTvFiltrate2.setTextColor(sort == ProductGridLoadCondition.SORT_SALES_DES ||
                sort == ProductGridLoadCondition.SORT_SALES_ASC
                ? color_theme : color_default);
        mFiltrateViewHolder.mTvFiltrate3.setTextColor(sort == ProductGridLoadCondition.SORT_PRICE_ASC ||
                sort == ProductGridLoadCondition.SORT_PRICE_DES
                ? color_theme : color_default);
        mFiltrateViewHolder.mTvFiltrate4.setTextColor(sort == ProductGridLoadCondition.SORT_FILTRATE ? color_theme : color_default);


        // Only the active tab of the sales or price pair shows a direction arrow; an inactive tab
        // shows the neutral icon.
        Drawable orderType2;
        if (sort == ProductGridLoadCondition.SORT_SALES_DES ||
                sort == ProductGridLoadCondition.SORT_SALES_ASC) {
            orderType2 = getResources().getDrawable(sort == ProductGridLoadCondition.SORT_SALES_DES ?
                    R.mipmap.ic_order_des : R.mipmap.ic_order_asc);
        } else {
            orderType2 = getResources().getDrawable(R.mipmap.ic_order_def);
        }
        orderType2.setBounds(0, 0, orderType2.getMinimumWidth(), orderType2.getMinimumHeight());

        Drawable orderType3;
        if (sort == ProductGridLoadCondition.SORT_PRICE_DES ||
                sort == ProductGridLoadCondition.SORT_PRICE_ASC) {
            orderType3 = getResources().getDrawable(sort == ProductGridLoadCondition.SORT_PRICE_DES ?
                    R.mipmap.ic_order_des : R.mipmap.ic_order_asc);
        } else {
            orderType3 = getResources().getDrawable(R.mipmap.ic_order_def);
        }
        orderType3.setBounds(0, 0, orderType3.getMinimumWidth(), orderType3.getMinimumHeight());
        mFiltrateViewHolder.mTvFiltrate2.setCompoundDrawables(null, null, orderType2, null);
        mFiltrateViewHolder.mTvFiltrate3.setCompoundDrawables(null, null, orderType3, null);

        // Each underline is visible only under the tab matching the current sort.
        mFiltrateViewHolder.mViewIndexFiltrate1.setVisibility(sort == ProductGridLoadCondition.SORT_DEF ? View.VISIBLE : View.GONE);
        mFiltrateViewHolder.mViewIndexFiltrate2.setVisibility(sort == ProductGridLoadCondition.SORT_SALES_DES ||
                sort == ProductGridLoadCondition.SORT_SALES_ASC
                ? View.VISIBLE : View.GONE);
        mFiltrateViewHolder.mViewIndexFiltrate3.setVisibility(sort == ProductGridLoadCondition.SORT_PRICE_ASC ||
                sort == ProductGridLoadCondition.SORT_PRICE_DES
                ? View.VISIBLE : View.GONE);
        mFiltrateViewHolder.mViewIndexFiltrate4.setVisibility(sort == ProductGridLoadCondition.SORT_FILTRATE ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Starts from the current sort, so a click id not matched below keeps it and still
        // reloads.
        int sort = mLoadCondition.getProductLoadCondition().getSort();
        switch (v.getId()) {
            case R.id.llyt_filtrate_1:
                sort = ProductGridLoadCondition.SORT_DEF;
                break;
            case R.id.llyt_filtrate_2:
                // Repeated taps on sales cycle DES, ASC, DES, starting from descending; from
                // another sort, the first tap gives SORT_SALES_DES.
                if (sort == ProductGridLoadCondition.SORT_SALES_DES ||
                        sort == ProductGridLoadCondition.SORT_SALES_ASC) {
                    if (sort == ProductGridLoadCondition.SORT_SALES_DES) {
                        sort = ProductGridLoadCondition.SORT_SALES_ASC;
                    } else {
                        sort = ProductGridLoadCondition.SORT_SALES_DES;
                    }
                } else {
                    sort = ProductGridLoadCondition.SORT_SALES_DES;
                }
                break;
            case R.id.llyt_filtrate_3:
                // Price works the other way: the first tap gives ascending, then taps alternate
                // between descending and ascending.
                if (sort == ProductGridLoadCondition.SORT_PRICE_ASC ||
                        sort == ProductGridLoadCondition.SORT_PRICE_DES) {
                    if (sort == ProductGridLoadCondition.SORT_PRICE_ASC) {
                        sort = ProductGridLoadCondition.SORT_PRICE_DES;
                    } else {
                        sort = ProductGridLoadCondition.SORT_PRICE_ASC;
                    }
                } else {
                    sort = ProductGridLoadCondition.SORT_PRICE_ASC;
                }
                break;
            case R.id.llyt_filtrate_4:
                // Opening the popup returns early with no reload; the chosen button comes back
                // through this method with its own id.
                showPopWind(v);
                return;

            // Each service-type button sets the sort to SORT_FILTRATE, closes the popup and stores
            // the matching service type.
            case R.id.btn_to_store:
                sort = ProductGridLoadCondition.SORT_FILTRATE;
                mFullPopWind.dismiss();
                mLoadCondition.getProductLoadCondition().setServiceType(ProductGridLoadCondition.SERVICE_TYPE_TO_STORE);
                break;

            case R.id.btn_all_type:
                sort = ProductGridLoadCondition.SORT_FILTRATE;
                mFullPopWind.dismiss();
                mLoadCondition.getProductLoadCondition().setServiceType(ProductGridLoadCondition.SERVICE_TYPE_ALL);
                break;
            case R.id.btn_to_door:
                sort = ProductGridLoadCondition.SORT_FILTRATE;
                mFullPopWind.dismiss();
                mLoadCondition.getProductLoadCondition().setServiceType(ProductGridLoadCondition.SERVICE_TYPE_TO_DOOR);
                break;
        }
        // Picking default, sales or price clears the service filter: after "to store" then
        // "sales", the request goes out with service type -1.
        if (sort != ProductGridLoadCondition.SORT_FILTRATE) {
            mLoadCondition.getProductLoadCondition().setServiceType(-1);
        }
        // The sort is stored before the redraw and reload because both read it from the condition.
        mLoadCondition.getProductLoadCondition().setSort(sort);
        changeFiltrateBarStatus();
        loadData(mLoadCondition);
    }

    private void showPopWind(View anchorView) {
        // The popup is built once on first open; its buttons are kept in fields so each later open
        // can recolor them.
        if (mFullPopWind == null) {
            FullPopWind.Builder builder = new FullPopWind.Builder().setCustomView(getActivity()
                    ,R.layout.layout_product_type);

            mAllType = (Button) builder.findViewById(R.id.btn_all_type);
            mAllType.setOnClickListener(this);
            mToStore = (Button) builder.findViewById(R.id.btn_to_store);
            mToStore.setOnClickListener(this);
            mToDoor = (Button) builder.findViewById(R.id.btn_to_door);
            mToDoor.setOnClickListener(this);
            mFullPopWind = builder.builder();
        }
        // The button matching the current service type is highlighted; with service type -1, none
        // of the three is.
        mAllType.setTextColor(getResources().getColor(mLoadCondition.getProductLoadCondition().getServiceType() ==
                ProductGridLoadCondition.SERVICE_TYPE_ALL ? R.color.theme : R.color.colorText));
        mToStore.setTextColor(getResources().getColor(mLoadCondition.getProductLoadCondition().getServiceType() ==
                ProductGridLoadCondition.SERVICE_TYPE_TO_STORE ? R.color.theme : R.color.colorText));
        mToDoor.setTextColor(getResources().getColor(mLoadCondition.getProductLoadCondition().getServiceType() ==
                ProductGridLoadCondition.SERVICE_TYPE_TO_DOOR ? R.color.theme : R.color.colorText));
        mFullPopWind.showAsDropDown(anchorView);
    }
}
