/*
 * Reuses the evaluation list of HistoryEvaluateFragment and adds a shop header above it, with
 * buttons to open the address, contact the shop and book a time. newInstance packs the list
 * arguments and the condition JSON. initView, after the parent's setup, inflates the header, reads
 * the condition back and requests the shop detail by its load id. The callback stores mShopInfo
 * and fills the header. onClick acts on that shop only after it exists.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.view.ToastUtils;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.SelectTimeActivity;
import com.raltedex.mro2o.activity.ShowShopAddressActivity;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ImgUrl;
import com.raltedex.mro2o.view.CallPop;
import com.raltedex.seallibrary.api.impl.ShopCategoryActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ShopInfo;
import com.google.gson.Gson;

/**
 * Desription:店铺下单
 */
public class StoreHistoryFragment extends HistoryEvaluateFragment implements View.OnClickListener {
    /**
     * Assigned only by initListViewHead, so it stays null until a detail request succeeds.
     */
    private ShopInfo mShopInfo;
    /**
     * Parsed from the arguments in initView; onClick adds the store fields to it before booking.
     */
    private LoadCondition mLoadCondition;
    private TextView shop_detail_name;
    private TextView shop_detail_make_num;
    private TextView shop_detail_zy;
    private TextView shop_detail_gt;
    private TextView shop_detail_hj;
    private TextView shop_detail_address;
    private ImageView shop_detail_rz;
    private ImageView shop_detail_address_img;
    private ImageView shop_detail_message_img;
    private SimpleDraweeView shop_detail_img;
    private SimpleDraweeView shop_detail_logo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Type, id and status are stored under the parent's ARG_ keys for the inherited list. The
     * condition is stored as JSON under ARG_CONDITION for initView.
     */
    public static StoreHistoryFragment newInstance(int type, int storeId, int status, LoadCondition condition) {
        StoreHistoryFragment serviceShopFragment = new StoreHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putInt(ARG_ID,storeId);
        bundle.putInt(ARG_STATUS,status);
        bundle.putString(ARG_CONDITION,new Gson().toJson(condition));
        serviceShopFragment.setArguments(bundle);
        return serviceShopFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTag(TagManager.STORE_EVALUATE_LIST_FRAGMENT);
        // An AdapterView with an empty view hides itself while its adapter is empty, which would
        // hide the header too. Hiding android.R.id.empty and clearing the empty view keeps the
        // shop header visible when there are no evaluations.
        mViewFinder.find(android.R.id.empty).setVisibility(View.GONE);
        mGridView.setEmptyView(null);
    }

