/*
 * Binds the nine views of the staff evaluation header into a HeadView's fields by resource id and
 * clears them again on unbind.
 */
package com.raltedex.mro2o.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class StaffEvaluateListFragment$HeadView$$ViewBinder<T extends StaffEvaluateListFragment.HeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to its field's type; findRequiredView fails on a
   * missing id and names the field in its message, so the header layout must hold all nine ids.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'mIvHeadImage'");
    target.mIvHeadImage = finder.castView(view, R.id.iv_head_image, "field 'mIvHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_staff_name, "field 'mTvStaffName'");
    target.mTvStaffName = finder.castView(view, R.id.tv_staff_name, "field 'mTvStaffName'");
    view = finder.findRequiredView(source, R.id.tv_level_title, "field 'mTvLevelTitle'");
    target.mTvLevelTitle = finder.castView(view, R.id.tv_level_title, "field 'mTvLevelTitle'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.iv_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.tv_work_remark, "field 'mTvWorkRemark'");
    target.mTvWorkRemark = finder.castView(view, R.id.tv_work_remark, "field 'mTvWorkRemark'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_professional, "field 'mTvProfessional'");
    target.mTvProfessional = finder.castView(view, R.id.tv_professional, "field 'mTvProfessional'");
    view = finder.findRequiredView(source, R.id.tv_punctuality, "field 'mTvPunctuality'");
    target.mTvPunctuality = finder.castView(view, R.id.tv_punctuality, "field 'mTvPunctuality'");
    view = finder.findRequiredView(source, R.id.tv_communication, "field 'mTvCommunication'");
    target.mTvCommunication = finder.castView(view, R.id.tv_communication, "field 'mTvCommunication'");
  }

  /**
   * Drops every view reference, so the target must be bound again before its fields are read.
   */
  @Override
  public void unbind(T target) {
    target.mIvHeadImage = null;
    target.mTvStaffName = null;
    target.mTvLevelTitle = null;
    target.mIvLevel = null;
    target.mTvWorkRemark = null;
    target.mTvRemark = null;
    target.mTvProfessional = null;
    target.mTvPunctuality = null;
    target.mTvCommunication = null;
  }
}
