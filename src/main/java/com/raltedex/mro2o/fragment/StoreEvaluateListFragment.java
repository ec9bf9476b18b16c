/*
 * Shows one shop's details as a header, places its evaluation list below, and allows booking once
 * the details are in. Nothing loads until loadData is called with a LoadCondition after the view
 * exists. That call requests the shop detail by load id, and on the first call it also adds a
 * HistoryEvaluateFragment into fl_container. The detail callback stores mShopInfo and fills the
 * header through initData, which sets mIsLoadOver. appointmentTime, bound by Butter Knife in
 * onViewCreated, uses mShopInfo only after that flag is set.
 */
package com.raltedex.mro2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.fwlibrary.api.base.Callback;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.activity.SelectTimeActivity;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ImgUrl;
import com.raltedex.seallibrary.api.impl.ShopCategoryActionImpl;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ShopInfo;
import com.google.gson.Gson;

/**
 * 评论列表
 */
public class StoreEvaluateListFragment extends BaseFragment {

    private LoadCondition mLoadCondition;
    /**
     * This fragment is created on the first loadData call and then kept. Later calls refresh only
     * the header, so the list keeps the load id it was created with.
     */
    private HistoryEvaluateFragment mHistoryEvaluateFragment;

    private ImageView img_shop_rz;
    private SimpleDraweeView shop_logo;
    private SimpleDraweeView shop_img;
    private TextView shop_name;
    private TextView shop_make;
    private TextView shop_zy;
    private TextView shop_hj;
    private TextView shop_gt;
    private TextView shop_rating_num;
    private TextView shop_evluation_num;
    private TextView shop_address;

    private ShopInfo mShopInfo;
    /**
     * Set true only inside initData, which runs after mShopInfo is assigned, so appointmentTime
     * never reads a null shop.
     */
    private Boolean mIsLoadOver = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_store_evaluate_head;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTag(TagManager.STORE_EVALUATE_LIST_FRAGMENT);
        ButterKnife.bind(this, view);
    }

    public void loadData(LoadCondition condition) {
        mLoadCondition = condition;
        loadShopData();
        // The list goes into the manager that holds this fragment, inside this layout's
        // fl_container.
        if (mHistoryEvaluateFragment == null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            mHistoryEvaluateFragment = HistoryEvaluateFragment.newInstance(
                    1, mLoadCondition.getLoadId(), 0);
            fragmentTransaction.add(R.id.fl_container, mHistoryEvaluateFragment);
            fragmentTransaction.commit();
        }
    }

    private void loadShopData() {
        ShopCategoryActionImpl serviceShop = new ShopCategoryActionImpl(
                getActivity());
        serviceShop.getShopDetail(mLoadCondition.getLoadId(),
                new Callback<ShopInfo>() {
                    @Override
                    public void onSuccess(ShopInfo info) {
                        // A null result leaves the header empty and mIsLoadOver false, so booking
                        // stays off. A reply after the screen has gone is dropped the same way.
                        if (info != null && isAdded()) {
                            mShopInfo = info;
                            initData(info);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failure shows the message and leaves the header empty and booking
                        // disabled.
                        showToast(message);
                    }
                });
    }

    @Override
    protected void initView() {
        // initData writes to these fields, so they must be looked up before a shop detail arrives.
        shop_name = (TextView) mViewFinder.find(R.id.shop_detail_name);
        shop_make = (TextView) mViewFinder.find(R.id.shop_detail_make_num);
        shop_zy = (TextView) mViewFinder.find(R.id.shop_detail_zy);
        shop_hj = (TextView) mViewFinder.find(R.id.shop_detail_hj);
        shop_gt = (TextView) mViewFinder.find(R.id.shop_detail_gt);
        shop_address = (TextView) mViewFinder.find(R.id.shop_detail_address);
        shop_evluation_num = (TextView) mViewFinder.find(R.id.shop_detail_evaluation_num);
        shop_rating_num = (TextView) mViewFinder.find(R.id.shop_detail_rating);
        shop_img = (SimpleDraweeView) mViewFinder.find(R.id.shop_detail_img);
        shop_logo = (SimpleDraweeView) mViewFinder.find(R.id.shop_detail_logo);
        img_shop_rz = (ImageView) mViewFinder.find(R.id.shop_detail_rz);
    }

    private void initData(ShopInfo info) {
        mIsLoadOver = true;
        shop_img.setImageURI(ImgUrl.heightUrl(
                R.dimen.shop_list_item_iamge_height, info.sign));
        shop_logo.setImageURI(ImgUrl.squareUrl(
                R.dimen.product_list_name_max_width, info.logo));
        if (info.isAudited) {
            img_shop_rz.setVisibility(View.VISIBLE);
        } else {
            img_shop_rz.setVisibility(View.GONE);
        }
        shop_name.setText(info.name);
        // useCount is concatenated directly, so a count of 12 is shown as "12" followed by the
        // suffix.
        shop_make.setText(info.useCount + "人做过");
        // Each score line is a two-character label plus the value. The span starts at index 2, so
        // only the value is coloured: a value of "4.8" gives length 5 and colours indices 2 to 5.
        String zyStr = "专业" + info.professional;
        SpannableString builder = new SpannableString(zyStr);
        ForegroundColorSpan blue = new ForegroundColorSpan(getResources().getColor(
                R.color.blues));
        builder.setSpan(blue, 2, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_zy.setText(builder);

        String hjStr = "环境" + info.environment;
        SpannableString builder1 = new SpannableString(hjStr);
        ForegroundColorSpan green = new ForegroundColorSpan(getResources().getColor(
                R.color.greens));
        builder1.setSpan(green, 2, builder1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_hj.setText(builder1);

        String gtStr = "沟通" + info.communication;
        SpannableString builder2 = new SpannableString(gtStr);
        ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(
                R.color.reds));
        builder2.setSpan(red, 2, builder2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shop_gt.setText(builder2);
        shop_address.setText(info.address);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_appointment_time)
    public void appointmentTime() {
        // Taps before the shop detail has loaded do nothing.
        if (mIsLoadOver) {
            // The store id, name and address are written into the shared condition, so they stay
            // on it and travel in the JSON to SelectTimeActivity.
            mLoadCondition.setStoreId(mShopInfo.id);
            mLoadCondition.setStoreName(mShopInfo.name);
            mLoadCondition.setStoreAddress(mShopInfo.address);
            Intent intent = new Intent(getActivity(),
                    SelectTimeActivity.class);
            intent.putExtra(LoadCondition.LOAD_CONDITION, new Gson().toJson(mLoadCondition));
            startActivity(intent);
        }
    }

}
