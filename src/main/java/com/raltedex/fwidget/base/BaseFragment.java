/*
 * Each onCreateView inflates a fresh root from the subclass's layout id, wraps it in a new
 * ViewFinder and only then calls initView, so both fields are ready inside initView and are
 * replaced whenever the view is recreated.
 */
package com.raltedex.fwidget.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.fwidget.helper.ViewFinder;
import com.raltedex.fwidget.view.ToastUtils;

/** Inflates getLayoutId() and calls initView() once per view creation; never loads data itself. */
public abstract class BaseFragment extends Fragment
{
    protected View mRootView;
    protected ViewFinder mViewFinder;
    private String mPageTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mViewFinder = new ViewFinder(mRootView);
        initView();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected void initView()
    {
    }

    protected void setPageTag(String tag)
    {
        mPageTag = tag;
    }

    protected void showToast(String msg)
    {
        ToastUtils.show(getActivity(), msg);
    }
}
