/*
 * Wires a FiltrateViewHolder to its layout. bind looks up twelve views by resource id, four slots
 * each made of a text label, an indicator view and a container, and stores them in the holder's
 * public fields; unbind clears those same fields. Every lookup is required, so a layout lacking
 * any of these ids fails during binding instead of leaving a null field.
 */
package com.raltedex.mro2o.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class FiltrateViewHolder$$ViewBinder<T extends FiltrateViewHolder> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_filtrate_1, "field 'mTvFiltrate1'");
        target.mTvFiltrate1 = finder.castView(view, R.id.tv_filtrate_1, "field 'mTvFiltrate1'");
        view = finder.findRequiredView(source, R.id.view_index_filtrate_1, "field 'mViewIndexFiltrate1'");
        // Index views are stored without a cast because their fields are plain View; the text and
        // container fields go through castView to reach TextView and LinearLayout.
        target.mViewIndexFiltrate1 = view;
        view = finder.findRequiredView(source, R.id.llyt_filtrate_1, "field 'mLlytFiltrate1'");
        target.mLlytFiltrate1 = finder.castView(view, R.id.llyt_filtrate_1, "field 'mLlytFiltrate1'");
        view = finder.findRequiredView(source, R.id.tv_filtrate_2, "field 'mTvFiltrate2'");
        target.mTvFiltrate2 = finder.castView(view, R.id.tv_filtrate_2, "field 'mTvFiltrate2'");
        view = finder.findRequiredView(source, R.id.view_index_filtrate_2, "field 'mViewIndexFiltrate2'");
        target.mViewIndexFiltrate2 = view;
        view = finder.findRequiredView(source, R.id.llyt_filtrate_2, "field 'mLlytFiltrate2'");
        target.mLlytFiltrate2 = finder.castView(view, R.id.llyt_filtrate_2, "field 'mLlytFiltrate2'");
        view = finder.findRequiredView(source, R.id.tv_filtrate_3, "field 'mTvFiltrate3'");
        target.mTvFiltrate3 = finder.castView(view, R.id.tv_filtrate_3, "field 'mTvFiltrate3'");
        view = finder.findRequiredView(source, R.id.view_index_filtrate_3, "field 'mViewIndexFiltrate3'");
        target.mViewIndexFiltrate3 = view;
        view = finder.findRequiredView(source, R.id.llyt_filtrate_3, "field 'mLlytFiltrate3'");
        target.mLlytFiltrate3 = finder.castView(view, R.id.llyt_filtrate_3, "field 'mLlytFiltrate3'");
        view = finder.findRequiredView(source, R.id.tv_filtrate_4, "field 'mTvFiltrate4'");
        target.mTvFiltrate4 = finder.castView(view, R.id.tv_filtrate_4, "field 'mTvFiltrate4'");
        view = finder.findRequiredView(source, R.id.view_index_filtrate_4, "field 'mViewIndexFiltrate4'");
        target.mViewIndexFiltrate4 = view;
        view = finder.findRequiredView(source, R.id.llyt_filtrate_4, "field 'mLlytFiltrate4'");
        target.mLlytFiltrate4 = finder.castView(view, R.id.llyt_filtrate_4, "field 'mLlytFiltrate4'");
    }

    @Override
    public void unbind(T target)
    {
        target.mTvFiltrate1 = null;
        target.mViewIndexFiltrate1 = null;
        target.mLlytFiltrate1 = null;
        target.mTvFiltrate2 = null;
        target.mViewIndexFiltrate2 = null;
        target.mLlytFiltrate2 = null;
        target.mTvFiltrate3 = null;
        target.mViewIndexFiltrate3 = null;
        target.mLlytFiltrate3 = null;
        target.mTvFiltrate4 = null;
        target.mViewIndexFiltrate4 = null;
        target.mLlytFiltrate4 = null;
    }
}
