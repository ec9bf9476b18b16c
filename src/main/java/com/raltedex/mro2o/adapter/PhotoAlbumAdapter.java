/*
 * Shows a grid of images from a list of path strings, four to a row. The constructor computes one
 * square cell size from the screen width. bindData forces each image view to that size and loads
 * its path at that size.
 */
package com.raltedex.mro2o.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.raltedex.fwidget.view.BaseViewHolder;
import com.raltedex.fwidget.view.CommonAdapter;
import com.raltedex.fwlibrary.utils.DeviceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.CustomImageView;

import java.util.ArrayList;

public class PhotoAlbumAdapter extends CommonAdapter<String, PhotoAlbumAdapter.ViewHolder> {

    private int mImageSize;

    public PhotoAlbumAdapter(Context context, ArrayList<String> data) {
        super(context, data, R.layout.item_photo_album);
        int sWidth = DeviceUtils.getDisplay(context).x;
        // Screen width less two outer margins and three gaps between four cells, split four ways:
        // a 1080 px screen with 32 px margins and 16 px gaps gives (1080 - 64 - 48) / 4 = 242 px.
        mImageSize = (sWidth - context.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin) * 2
                - context.getResources().getDimensionPixelOffset(R.dimen.def_margin) * 3) / 4;
    }

    @Override
    protected ViewHolder initViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(View view, ViewHolder viewHolder, int position, String imagePath) {
        viewHolder.mImage.getLayoutParams().width = mImageSize;
        viewHolder.mImage.getLayoutParams().height = mImageSize;
        viewHolder.mImage.setImageURI(imagePath, mImageSize, mImageSize);
    }

    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.image)
        CustomImageView mImage;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
