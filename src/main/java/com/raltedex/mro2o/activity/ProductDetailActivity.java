package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.fwlibrary.api.base.Result;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.adapter.MaterialAdapter;
import com.raltedex.mro2o.adapter.ServiceStepAdapter;
import com.raltedex.mro2o.helper.ShareHelper;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.O2OUtils;
import com.raltedex.mro2o.view.AutoScrollingViewPage;
import com.raltedex.mro2o.view.CollapsibleTextView;
import com.raltedex.mro2o.view.MaterialPop;
import com.raltedex.mro2o.view.ServiceStepPop;
import com.raltedex.seallibrary.api.impl.CollectActionImpl;
import com.raltedex.seallibrary.api.impl.ProductActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.Material;
import com.raltedex.seallibrary.model.ProductInfo;
import com.raltedex.seallibrary.model.ServiceStep;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.raltedex.seallibrary.model.StoreLoadCondition;
import com.google.gson.Gson;

import java.util.HashMap;

public class ProductDetailActivity extends ExBaseActivity implements PlatformActionListener
{
    @Bind(R.id.scroll_page_product_head_image)
    AutoScrollingViewPage       mScrollPageProductHeadImage;    //滚动图片
    @Bind(R.id.tv_product_name)
    TextView                    mTvProductName;                 //商品名称
    @Bind(R.id.tv_product_price)
    TextView                    mTvProductPrice;                //商品价格
    @Bind(R.id.tv_product_original_price)
    TextView                    mTvProductOriginalPrice;        //商品原价
    @Bind(R.id.iv_to_store_flag)
    ImageView                   mIvToStoreFlag;                 //到店服务标识
    @Bind(R.id.iv_to_door_flag)
    ImageView                   mIvToDoorFlag;                  //上门服务标识
    @Bind(R.id.tv_sales_count)
    TextView                    mTvSalesCount;                  //销量
    @Bind(R.id.tv_duration)
    TextView                    mTvDuration;                    //耗时
    @Bind(R.id.tv_server_step)
    TextView                    mTvServerStep;                  //服务流程数量
    @Bind(R.id.recycler_server_step)
    RecyclerView                mRecyclerServerStep;            //服务流程列表
    @Bind(R.id.recycler_material)
    RecyclerView                mRecyclerMaterial;              //服务用料列表
    @Bind(R.id.tv_introduce)
    CollapsibleTextView         mTvIntroduce;                   //服务介绍
    @Bind(R.id.tv_project_explain)
    CollapsibleTextView         mTvProjectExplain;              //收费标准
    @Bind(R.id.btn_to_store)
    Button                      mBtnToStore;                    //到店服务按钮
    @Bind(R.id.btn_to_door)
    Button                      mBtnToDoor;                     //上门服务按钮

    /**
     * Intent extra key for the product id; callers put an int, and a missing extra reads as -1 in
     * onCreate.
     */
    public static final String PRODUCT_ID = "product_id";

    /**
     * Product id taken from the intent; it is also sent with each collect request.
     */
    private int                 mProductId;
    private LoadCondition       mLoadCondition;
    private ProductInfo         mProductInfo;
    /**
     * Built once in onCreate and applied when the images bind, so the header height does not
     * depend on the data.
     */
    private LinearLayout.LayoutParams mHeadImageLp;

    /**
     * Each popup is created on its first tap and reused for every later tap.
     */
    private ServiceStepPop      mServiceStepPop;
    private MaterialPop         mMaterialPop;

    /**
     * Set only in the success path of loadProductData and never cleared, so true also means
     * mProductInfo is non-null.
     */
    private boolean mLoadOver = false;//数据是否加载完成

