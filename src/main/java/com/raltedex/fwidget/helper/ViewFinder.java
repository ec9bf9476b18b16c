/*
 * Looks up views by id, either through an activity's window or under one root view, and the
 * activity is used whenever it was given. The helpers find the view and cast it to the type they
 * need. An id that is missing or belongs to a view of another type therefore fails when the helper
 * runs.
 */
package com.raltedex.fwidget.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Finds views in an activity or under a root view. */
public class ViewFinder
{
    private Activity mActivity;
    private View mView;

    public ViewFinder(Activity activity)
    {
        mActivity = activity;
    }

    public ViewFinder(View view)
    {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id)
    {
        return (T) (mActivity != null ? mActivity.findViewById(id) : mView.findViewById(id));
    }

    public void onClick(int id, View.OnClickListener l)
    {
        find(id).setOnClickListener(l);
    }

    public void setText(int id, CharSequence text)
    {
        ((TextView) find(id)).setText(text);
    }

    public void setText(int id, int stringRes)
    {
        ((TextView) find(id)).setText(stringRes);
    }

    public void setDrawable(int id, int drawableRes)
    {
        ((ImageView) find(id)).setImageResource(drawableRes);
    }
}
