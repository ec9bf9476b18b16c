/*
 * Looks up each of the five views of a material row by ID and stores them in the matching
 * MaterialAdapter.ViewHolder fields, failing when a required view is missing; unbind clears every
 * field again so the holder no longer references the views.
 */
package com.raltedex.mro2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class MaterialAdapter$ViewHolder$$ViewBinder<T extends MaterialAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, reporting the quoted field name if it is absent, then
        // casts it to the field's declared type, here CustomImageView.
        view = (View) finder.findRequiredView(source, R.id.iv_material_image, "field 'mIvStepImage'");
        target.mIvStepImage = finder.castView(view, R.id.iv_material_image, "field 'mIvStepImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_material_name, "field 'mTvMaterialName'");
        target.mTvMaterialName = finder.castView(view, R.id.tv_material_name, "field 'mTvMaterialName'");
        view = (View) finder.findRequiredView(source, R.id.tv_ingredient, "field 'mTvIngredient'");
        target.mTvIngredient = finder.castView(view, R.id.tv_ingredient, "field 'mTvIngredient'");
        view = (View) finder.findRequiredView(source, R.id.tv_brand, "field 'mTvBrand'");
        target.mTvBrand = finder.castView(view, R.id.tv_brand, "field 'mTvBrand'");
        view = (View) finder.findRequiredView(source, R.id.tv_producing_area, "field 'mTvProducingArea'");
        target.mTvProducingArea = finder.castView(view, R.id.tv_producing_area, "field 'mTvProducingArea'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the row's views held by the holder.
        target.mIvStepImage = null;
        target.mTvMaterialName = null;
        target.mTvIngredient = null;
        target.mTvBrand = null;
        target.mTvProducingArea = null;
    }
}