    @Override
    protected void initView() {
        // The parent's setup runs before the header is attached to mGridView.
        super.initView();
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.store_listview_head, null);
        shop_detail_img = (SimpleDraweeView) topView.findViewById(R.id.shop_detail_img);
        shop_detail_logo = (SimpleDraweeView) topView.findViewById(R.id.shop_detail_logo);
        shop_detail_rz = (ImageView) topView.findViewById(R.id.shop_detail_rz);
        shop_detail_address_img = (ImageView) topView.findViewById(R.id.shop_detail_address_img);
        shop_detail_address_img.setOnClickListener(this);
        shop_detail_message_img = (ImageView) topView.findViewById(R.id.shop_detail_message_img);
        shop_detail_message_img.setOnClickListener(this);
        shop_detail_name = (TextView) topView.findViewById(R.id.shop_detail_name);
        shop_detail_make_num = (TextView) topView.findViewById(R.id.shop_detail_make_num);
        shop_detail_zy = (TextView) topView.findViewById(R.id.shop_detail_zy);
        shop_detail_gt = (TextView) topView.findViewById(R.id.shop_detail_gt);
        shop_detail_hj = (TextView) topView.findViewById(R.id.shop_detail_hj);
        shop_detail_address = (TextView) topView.findViewById(R.id.shop_detail_address);
        mViewFinder.find(R.id.next_time).setOnClickListener(this);
        // ARG_CONDITION is put there only by newInstance; the header request below reads the load
        // id from it.
        String conditionJson = getArguments().getString(ARG_CONDITION);
        mLoadCondition = new Gson().fromJson(conditionJson, LoadCondition.class);
        mGridView.addHeaderView(topView);
        // The detail request starts as soon as the header is attached, before the list's own data.
        getHeadData();
    }

    private void getHeadData() {
        ShopCategoryActionImpl shopCategoryAction = new ShopCategoryActionImpl(getActivity());
        shopCategoryAction.getShopDetail(mLoadCondition.getLoadId(), new Callback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo result) {
                // A reply after the screen has gone is dropped: the header needs its resources.
                if (result != null && isAdded()) {
                    initListViewHead(result);
                }
            }

            @Override
            public void onFailure(int msgCode, String msgInfo) {
                FragmentActivity activity = getActivity();
                // The toast is skipped when the fragment is detached or the message is empty.
                if (activity != null && !TextUtils.isEmpty(msgInfo)) {
                    ToastUtils.show(activity, msgInfo);
                }
            }
        });

    }

    private void initListViewHead(ShopInfo result) {
        mShopInfo = result;
        // The banner URI is taken straight from result.sign, while the logo goes through
        // ImgUrl.squareUrl.
        shop_detail_img.setImageURI(Uri.parse(result.sign));
        shop_detail_logo.setImageURI(ImgUrl.squareUrl(R.dimen.product_list_name_max_width, result.logo));
        if (result.isAudited) {
            shop_detail_rz.setVisibility(View.VISIBLE);
        } else {
            shop_detail_rz.setVisibility(View.GONE);
        }
        shop_detail_name.setText(result.name);
        shop_detail_make_num.setText(result.useCount + "人做过");
        // The span starts after the two-character label, so for a value of "5" only index 2 is
        // coloured.
        String zyStr = "专业" + result.professional;
        SpannableString builder = new SpannableString(zyStr);
        ForegroundColorSpan blue = new ForegroundColorSpan(getResources().getColor(
                R.color.blues));
        builder.setSpan(blue, 2, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_detail_zy.setText(builder);

        String hjStr = "环境" + result.environment;
        SpannableString builder1 = new SpannableString(hjStr);
        ForegroundColorSpan green = new ForegroundColorSpan(getResources().getColor(R.color.greens));
        builder1.setSpan(green, 2, builder1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_detail_hj.setText(builder1);
        String gtStr = "沟通" + result.communication;
        SpannableString builder2 = new SpannableString(gtStr);
        ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(R.color.reds));
        builder2.setSpan(red, 2, builder2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_detail_gt.setText(builder2);
        shop_detail_address.setText(result.address);

    }

    @Override
    public void onClick(View v) {
        // Until the shop details are in, there is no shop to show, message or book.
        if (mShopInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.shop_detail_address_img:
                Intent addressIntent = new Intent(getActivity(), ShowShopAddressActivity.class);
                Bundle arguments = new Bundle();
                // The whole ShopInfo is passed as a Parcelable under the key "shopInfo".
                arguments.putParcelable("shopInfo",mShopInfo);
                addressIntent.putExtras(arguments);
                startActivity(addressIntent);
                break;
            case R.id.shop_detail_message_img:
                // The popup gets the shop's mobile, name, targetId and logo, and is anchored to a
                // new View that belongs to no layout.
                CallPop callPop = CallPop.getInstance(getActivity(),mShopInfo.mobile,
                        mShopInfo.name,mShopInfo.targetId,mShopInfo.logo);
                callPop.showAsDropDown(new View(getActivity()));
                break;
            case R.id.next_time:
                // The store fields are written into mLoadCondition itself, so they remain on it
                // after returning from the booking screen.
                mLoadCondition.setStoreId(mShopInfo.id);
                mLoadCondition.setStoreName(mShopInfo.name);
                mLoadCondition.setStoreAddress(mShopInfo.address);
                Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
                intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
                startActivity(intent);
                break;
        }
    }
}
