/*
 * Wires StaffDetailActivity's annotated view fields and click handlers to the views of its
 * inflated layout, and clears those fields again. bind looks up each id in source through the
 * ButterKnife finder, casts the view to the field's declared type and stores it on target. For
 * clickable views it then attaches a debouncing listener that forwards to the matching method of
 * target. unbind nulls every field that bind set.
 */
package com.raltedex.mro2o.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltedex.mro2o.R;

public class StaffDetailActivity$$ViewBinder<T extends StaffDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below must be attached right after
    // its own lookup, before view is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_image, "field 'mIvHeadImage'");
    target.mIvHeadImage = finder.castView(view, R.id.iv_head_image, "field 'mIvHeadImage'");
    view = finder.findRequiredView(source, R.id.tv_staff_name, "field 'mTvStaffName' and method 'callStaff'");
    target.mTvStaffName = finder.castView(view, R.id.tv_staff_name, "field 'mTvStaffName'");
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread, so a double tap on the name calls callStaff once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callStaff();
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_evaluate_count, "field 'mTvEvaluateCount'");
    target.mTvEvaluateCount = finder.castView(view, R.id.tv_evaluate_count, "field 'mTvEvaluateCount'");
    view = finder.findRequiredView(source, R.id.tv_good_evaluate_percent, "field 'mTvGoodEvaluatePercent'");
    target.mTvGoodEvaluatePercent = finder.castView(view, R.id.tv_good_evaluate_percent, "field 'mTvGoodEvaluatePercent'");
    // Each tab header row gets its own handler here; the store and introduction handlers on the
    // activity ignore clicks until the staff has loaded.
    view = finder.findRequiredView(source, R.id.rlty_his_service, "field 'mRltyHisService' and method 'serviceClick'");
    target.mRltyHisService = finder.castView(view, R.id.rlty_his_service, "field 'mRltyHisService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.serviceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_his_service, "field 'mTvHisService'");
    target.mTvHisService = finder.castView(view, R.id.tv_his_service, "field 'mTvHisService'");
    // The field is declared as plain View, so the view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_his_service_index, "field 'mViewHisServiceIndex'");
    target.mViewHisServiceIndex = view;
    view = finder.findRequiredView(source, R.id.rlty_his_store, "field 'mRltyHisStore' and method 'storeClick'");
    target.mRltyHisStore = finder.castView(view, R.id.rlty_his_store, "field 'mRltyHisStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.storeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_his_store, "field 'mTvHisStore'");
    target.mTvHisStore = finder.castView(view, R.id.tv_his_store, "field 'mTvHisStore'");
    view = finder.findRequiredView(source, R.id.view_his_store_index, "field 'mViewHisStoreIndex'");
    target.mViewHisStoreIndex = view;
    view = finder.findRequiredView(source, R.id.rlty_introduce, "field 'mRltyIntroduce' and method 'introduceClick'");
    target.mRltyIntroduce = finder.castView(view, R.id.rlty_introduce, "field 'mRltyIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.introduceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_his_introduce, "field 'mTvHisIntroduce'");
    target.mTvHisIntroduce = finder.castView(view, R.id.tv_his_introduce, "field 'mTvHisIntroduce'");
    view = finder.findRequiredView(source, R.id.view_his_introduce_index, "field 'mViewHisIntroduceIndex'");
    target.mViewHisIntroduceIndex = view;
    view = finder.findRequiredView(source, R.id.llyt_content, "field 'mLlytContent'");
    target.mLlytContent = finder.castView(view, R.id.llyt_content, "field 'mLlytContent'");
    // This view has no field; it is looked up only to attach the evaluateList handler, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlty_evaluate, "method 'evaluateList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.evaluateList();
      }
    });
  }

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
    target.mTvEvaluateCount = null;
    target.mTvGoodEvaluatePercent = null;
    target.mRltyHisService = null;
    target.mTvHisService = null;
    target.mViewHisServiceIndex = null;
    target.mRltyHisStore = null;
    target.mTvHisStore = null;
    target.mViewHisStoreIndex = null;
    target.mRltyIntroduce = null;
    target.mTvHisIntroduce = null;
    target.mViewHisIntroduceIndex = null;
    target.mLlytContent = null;
  }
}
