/*
 * Full-screen popup whose content is a layout chosen by the caller, placed inside a shared frame
 * with a blank area that closes it. Builder.setCustomView inflates the frame, inflates the custom
 * layout into its custom_layout container and sets up the blank area. builder() then wraps the
 * frame in the popup. The Builder keeps the popup it built so its own click handler can dismiss
 * it, and findViewById lets callers reach views inside the custom layout.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltedex.mro2o.R;

/**
 * 全局pop
 * <p/>
 * 使用时先使用
 * .Builder builder = new FullPopWind.Builder()
 * <p/>
 * 调用builder.setCustomView(context,@LayoutRes int) 初始化View
 * <p/>
 * 调用 builder.builder() 返回PopWind
 * <p/>
 * 调用 builder.findViewById() 设置点击事件
 */
public class FullPopWind extends PopupWindow {

    /**
     * Private, so instances come only from Builder; the popup is focusable, fills the screen and
     * uses the transparent90 color as its background.
     */
    private FullPopWind(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //为透明控件设置触摸事件。点击其他控件可消失 @key touchable
        setTouchable(true);
        // Returning false leaves every touch for the popup's own views.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setBackgroundDrawable(contentView.getContext().getResources().getDrawable(R.color.transparent90));
    }


    /**
     * Builder类
     */
    public static class Builder implements View.OnClickListener {
        private FullPopWind popWind;
        private ViewGroup mContentView;
        private View mCustomView;


        /**
         * 初始化布局 setCustomView 必须在 构建之前调用
         */
        public Builder setCustomView(Context context, @LayoutRes int customViewId) {
            mContentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_full_layout, null);
            //空白区域。点击消失
            mContentView.findViewById(R.id.view_blank).setOnClickListener(this);
            LinearLayout customLayout = (LinearLayout) mContentView.findViewById(R.id.custom_layout);
            mCustomView = LayoutInflater.from(context).inflate(customViewId, null, false);
            customLayout.addView(mCustomView);
            return this;
        }

        /**
         * 构建 PopWind
         */
        public FullPopWind builder() {
            // setCustomView must run first, or there is no content view. Each call makes a new
            // popup, and the blank area then closes only the latest one.
            popWind = new FullPopWind(mContentView);
            return popWind;
        }

        /**
         * Searches only the custom layout, not the surrounding frame, and needs setCustomView to
         * have run first.
         */
        public View findViewById(int viewId) {
            return mCustomView.findViewById(viewId);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_blank:
                    // A tap before builder() has no popup to close.
                    if (popWind != null) {
                        popWind.dismiss();
                    }
                    break;
            }
        }
    }
}