    private MenuItem mCollectionMenu;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.PRODUCT_DETAIL_ACTIVITY);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        // The header height is 60% of the display's x size, truncated by the cast: 1080 gives 648,
        // and 1081 gives 648.6, which becomes 648.
        int scroll_page_height = (int) (0.6 * DeviceUtils.getDisplay(this).x);//图片滚动器高度
        mHeadImageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scroll_page_height);

        String loadConditionStr = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
        // -1 is the default when the extra is absent, and the check below treats it as no product.
        mProductId = getIntent().getIntExtra(PRODUCT_ID, -1);

        if (TextUtils.isEmpty(loadConditionStr) || mProductId == -1)
        {
            finish();
            showToast("商品不存在");
            return;
        }

        // Gson rebuilds the condition from the JSON written by the launching screen.
        mLoadCondition = new Gson().fromJson(loadConditionStr, LoadCondition.class);

        loadProductData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_product_detail, menu);
        // Index 1 is the second item of menu_product_detail by position, so reordering that menu
        // would change which item gets the collect icon.
        mCollectionMenu = menu.getItem(1);
        // Before the first load mProductInfo is still null, so the icon stays as inflated.
        if (mLoadOver)
        {
            mCollectionMenu.setIcon(mProductInfo.isCollect() ? R.mipmap.btn_collectioned : R.mipmap.btn_collection);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_share)
        {
            share();
            return true;
        } else if (item.getItemId() == R.id.action_collection)
        {
            collection();
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    private void share()
    {
        if (mLoadOver)
        {
            // The share content is built from mProductInfo, so taps before the product loads do
            // nothing.
            ShareHelper.shareProduct(this, mProductInfo).showShare();
        }
    }

    private void loadProductData()
    {
        // Runs when the page opens and again after each collect toggle; each success replaces
        // mProductInfo and rebinds the whole page from it.
        new ProductActionImpl(this).productDetail(mProductId, new Callback<ProductInfo>()
        {
            @Override
            public void onSuccess(ProductInfo data)
            {
                mProductInfo = data;
                mLoadOver = true;
                bindBaseProductInfo();
            }

            @Override
            public void onFailure(int error, String msg)
            {
                // A failure only shows a toast. mLoadOver and any earlier data stay as they were,
                // so a failed reload leaves the previous page in place.
                showToast(msg);
            }
        });
    }

    /**
     * 绑定基本信息
     */
    private void bindBaseProductInfo()
    {
        setTitle(mProductInfo.getName());
        // The reply can come before the menu is made: onCreateOptionsMenu then sets the icon.
        supportInvalidateOptionsMenu();

        // The image list goes to the auto-scrolling header, and then the fixed-height params from
        // onCreate are applied.
        mScrollPageProductHeadImage.setImageData(mProductInfo.getImages()); //产品图片
        mScrollPageProductHeadImage.setLayoutParams(mHeadImageLp);          //设置滚动器高度

        mTvProductName.setText(mProductInfo.getName());                     //商品名称
        mTvProductPrice.setText(String.format(getString(R.string.price), String.valueOf(mProductInfo.getPrice())));      //商品价格
        // A full price of 0 means there is no original price, and the text view keeps its layout
        // text. The strike-through flag is OR-ed into the existing paint flags, so the other flags
        // are kept.
        if (mProductInfo.getFullPrice() != 0)
        {
            mTvProductOriginalPrice.getPaint().setFlags(mTvProductOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvProductOriginalPrice.setText(String.format(getString(R.string.price), String.valueOf(mProductInfo.getFullPrice())));//商品原价
        }
        mTvSalesCount.setText(String.format(getString(R.string.sales), mProductInfo.getUseCount()));                    //销量

        // INVISIBLE keeps a flag's space in the row, while GONE removes it.
        switch (mProductInfo.getServiceType())
        {
            case ProductInfo.SERVICE_ALL_TYPE:
                //双服务
                mIvToDoorFlag.setVisibility(View.VISIBLE);
                mIvToStoreFlag.setVisibility(View.VISIBLE);
                mBtnToDoor.setVisibility(View.VISIBLE);
                mBtnToStore.setVisibility(View.VISIBLE);
                break;
            case ProductInfo.SERVICE_TYPE_TO_DOOR:
                //仅提供上门服务,隐藏到店服务图标,服务按钮
                mIvToDoorFlag.setVisibility(View.VISIBLE);
                mIvToStoreFlag.setVisibility(View.INVISIBLE);
                mBtnToDoor.setVisibility(View.VISIBLE);
                mBtnToStore.setVisibility(View.GONE);
                break;
            case ProductInfo.SERVICE_TYPE_TO_STORE:
                //仅提供到店服务,隐藏上门服务图标,服务按钮
                mIvToDoorFlag.setVisibility(View.INVISIBLE);
                mIvToStoreFlag.setVisibility(View.VISIBLE);
                mBtnToDoor.setVisibility(View.GONE);
                mBtnToStore.setVisibility(View.VISIBLE);
                break;
            // Covers any service type other than the three constants, so an unrecognised value
            // hides both booking paths.
            default:
                //不提供服务隐藏服务按钮和图标
                mBtnToDoor.setVisibility(View.GONE);
                mBtnToStore.setVisibility(View.GONE);
                mIvToDoorFlag.setVisibility(View.GONE);
                mIvToStoreFlag.setVisibility(View.INVISIBLE);
                break;
        }

        // The duration and its unit string are joined by plain concatenation, with no separator.
        mTvDuration.setText(mProductInfo.getDuration() + mProductInfo.getUnitStr());    //耗时
        // Html.fromHtml turns the HTML markup in these fields into styled text for the collapsible
        // views.
        mTvIntroduce.setDesc(Html.fromHtml(mProductInfo.getIntroduction()));        //服务介绍
        mTvProjectExplain.setDesc(Html.fromHtml(mProductInfo.getOther()));          //收费标准

        bindServiceStep();

        bindMaterial();
    }

    /**
     * 绑定服务流程布局
     */
    private void bindServiceStep()
    {
        // The step count comes from the list size, so an empty list shows 0 in the template.
        mTvServerStep.setText(String.format(getString(R.string.service_step), mProductInfo.getServerStep().size()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerServerStep.setLayoutManager(layoutManager);
        final ServiceStepAdapter adapter = new ServiceStepAdapter(this, mProductInfo.getServerStep());
        // Tapping a step swaps its explanation for an index marker while the popup is open; the
        // dismiss listener in showServiceStepPop swaps them back.
        adapter.setOnItemClickListener(new ServiceStepAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClickListener(ServiceStep info, View v)
            {

                v.findViewById(R.id.tv_step_explain).setVisibility(View.GONE);
                v.findViewById(R.id.view_index_flag).setVisibility(View.VISIBLE);

                showServiceStepPop(info, v);
            }
        });
        mRecyclerServerStep.setAdapter(adapter);
    }

    private void showServiceStepPop(ServiceStep info, final View view)
    {

        // One popup instance serves every step.
        if (mServiceStepPop == null)
        {
            mServiceStepPop = ServiceStepPop.getInstance(this);
        }

        // The listener is replaced on each show, so a dismiss restores only the most recently
        // tapped step's view.
        mServiceStepPop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                view.findViewById(R.id.tv_step_explain).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_index_flag).setVisibility(View.GONE);
            }
        });

        // The popup is shown first, and its content is set after it appears.
        mServiceStepPop.showAsDropDown(view);
        mServiceStepPop.setServiceStep(info);
    }

    /**
     * 绑定服务用料布局
     */
    private void bindMaterial()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerMaterial.setLayoutManager(layoutManager);
        // Unlike the step list, this list gets no count label; the adapter receives the material
        // list directly.
        MaterialAdapter adapter = new MaterialAdapter(this, mProductInfo.getMaterial());
        mRecyclerMaterial.setAdapter(adapter);
        adapter.setClickListener(new MaterialAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClickListener(Material info, View v)
            {
                // Marks the tapped material; the dismiss listener in showMaterialPop hides the
                // marker again.
                v.findViewById(R.id.view_index_flag).setVisibility(View.VISIBLE);
                showMaterialPop(info, v);
            }
        });
    }

    private void showMaterialPop(Material info, final View view)
    {
        if (mMaterialPop == null)
        {
            mMaterialPop = MaterialPop.getInstance(this);
        }

        // Uses the same single popup and replaced listener as the step popup. On dismiss the
        // marker becomes INVISIBLE, so its space is kept.
        mMaterialPop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                view.findViewById(R.id.view_index_flag).setVisibility(View.INVISIBLE);
            }
        });
        mMaterialPop.showAsDropDown(view);
        mMaterialPop.setMaterial(info);
    }

    /**
     * 收藏或者取消收藏功能
     */
    private void collection()
    {
        // Needs both a login and loaded data. A logged-in user with no data yet gets nothing; a
        // logged-out user goes to the login screen whatever the load state.
        if (O2OUtils.isLogin(this) && mLoadOver)
        {
            // The request flag is the negation of the current state: a collected product sends
            // false to remove it, and an uncollected one sends true. After the reload, the menu
            // icon shows the server's state.
            new CollectActionImpl().collectionOrDelete(!mProductInfo.isCollect(), 3, mProductId, new Callback<Result<Void>>()
            {
                @Override
                public void onSuccess(Result<Void> data)
                {
                    //重新获取商品信息,而不是收藏状态取反
                    loadProductData();
                }

                @Override
                public void onFailure(int error, String msg)
                {
                    showToast(msg);
                }
            });
        } else if (!O2OUtils.isLogin(this))
        {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * 到店服务
     */
    @OnClick(R.id.btn_to_store)
    public void toStore()
    {
        // Store booking sets SERVICE_TYPE_TO_STORE, matching the store-only case in bindBaseProductInfo.
        if (mLoadOver)
        {
            // A logged-out user goes to login first, and the booking condition is left untouched
            // in that case.
            if (!O2OUtils.isLogin(this))
            {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else
            {
                Intent intent = new Intent();
                // Fills the booking condition from the loaded product; the price goes in as the
                // string form of getPrice.
                mLoadCondition.setServiceId(mProductInfo.getId())
                        .setServiceName(mProductInfo.getName())
                        .setServicePrice(String.valueOf(mProductInfo.getPrice()))
                        .setDuration(mProductInfo.getDuration())
                        .setServiceType(ProductInfo.SERVICE_TYPE_TO_STORE);
                // Needs at least one product image, because get(0) on an empty list throws.
                mLoadCondition.setServiceImage(mProductInfo.getImages().get(0));  //预约服务的商品图片

                // With both a store and a staff member fixed, the flow goes straight to time
                // selection. With only the store fixed, it opens the staff list for this product.
                // Otherwise it opens the store list for this product, whether or not a staff
                // member is fixed.
                if (mLoadCondition.isStoreInfo() && mLoadCondition.isStaffInfo())
                {       //有固定的店铺和技师

                    intent.setClass(this, SelectTimeActivity.class);
                } else if (mLoadCondition.isStoreInfo() && !mLoadCondition.isStaffInfo())
                {       //有固定的店铺,可选服务对应的技师

                    intent.setClass(this, StaffListActivity.class);
                    intent.putExtra(ProductGridActivity.GRID_TITLE, "全部技师");
                    // The staff query is stored inside mLoadCondition, so it travels in the same
                    // JSON extra.
                    mLoadCondition.setStaffLoadCondition(new StaffListLoadCondition().setType(3).setId(mProductInfo.getId()).setGoodsId(mProductInfo.getId()));
                } else if (!mLoadCondition.isStoreInfo() && mLoadCondition.isStaffInfo())
                {       //有固定的技师,可选服务对应的店铺

                    intent.setClass(this, StoreListActivity.class);
                    mLoadCondition.setStoreLoadCondition(new StoreLoadCondition().setType(3).setId(mProductInfo.getId()));
                    intent.putExtra(ProductGridActivity.GRID_TITLE, "全部店铺");
                } else
                {   //可选服务对应的店铺

                    intent.setClass(this, StoreListActivity.class);
                    mLoadCondition.setStoreLoadCondition(new StoreLoadCondition().setType(3).setId(mProductInfo.getId()));
                    intent.putExtra(ProductGridActivity.GRID_TITLE, "全部店铺");
                }

                //跳转至下个页面
                if (intent.getComponent() != null)
                {
                    // The condition is serialized after every branch change, so the next screen
                    // sees the service fields and any new store or staff query.
                    intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * 上门服务
     */
    @OnClick(R.id.btn_to_door)
    public void toDoor()
    {
        // Door booking sets SERVICE_TYPE_TO_DOOR. Only fixed staff matters here, and store info
        // is ignored.
        if (mLoadOver)
        {
            if (!O2OUtils.isLogin(this))
            {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
            } else
            {
                Intent intent = new Intent();
                mLoadCondition.setServiceId(mProductInfo.getId())
                        .setServiceName(mProductInfo.getName())
                        .setServicePrice(String.valueOf(mProductInfo.getPrice()))
                        .setDuration(mProductInfo.getDuration())
                        .setServiceType(ProductInfo.SERVICE_TYPE_TO_DOOR);
                mLoadCondition.setServiceImage(mProductInfo.getImages().get(0));  //预约服务的商品图片

                // With a fixed staff member the flow goes straight to time selection; otherwise
                // the staff list for this product opens.
                if (mLoadCondition.isStaffInfo())
                {
                    intent.setClass(this, SelectTimeActivity.class);
                } else
                {
                    intent.setClass(this, StaffListActivity.class);
                    intent.putExtra(ProductGridActivity.GRID_TITLE, "全部技师");
                    mLoadCondition.setStaffLoadCondition(new StaffListLoadCondition().setType(3).setId(mProductInfo.getId()).setGoodsId(mProductInfo.getId()));
                }
                //跳转至下个页面
                if (intent.getComponent() != null)
                {
                    intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * The share result callbacks have empty bodies, so completion, error and cancel leave this
     * page unchanged.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
    {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable)
    {

    }

    @Override
    public void onCancel(Platform platform, int i)
    {

    }
}
