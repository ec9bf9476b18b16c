/*
 * Gives every screen a Toolbar that serves as its support action bar. All three setContentView
 * overloads end in the one taking a view and params. That one looks through the view tree for a
 * Toolbar; when none is found, it wraps the content in a vertical LinearLayout under a new Toolbar
 * tinted with the theme's colorPrimary. After the view is set, it stores the toolbar, installs it
 * as the action bar, creates a ViewFinder over the window and calls onCreateCustomToolBar.
 */
package com.raltedex.fwidget.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltedex.fwidget.helper.ViewFinder;
import com.raltedex.fwidget.view.ToastUtils;

/** Base screen: every content view gets a Toolbar (the layout's own, else one added on top) as the action bar. */
public abstract class BaseActivity extends AppCompatActivity
{
    protected ViewFinder mViewFinder;
    protected Toolbar mToolbar;
    private String mPageTag;

    @Override
    public void setContentView(int layoutResID)
    {
        // Inflating against a throwaway FrameLayout without attaching gives the layout's root its
        // own LayoutParams from its width and height attributes, which the next overload then
        // keeps.
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view)
    {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that arrives without params is made to fill the window both ways.
        setContentView(view, lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        // The search is depth-first over children in order, and the first match wins; a layout's
        // own Toolbar is used where it stands and no extra one is added.
        Toolbar toolbar = findToolbar(view);
        if (toolbar == null)
        {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new Toolbar(this);
            TypedValue tv = new TypedValue();
            // If the theme does not resolve colorPrimary, the new toolbar keeps its default
            // background.
            if (getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true))
            {
                toolbar.setBackgroundColor(tv.data);
            }
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 gives the content all the height left below the toolbar.
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            view = root;
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.setContentView(view, params);
        mToolbar = toolbar;
        setSupportActionBar(toolbar);
        // This finder searches through the activity, so it sees the whole window, including the
        // wrapper added above.
        mViewFinder = new ViewFinder(this);
        // The hook runs last, so a subclass filling the toolbar can already use the support action
        // bar and mViewFinder; each later setContentView call replaces both and runs the hook
        // again.
        onCreateCustomToolBar(toolbar);
    }

    private static Toolbar findToolbar(View view)
    {
        if (view instanceof Toolbar)
        {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                Toolbar t = findToolbar(group.getChildAt(i));
                if (t != null)
                {
                    return t;
                }
            }
        }
        return null;
    }

    /** Hook for subclasses to fill the toolbar; called from setContentView. */
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home (up) item finishes this activity; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setPageTag(String tag)
    {
        mPageTag = tag;
    }

    protected void showToast(String msg)
    {
        ToastUtils.show(this, msg);
    }

    protected void showToast(int resId)
    {
        ToastUtils.show(this, resId);
    }

    public Activity getActivity()
    {
        return this;
    }
}
