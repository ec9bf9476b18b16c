/*
 * Connects a MaterialPop to the five views of its content layout and releases them again. bind
 * looks up each id in source, casts the view to the field's type and stores it on the target, and
 * unbind sets the same five fields back to null.
 */
package com.raltedex.mro2o.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class MaterialPop$$ViewBinder<T extends com.raltedex.mro2o.view.MaterialPop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that error. castView fails in the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.iv_material_image, "field 'mIvMaterialImage'");
    target.mIvMaterialImage = finder.castView(view, R.id.iv_material_image, "field 'mIvMaterialImage'");
    view = finder.findRequiredView(source, R.id.tv_material_name, "field 'mTvMaterialName'");
    target.mTvMaterialName = finder.castView(view, R.id.tv_material_name, "field 'mTvMaterialName'");
    view = finder.findRequiredView(source, R.id.tv_ingredient, "field 'mTvIngredient'");
    target.mTvIngredient = finder.castView(view, R.id.tv_ingredient, "field 'mTvIngredient'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'mTvBrand'");
    target.mTvBrand = finder.castView(view, R.id.tv_brand, "field 'mTvBrand'");
    view = finder.findRequiredView(source, R.id.tv_producing_area, "field 'mTvProducingArea'");
    target.mTvProducingArea = finder.castView(view, R.id.tv_producing_area, "field 'mTvProducingArea'");
  }

  @Override public void unbind(T target) {
    target.mIvMaterialImage = null;
    target.mTvMaterialName = null;
    target.mTvIngredient = null;
    target.mTvBrand = null;
    target.mTvProducingArea = null;
  }
}
