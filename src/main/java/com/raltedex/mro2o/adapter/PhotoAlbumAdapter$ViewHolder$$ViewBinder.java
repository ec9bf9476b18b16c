/*
 * Binds the single image view of a photo-album row into PhotoAlbumAdapter.ViewHolder.mImage by id,
 * casting it to CustomImageView, and unbind sets that field back to null.
 */
package com.raltedex.mro2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

public class PhotoAlbumAdapter$ViewHolder$$ViewBinder<T extends PhotoAlbumAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
  }
}
