package com.raltedex.mro2o.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.mro2o.utils.ImgUrl;

/**
 * Fresco image view that can ask the image server for a resized copy.
 */
public class CustomImageView extends SimpleDraweeView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads url resized to width x height pixels (see ImgUrl.formatUrl); an empty url clears. */
    public void setImageURI(String url, int width, int height) {
        setImageURI(TextUtils.isEmpty(url) ? null : ImgUrl.formatUrl(width, height, url));
    }
}
