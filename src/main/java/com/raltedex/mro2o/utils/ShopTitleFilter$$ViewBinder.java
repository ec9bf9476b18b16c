/*
 * Fills the fourteen view fields of a ShopTitleFilter from a view tree, and clears them again.
 * ButterKnife calls bind when ShopTitleFilter's constructor runs ButterKnife.bind, and calls
 * unbind when ButterKnife.unbind is called on the holder. Each view is required: it is looked up
 * by its layout id and then cast to the field's declared type. The quoted description names the
 * field, so a failed lookup or cast reports which field went wrong.
 */
package com.raltedex.mro2o.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class ShopTitleFilter$$ViewBinder<T extends com.raltedex.mro2o.utils.ShopTitleFilter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort1_container, "field 'container1'");
    target.container1 = finder.castView(view, R.id.sort1_container, "field 'container1'");
    view = finder.findRequiredView(source, R.id.sort2_container, "field 'container2'");
    target.container2 = finder.castView(view, R.id.sort2_container, "field 'container2'");
    view = finder.findRequiredView(source, R.id.sort3_container, "field 'container3'");
    target.container3 = finder.castView(view, R.id.sort3_container, "field 'container3'");
    view = finder.findRequiredView(source, R.id.sort4_container, "field 'container4'");
    target.container4 = finder.castView(view, R.id.sort4_container, "field 'container4'");
    view = finder.findRequiredView(source, R.id.tv_sort1, "field 'tv_sort1'");
    target.tv_sort1 = finder.castView(view, R.id.tv_sort1, "field 'tv_sort1'");
    view = finder.findRequiredView(source, R.id.tv_sort2, "field 'tv_sort2'");
    target.tv_sort2 = finder.castView(view, R.id.tv_sort2, "field 'tv_sort2'");
    view = finder.findRequiredView(source, R.id.tv_sort3, "field 'tv_sort3'");
    target.tv_sort3 = finder.castView(view, R.id.tv_sort3, "field 'tv_sort3'");
    view = finder.findRequiredView(source, R.id.tv_sort4, "field 'tv_sort4'");
    target.tv_sort4 = finder.castView(view, R.id.tv_sort4, "field 'tv_sort4'");
    // The four iv_sort ids are stored in plain View fields, so they need no cast; only the two
    // order icons below are cast to ImageView.
    view = finder.findRequiredView(source, R.id.iv_sort1, "field 'v_sort1'");
    target.v_sort1 = view;
    view = finder.findRequiredView(source, R.id.iv_sort2, "field 'v_sort2'");
    target.v_sort2 = view;
    view = finder.findRequiredView(source, R.id.iv_sort3, "field 'v_sort3'");
    target.v_sort3 = view;
    view = finder.findRequiredView(source, R.id.iv_sort4, "field 'v_sort4'");
    target.v_sort4 = view;
    view = finder.findRequiredView(source, R.id.iv_sort2_order, "field 'i_sort2'");
    target.i_sort2 = finder.castView(view, R.id.iv_sort2_order, "field 'i_sort2'");
    view = finder.findRequiredView(source, R.id.iv_sort3_order, "field 'i_sort3'");
    target.i_sort3 = finder.castView(view, R.id.iv_sort3_order, "field 'i_sort3'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the holder's references into the view tree, and any field
    // read after this gives null.
    target.container1 = null;
    target.container2 = null;
    target.container3 = null;
    target.container4 = null;
    target.tv_sort1 = null;
    target.tv_sort2 = null;
    target.tv_sort3 = null;
    target.tv_sort4 = null;
    target.v_sort1 = null;
    target.v_sort2 = null;
    target.v_sort3 = null;
    target.v_sort4 = null;
    target.i_sort2 = null;
    target.i_sort3 = null;
  }
}
