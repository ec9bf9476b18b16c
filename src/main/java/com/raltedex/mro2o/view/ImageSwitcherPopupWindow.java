package com.raltedex.mro2o.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raltedex.mro2o.R;

/**
 * Bottom sheet to take a photo (photograph) or pick one (photo_album); both clicks go to the given
 * listener. Cancel closes it and is passed on too. The tag is not used.
 */
public class ImageSwitcherPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View.OnClickListener mListener;

    public ImageSwitcherPopupWindow(Activity activity, View.OnClickListener listener, String tag) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_image_switcher, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mListener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.photograph).setOnClickListener(listener);
        getContentView().findViewById(R.id.photo_album).setOnClickListener(listener);
        getContentView().findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        mListener.onClick(v);
    }
}
