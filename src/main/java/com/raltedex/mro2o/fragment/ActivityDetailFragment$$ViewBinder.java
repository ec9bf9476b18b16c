/*
 * Looks up nine views by id in the source and casts each one into the matching field of the
 * fragment, and unbind nulls the same nine fields. The fragment calls bind from onViewCreated and
 * unbind from onDestroyView. Its countdown handler relies on mTvDay becoming null so that late
 * ticks are dropped.
 */
package com.raltedex.mro2o.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class ActivityDetailFragment$$ViewBinder<T extends ActivityDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and puts the quoted field description into that
    // error; castView also names the field when the view type does not fit.
    view = finder.findRequiredView(source, R.id.tv_second, "field 'mTvSecond'");
    target.mTvSecond = finder.castView(view, R.id.tv_second, "field 'mTvSecond'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'mView1'");
    target.mView1 = finder.castView(view, R.id.view_1, "field 'mView1'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'mTvMinute'");
    target.mTvMinute = finder.castView(view, R.id.tv_minute, "field 'mTvMinute'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'mView2'");
    target.mView2 = finder.castView(view, R.id.view_2, "field 'mView2'");
    view = finder.findRequiredView(source, R.id.tv_hours, "field 'mTvHours'");
    target.mTvHours = finder.castView(view, R.id.tv_hours, "field 'mTvHours'");
    view = finder.findRequiredView(source, R.id.tv_day_flag, "field 'mTvDayFlag'");
    target.mTvDayFlag = finder.castView(view, R.id.tv_day_flag, "field 'mTvDayFlag'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_time_flag, "field 'mTvTimeFlag'");
    target.mTvTimeFlag = finder.castView(view, R.id.tv_time_flag, "field 'mTvTimeFlag'");
    view = finder.findRequiredView(source, R.id.ic_activity_image, "field 'mActivityImage'");
    target.mActivityImage = finder.castView(view, R.id.ic_activity_image, "field 'mActivityImage'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above needs a matching null here, or the fragment would keep a view from a
    // destroyed layout.
    target.mTvSecond = null;
    target.mView1 = null;
    target.mTvMinute = null;
    target.mView2 = null;
    target.mTvHours = null;
    target.mTvDayFlag = null;
    target.mTvDay = null;
    target.mTvTimeFlag = null;
    target.mActivityImage = null;
  }
}
