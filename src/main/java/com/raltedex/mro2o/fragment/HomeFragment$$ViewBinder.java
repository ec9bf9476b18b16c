/*
 * Binds and releases HomeFragment's layout views for ButterKnife. bind finds each required view by
 * resource id in source, casts it to the field's type and assigns it to the target; unbind clears
 * those same fields.
 */
package com.raltedex.mro2o.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.fwidget.view.ExpandableGridView;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.AutoScrollingViewPage;
import com.raltedex.mro2o.view.CustomImageView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source and then cast. The quoted field text is what ButterKnife puts in
   * its error when a view is missing or has the wrong type. All nine lookups are required, so the
   * layout given to bind must contain every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_refresh_address, "field 'mIvRefreshAddress'");
    target.mIvRefreshAddress = (ImageView) finder.castView(view, R.id.iv_refresh_address, "field 'mIvRefreshAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_location_info, "field 'mTvLocationInfo'");
    target.mTvLocationInfo = (TextView) finder.castView(view, R.id.tv_location_info, "field 'mTvLocationInfo'");
    view = (View) finder.findRequiredView(source, R.id.rlyt_address, "field 'mRlytAddress'");
    target.mRlytAddress = (RelativeLayout) finder.castView(view, R.id.rlyt_address, "field 'mRlytAddress'");
    view = (View) finder.findRequiredView(source, R.id.view_auto_view_page, "field 'mViewAutoViewPage'");
    target.mViewAutoViewPage = (AutoScrollingViewPage) finder.castView(view, R.id.view_auto_view_page, "field 'mViewAutoViewPage'");
    // The field mGdLabel is filled from the view with id gd_service_type.
    view = (View) finder.findRequiredView(source, R.id.gd_service_type, "field 'mGdLabel'");
    target.mGdLabel = (ExpandableGridView) finder.castView(view, R.id.gd_service_type, "field 'mGdLabel'");
    view = (View) finder.findRequiredView(source, R.id.iv_ad_1, "field 'mIvAd1'");
    target.mIvAd1 = (CustomImageView) finder.castView(view, R.id.iv_ad_1, "field 'mIvAd1'");
    view = (View) finder.findRequiredView(source, R.id.iv_ad_2, "field 'mIvAd2'");
    target.mIvAd2 = (CustomImageView) finder.castView(view, R.id.iv_ad_2, "field 'mIvAd2'");
    view = (View) finder.findRequiredView(source, R.id.iv_ad_3, "field 'mIvAd3'");
    target.mIvAd3 = (CustomImageView) finder.castView(view, R.id.iv_ad_3, "field 'mIvAd3'");
    view = (View) finder.findRequiredView(source, R.id.recycle_view_service, "field 'mRecycleViewService'");
    target.mRecycleViewService = (RecyclerView) finder.castView(view, R.id.recycle_view_service, "field 'mRecycleViewService'");
  }

  /**
   * ButterKnife.unbind in HomeFragment.onDestroy reaches this method. It nulls every field set in
   * bind, so code that runs afterwards, such as logMsg, has to check for null.
   */
  @Override public void unbind(T target) {
    target.mIvRefreshAddress = null;
    target.mTvLocationInfo = null;
    target.mRlytAddress = null;
    target.mViewAutoViewPage = null;
    target.mGdLabel = null;
    target.mIvAd1 = null;
    target.mIvAd2 = null;
    target.mIvAd3 = null;
    target.mRecycleViewService = null;
  }
}
