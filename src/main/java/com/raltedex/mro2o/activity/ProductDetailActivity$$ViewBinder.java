package com.raltedex.mro2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;

/**
 * Typed to the detail activity, so the generated code can write that activity's package-visible
 * fields directly.
 */
public class ProductDetailActivity$$ViewBinder<T extends com.raltedex.mro2o.activity.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every bound id must exist in the activity's layout; castView then checks the view against
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.scroll_page_product_head_image, "field 'mScrollPageProductHeadImage'");
    target.mScrollPageProductHeadImage = finder.castView(view, R.id.scroll_page_product_head_image, "field 'mScrollPageProductHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'mTvProductPrice'");
    target.mTvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'mTvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_original_price, "field 'mTvProductOriginalPrice'");
    target.mTvProductOriginalPrice = finder.castView(view, R.id.tv_product_original_price, "field 'mTvProductOriginalPrice'");
    view = finder.findRequiredView(source, R.id.iv_to_store_flag, "field 'mIvToStoreFlag'");
    target.mIvToStoreFlag = finder.castView(view, R.id.iv_to_store_flag, "field 'mIvToStoreFlag'");
    view = finder.findRequiredView(source, R.id.iv_to_door_flag, "field 'mIvToDoorFlag'");
    target.mIvToDoorFlag = finder.castView(view, R.id.iv_to_door_flag, "field 'mIvToDoorFlag'");
    view = finder.findRequiredView(source, R.id.tv_sales_count, "field 'mTvSalesCount'");
    target.mTvSalesCount = finder.castView(view, R.id.tv_sales_count, "field 'mTvSalesCount'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
    target.mTvDuration = finder.castView(view, R.id.tv_duration, "field 'mTvDuration'");
    view = finder.findRequiredView(source, R.id.tv_server_step, "field 'mTvServerStep'");
    target.mTvServerStep = finder.castView(view, R.id.tv_server_step, "field 'mTvServerStep'");
    view = finder.findRequiredView(source, R.id.recycler_server_step, "field 'mRecyclerServerStep'");
    target.mRecyclerServerStep = finder.castView(view, R.id.recycler_server_step, "field 'mRecyclerServerStep'");
    view = finder.findRequiredView(source, R.id.recycler_material, "field 'mRecyclerMaterial'");
    target.mRecyclerMaterial = finder.castView(view, R.id.recycler_material, "field 'mRecyclerMaterial'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'mTvIntroduce'");
    target.mTvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'mTvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_project_explain, "field 'mTvProjectExplain'");
    target.mTvProjectExplain = finder.castView(view, R.id.tv_project_explain, "field 'mTvProjectExplain'");
    // This single lookup serves both the field and the click listener, and the description names
    // both uses, so a missing id reports each of them.
    view = finder.findRequiredView(source, R.id.btn_to_store, "field 'mBtnToStore' and method 'toStore'");
    target.mBtnToStore = finder.castView(view, R.id.btn_to_store, "field 'mBtnToStore'");
    // DebouncingOnClickListener drops repeat taps that arrive while an earlier tap is still being
    // handled, so a quick double tap starts toStore only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toStore();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_to_door, "field 'mBtnToDoor' and method 'toDoor'");
    target.mBtnToDoor = finder.castView(view, R.id.btn_to_door, "field 'mBtnToDoor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toDoor();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.mScrollPageProductHeadImage = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvProductOriginalPrice = null;
    target.mIvToStoreFlag = null;
    target.mIvToDoorFlag = null;
    target.mTvSalesCount = null;
    target.mTvDuration = null;
    target.mTvServerStep = null;
    target.mRecyclerServerStep = null;
    target.mRecyclerMaterial = null;
    target.mTvIntroduce = null;
    target.mTvProjectExplain = null;
    target.mBtnToStore = null;
    target.mBtnToDoor = null;
  }
}
