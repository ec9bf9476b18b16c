/*
 * Shows one staff member's profile with three bottom tabs: the staff's services, stores and
 * introduction. onCreate reads a JSON load condition from the intent, then loadStaff fetches the
 * staff and binds the header. On the first reply only, it also fetches the service or store list
 * for the starting tab. Tab clicks set mTabHostIndex, and changeBottomView swaps the matching view
 * into mLlytContent, inflating each tab view once and caching it. Collecting toggles the state on
 * the server, then reloads the staff.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.fwidget.view.ExpandableGridView;
import com.raltedex.fwidget.widget.MyListView;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.fwlibrary.utils.ArraysUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.PhotoAlbumAdapter;
import com.raltedex.mro2o.adapter.ProductListAdapter;
import com.raltedex.mro2o.adapter.ShopListAdapter;
import com.raltedex.mro2o.helper.ShareHelper;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.mro2o.view.CustomImageView;
import com.raltedex.seallibrary.api.impl.CollectActionImpl;
import com.raltedex.seallibrary.api.impl.ProductActionImpl;
import com.raltedex.seallibrary.api.impl.ShopCategoryActionImpl;
import com.raltedex.seallibrary.api.impl.StaffActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.ProductInfo;
import com.raltedex.seallibrary.model.ShopInfo;
import com.raltedex.seallibrary.model.StaffInfo;
import com.raltedex.seallibrary.model.StoreLoadCondition;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailActivity extends ExBaseActivity {
    private final String TAG_ALL_SERVICE = "all_service";
    private final String TAG_ALL_STORE = "all_store";
    /**
     * Selected tab as dispatched by changeBottomView: 0 services, 1 stores, 2 introduction.
     */
    private int mTabHostIndex = 0;

    /**
     * Becomes true after the first successful staff load and never goes back. Sharing, collecting,
     * the name and the stores and introduction tabs are ignored until then.
     */
    private boolean mIsLoadOver = false;
    @Bind(R.id.iv_head_image)
    CustomImageView mIvHeadImage;
    @Bind(R.id.tv_staff_name)
    TextView mTvStaffName;
    @Bind(R.id.tv_level_title)
    TextView mTvLevelTitle;
    @Bind(R.id.iv_level)
    CustomImageView mIvLevel;
    @Bind(R.id.tv_work_remark)
    TextView mTvWorkRemark;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_professional)
    TextView mTvProfessional;
    @Bind(R.id.tv_punctuality)
    TextView mTvPunctuality;
    @Bind(R.id.tv_communication)
    TextView mTvCommunication;
    @Bind(R.id.tv_evaluate_count)
    TextView mTvEvaluateCount;
    @Bind(R.id.tv_good_evaluate_percent)
    TextView mTvGoodEvaluatePercent;
    @Bind(R.id.rlty_his_service)
    RelativeLayout mRltyHisService;
    @Bind(R.id.tv_his_service)
    TextView mTvHisService;
    @Bind(R.id.view_his_service_index)
    View mViewHisServiceIndex;
    @Bind(R.id.rlty_his_store)
    RelativeLayout mRltyHisStore;
    @Bind(R.id.tv_his_store)
    TextView mTvHisStore;
    @Bind(R.id.view_his_store_index)
    View mViewHisStoreIndex;
    @Bind(R.id.rlty_introduce)
    RelativeLayout mRltyIntroduce;
    @Bind(R.id.tv_his_introduce)
    TextView mTvHisIntroduce;
    @Bind(R.id.view_his_introduce_index)
    View mViewHisIntroduceIndex;
    @Bind(R.id.llyt_content)
    LinearLayout mLlytContent;

    /**
     * Parsed in onCreate and kept for the page's life. Its load id is the staff id that each fetch
     * here uses, and click handlers write staff fields into it before passing it on, so those
     * changes stay for later uses.
     */
    private LoadCondition mLoadCondition;
    private StaffActionImpl mStaffService;
    private ProductActionImpl mProductService;
    private ArrayList<ProductInfo> mServiceListData;
    private View mStoreView;
    private View mServiceView;
    private Button mAllServiceBtn;
    private Button mAllStoreBtn;
    private View mPresentationView;
    private ShopCategoryActionImpl mStoreService;
    private StaffInfo mStaffInfo;
    private ArrayList<ShopInfo> mStoreListData;
    private MenuItem mCollectionMenu;
    /**
     * Set once a store reply has arrived, so showStoreView stops fetching and builds the view
     * instead.
     */
    private boolean isLoadStoreData = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_detail, menu);
        // The collection entry is taken by position, so it must stay the second item of
        // menu_product_detail. Its icon follows the loaded staff.
        mCollectionMenu = menu.getItem(1);
        if (mIsLoadOver) {
            mCollectionMenu.setIcon(mStaffInfo.isCollect() ? R.mipmap.btn_collectioned : R.mipmap.btn_collection);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share needs the loaded staff, so a tap before the first load does nothing but still
        // counts as handled.
        boolean handled = true;
        if (item.getItemId() == R.id.action_share) {
            if (mIsLoadOver) {
                ShareHelper.shareStaff(this, mStaffInfo)
                        .showShare();
            }
        } else if (item.getItemId() == R.id.action_collection) {
            collection();
        } else {
            // Items other than share and collection go to the base class, whose result is
            // returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.STAFF_DETAIL_ACTIVITY);
        setContentView(R.layout.activity_staff_detail);
        ButterKnife.bind(this);
        // Gson returns null for a missing or empty extra, which lands in the branch below.
        String loadConditionJson = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
        mLoadCondition = new Gson().fromJson(loadConditionJson, LoadCondition.class);
        if (mLoadCondition == null) {
            showToast("加载条件不明确");
            // finish() does not stop onCreate from running on, so the else is what keeps initView
            // and loadStaff from reading the null condition.
            finish();
        } else {
            mStaffService = new StaffActionImpl(this);
            initView();
            loadStaff();
        }
    }

    private void initView() {
        // A tab header is hidden when the condition flags the matching info: isServiceInfo() hides
        // services and isStoreInfo() hides stores.
        mRltyHisService.setVisibility(mLoadCondition.isServiceInfo() ? View.GONE : View.VISIBLE);
        mRltyHisStore.setVisibility(mLoadCondition.isStoreInfo() ? View.GONE : View.VISIBLE);
    }

    //加载用户
    private void loadStaff() {
        // Also called again after a collect toggle so the icon reflects the server state. That
        // reload keeps the tab the user is on.
        mStaffService.staffDetail(mLoadCondition.getLoadId(), new Callback<StaffInfo>() {
            @Override
            public void onSuccess(StaffInfo data) {
                // Captured before mIsLoadOver is set, since that flag is the only thing that tells
                // the first reply from later ones.
                boolean reload = mIsLoadOver;
                mStaffInfo = data;
                mIsLoadOver = true;
                bindStaffInfo();
                if (reload) {
                    return;
                }
                // With isServiceInfo() true the services header is hidden, so the page starts on
                // stores (index 1) and fetches them; otherwise it starts on services (index 0).
                mTabHostIndex = mLoadCondition.isServiceInfo() ? 1 : 0;
                if (mTabHostIndex == 0) {
                    loadServiceList();
                } else {
                    loadStoreList();
                }
            }

            // A failed load leaves the page empty and mIsLoadOver false.
            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
            }
        });
    }

    //获取数据后绑定用户信息
    private void bindStaffInfo() {
        int imageSize = getResources().getDimensionPixelOffset(R.dimen.staff_list_head_iamge);
        // The reply can come before the menu is made: onCreateOptionsMenu then sets the icon.
        supportInvalidateOptionsMenu();
        this.setTitle(mStaffInfo.name);
        mIvHeadImage.setImageURI(mStaffInfo.avatar, imageSize, imageSize);
        mTvStaffName.setText(mStaffInfo.name);
        mIvLevel.setImageURI(Uri.parse(mStaffInfo.levelIco + ""));
        mTvLevelTitle.setText(mStaffInfo.levelTitle);
        mTvWorkRemark.setText(mStaffInfo.experience);
        mTvRemark.setText(mStaffInfo.introduction);
        // Joining with an empty string turns each score into text, so setText's resource-id
        // overload is never chosen.
        mTvProfessional.setText(mStaffInfo.professional + "");
        mTvPunctuality.setText(mStaffInfo.environment + "");
        mTvCommunication.setText(mStaffInfo.communication + "");
        mTvEvaluateCount.setText("评价数(" + mStaffInfo.evalutionCount + ")");
        mTvGoodEvaluatePercent.setText("好评率" + mStaffInfo.rate);
    }

    /**
     * 获取数据并绑定服务列表
     */
    private void loadServiceList() {
        // Created on first use. The service list is fetched only from the first staff reply.
        if (mProductService == null) {
            mProductService = new ProductActionImpl(this);
        }
        mProductService.productList(1,
                2,
                mLoadCondition.getLoadId(),
                0,
                0,
                "",
                0,
                0,
                new Callback<List<ProductInfo>>() {
                    @Override
                    public void onSuccess(List<ProductInfo> data) {
                        mServiceListData = (ArrayList<ProductInfo>) data;
                        // A view made before this list arrived holds no list, or an older one.
                        mServiceView = null;
                        showServiceView();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * 获取店铺数据
     */
    private void loadStoreList() {
        // Created on first use: reached from the first staff reply or from a store tab visit that
        // finds no data yet.
        if (mStoreService == null) {
            mStoreService = new ShopCategoryActionImpl(this);
        }
        mStoreService.getShopList(0,
                0,
                0,
                "",
                2,
                mLoadCondition.getLoadId(),
                "",
                1,
                0,
                new Callback<List<ShopInfo>>() {
                    @Override
                    public void onSuccess(List<ShopInfo> data) {
                        mStoreListData = (ArrayList<ShopInfo>) data;
                        // Marks the fetch as done, so the showStoreView call below builds the view
                        // rather than fetching again.
                        isLoadStoreData = true;
                        showStoreView();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Values of mTabHostIndex outside 0 to 2 leave the content unchanged.
     */
    private void changeBottomView() {
        switch (mTabHostIndex) {
            case 0:
                showServiceView();
                break;
            case 1:
                showStoreView();
                break;
            case 2:
                showPresentation();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rlty_his_service)
    public void serviceClick() {
        // Highlights the services header in the theme colour with its indicator and greys the
        // other two. Unlike the store and introduction tabs, it does not wait for the staff load.
        mTvHisService.setTextColor(getResources().getColor(R.color.theme));
        mViewHisServiceIndex.setVisibility(View.VISIBLE);
        mTvHisStore.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisStoreIndex.setVisibility(View.GONE);
        mTvHisIntroduce.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisIntroduceIndex.setVisibility(View.GONE);
        mTabHostIndex = 0;
        changeBottomView();
    }

    @OnClick(R.id.rlty_his_store)
    public void storeClick() {
        // The stores and the introduction wait for the staff: they read it.
        if (!mIsLoadOver) {
            return;
        }
        mTvHisService.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisServiceIndex.setVisibility(View.GONE);
        mTvHisStore.setTextColor(getResources().getColor(R.color.theme));
        mViewHisStoreIndex.setVisibility(View.VISIBLE);
        mTvHisIntroduce.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisIntroduceIndex.setVisibility(View.GONE);
        mTabHostIndex = 1;
        changeBottomView();
    }

    @OnClick(R.id.rlty_introduce)
    public void introduceClick() {
        if (!mIsLoadOver) {
            return;
        }
        mTvHisService.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisServiceIndex.setVisibility(View.GONE);
        mTvHisStore.setTextColor(getResources().getColor(R.color.colorText));
        mViewHisStoreIndex.setVisibility(View.GONE);
        mTvHisIntroduce.setTextColor(getResources().getColor(R.color.theme));
        mViewHisIntroduceIndex.setVisibility(View.VISIBLE);
        mTabHostIndex = 2;
        changeBottomView();
    }

    @OnClick(R.id.rlty_evaluate)
    public void evaluateList() {
        // Needs no loaded staff: it uses only the load condition's id.
        HistoryEvaluateActivity.start(getActivity(), 2, mLoadCondition.getLoadId());
    }

    @OnClick(R.id.tv_staff_name)
    public void callStaff() {
        // The popup is filled from mStaffInfo (mobile, name, target id, avatar), so taps before
        // the load are ignored.
        if (!mIsLoadOver) {
            return;
        }
        CallPop.getInstance(this,
                mStaffInfo.mobile,
                mStaffInfo.name,
                mStaffInfo.targetId,
                mStaffInfo.avatar)
                .showAsDropDown(new View(this));
    }

    private void showServiceView() {
        // Clears the content first, so only the selected tab's view is attached; a cached view
        // must have no parent before it can be added again.
        mLlytContent.removeAllViews();
        if (mServiceView == null) {
            initServiceView();
        }
        mLlytContent.addView(mServiceView);
    }

    /**
     * Built for the service list held at first show, and cached until a new list arrives.
     */
    private void initServiceView() {
        mServiceView = LayoutInflater.from(this).inflate(R.layout.layout_staff_service, null, false);
        ExpandableGridView mServiceList = (ExpandableGridView) mServiceView.findViewById(R.id.gv_list);
        // The empty view is shown in place of the grid whenever the adapter has no items.
        mServiceList.setEmptyView(mServiceView.findViewById(android.R.id.empty));
        mServiceList.setExpanded(true);
        // The adapter and the item click handler both read mServiceListData, so a clicked position
        // indexes the same list the grid shows.
        mServiceList.setAdapter(new ProductListAdapter(this, mServiceListData));
        mServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The staff id and name are written into this page's own condition before it is
                // serialized, so they stay set on it afterwards.
                mLoadCondition.setStaffId(mStaffInfo.id);
                mLoadCondition.setStaffName(mStaffInfo.name);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                intent.putExtra(ProductDetailActivity.PRODUCT_ID, mServiceListData.get(position)
                        .getId());
                startActivity(intent);
            }
        });
        mAllServiceBtn = (Button) mServiceView.findViewById(R.id.btn_bottom);
        // The all-services button appears only when the list has items.
        mAllServiceBtn.setVisibility(!ArraysUtils.isEmpty(mServiceListData) ? View.VISIBLE : View.GONE);
        mAllServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductGridActivity.class);
                ProductGridLoadCondition productCondition = new ProductGridLoadCondition().setType(ProductGridLoadCondition.TYPE_TECHNICIAN).setId(mStaffInfo.id);
                // The product condition is attached to mLoadCondition itself, so any later
                // serialization of it carries this condition too.
                mLoadCondition.setStaffId(mStaffInfo.id).setStaffName(mStaffInfo.name).setProductLoadCondition(productCondition);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                intent.putExtra(ProductGridActivity.GRID_TITLE, "全部服务");
                startActivity(intent);
            }
        });
    }

    private void showStoreView() {
        // A first visit with no list starts the fetch and returns. The reply sets isLoadStoreData
        // and calls back here, and the second pass builds and shows the view.
        if (mStoreListData == null && !isLoadStoreData) {
            loadStoreList();
        } else {
            mLlytContent.removeAllViews();
            if (mStoreView == null) {
                initStoreView();
            }
            // Inflated with no parent, the view has no layout params until this addView gives it
            // LinearLayout ones from mLlytContent, which the next line casts and then zeroes the
            // margins of.
            mLlytContent.addView(mStoreView);
            ((LinearLayout.LayoutParams) mStoreView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    private void initStoreView() {
        mStoreView = LayoutInflater.from(this).inflate(R.layout.layout_staff_store, null, false);
        mStoreView.setPadding(0, 0, 0, 0);
        MyListView mStoreList = (MyListView) mStoreView.findViewById(R.id.gv_list);
        mStoreList.setEmptyView(mStoreView.findViewById(android.R.id.empty));
        mStoreList.setEnabled(true);
        mStoreList.setAdapter(new ShopListAdapter(getActivity(), mStoreListData));
        mStoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                mLoadCondition.setStaffId(mStaffInfo.id);
                mLoadCondition.setStaffName(mStaffInfo.name);
                // The restore below writes mStaffInfo.id, not the earlier load id, so this swap
                // leaves the condition unchanged only while the staff's id equals the id this page
                // was opened with.
                mLoadCondition.setLoadId(mStoreListData.get(position).id);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                // The store's id goes to its page only: this page's loads go on with the staff's.
                mLoadCondition.setLoadId(mStaffInfo.id);
                intent.putExtra("shopId", mStoreListData.get(position).id);
                intent.putExtra("shopName", mStoreListData.get(position).name);
                startActivity(intent);
            }
        });
        mAllStoreBtn = (Button) mStoreView.findViewById(R.id.btn_bottom);
        // size() is called directly, so mStoreListData must be non-null by the time this view is
        // built.
        if (mStoreListData.size() > 0) {
            mAllStoreBtn.setVisibility(View.VISIBLE);
        } else {
            mAllStoreBtn.setVisibility(View.GONE);
        }
        mAllStoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StoreListActivity.class);
                StoreLoadCondition storeCondition = new StoreLoadCondition().setType(2).setId(mStaffInfo.id);
                // A new condition is built here instead of reusing mLoadCondition, so this page's
                // own condition is left unchanged.
                LoadCondition loadCondition = new LoadCondition().setStaffId(mStaffInfo.id).setStaffName(mStaffInfo.name).setStoreLoadCondition(storeCondition);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(loadCondition));
                intent.putExtra(StoreListActivity.GRID_TITLE, "全部店铺");
                startActivity(intent);
            }
        });
    }

    private void showPresentation() {
        // Uses the same remove-then-add order as showServiceView.
        mLlytContent.removeAllViews();
        if (mPresentationView == null) {
            initPresentation();
        }
        mLlytContent.addView(mPresentationView);
    }

    /**
     * Built from mStaffInfo at first show and never rebuilt, so a staff reload after collecting
     * does not refresh these texts or photos.
     */
    private void initPresentation() {
        mPresentationView = LayoutInflater.from(this).inflate(R.layout.layout_staff_presentation, null, false);
        ExpandableGridView mImageGrid = (ExpandableGridView) mPresentationView.findViewById(R.id.gv_phone);
        mImageGrid.setAdapter(new PhotoAlbumAdapter(this, mStaffInfo.photo));
        mImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes a copy of the photo list as an ArrayList, together with the tapped
                // position.
                ViewImageActivity.start(StaffDetailActivity.this, new ArrayList<>(mStaffInfo.photo), position);
            }
        });
        ((TextView) mPresentationView.findViewById(R.id.tv_staff_introduction)).setText(mStaffInfo.introduction);
        ((TextView) mPresentationView.findViewById(R.id.tv_staff_service)).setText(mStaffInfo.grade);
        ((TextView) mPresentationView.findViewById(R.id.tv_like)).setText(mStaffInfo.hobbies);
        ((TextView) mPresentationView.findViewById(R.id.tv_constellation)).setText(mStaffInfo.constellation);
        ((TextView) mPresentationView.findViewById(R.id.tv_blood_type)).setText(mStaffInfo.bloodType);
    }

    /**
     * Toggles the collect state: it asks for the opposite of the current isCollect(), once the staff
     * has loaded. Logged-out users are sent to login instead.
     */
    private void collection() {
        // When the user is logged in but the staff has not loaded, nothing happens, since the
        // current collect state is not yet known.
        if (O2OUtils.isLogin(this) && mIsLoadOver) {
            new CollectActionImpl().collectionOrDelete(!mStaffInfo.isCollect(), 2, mLoadCondition.getLoadId(), new Callback<Result<Void>>() {

                @Override
                public void onSuccess(Result<Void> data) {
                    // Reloads the staff so isCollect() and the menu icon come from the server;
                    // that reload path only rebinds the header and menu.
                    loadStaff();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    showToast(message);
                }
            });
        } else if (!O2OUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
