/*
 * Displays a service step's content, rendered from HTML, in a full-width focusable popup with a
 * white background. getInstance inflates pop_service_step, and the private constructor binds four
 * TextViews, though setServiceStep writes only the description.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.mro2o.R;
import com.raltedex.seallibrary.model.ServiceStep;

public class ServiceStepPop extends PopupWindow {

    @Bind(R.id.tv_step)
    TextView mTvStep;
    @Bind(R.id.tv_brief)
    TextView mTvBrief;
    @Bind(R.id.tv_minutes)
    TextView mTvMinutes;
    @Bind(R.id.tv_describe)
    TextView mTvDescribe;

    /**
     * Builds a popup for the given context, so no popup outlives the screen that shows it.
     */
    public static ServiceStepPop getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_service_step, null);
        return new ServiceStepPop(view);
    }

    private ServiceStepPop(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        ButterKnife.bind(this, contentView);
        setTouchable(true);
        // Returning false leaves each touch to the popup's own handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setBackgroundDrawable(contentView.getContext().getResources()
                .getDrawable(R.color.white));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setServiceStep(ServiceStep serviceStep) {
        // Appending "" turns null content into the text "null", so Html.fromHtml always gets a
        // string.
        mTvDescribe.setText(Html.fromHtml(serviceStep.content + ""));
    }
}
