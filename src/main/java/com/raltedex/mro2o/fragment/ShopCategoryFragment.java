/*
 * Holds a frame showing one of two child lists, the staff list for page 0 and the shop list for
 * any other page. It switches between them when a FragmentChangEvent arrives through EventBus, for
 * which it is registered only while its view exists. Each switch looks up the child by tag: a
 * missing child is created with empty staff and store conditions and put in the frame by replace,
 * and an existing one is shown or added again.
 */
package com.raltedex.mro2o.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.raltedex.fwidget.base.BaseFragment;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.event.FragmentChangEvent;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.raltedex.seallibrary.model.StoreLoadCondition;
import com.ypy.eventbus.EventBus;

public class ShopCategoryFragment extends BaseFragment {

    private FragmentManager fragmentManager;
    // The page shown last, selected again when the view is made anew (the toolbar keeps it too).
    private int mPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag(TagManager.SHOP_CATEGORY_FRAGMENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view's lifetime, so events arrive only while the child fragment
        // manager has a frame to fill.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers this event on the main thread, as the method name requires, so the
     * transaction runs on the UI thread.
     */
    public void onEventMainThread(FragmentChangEvent event){
        setTabSelection(event.getPage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivyt_shop_category_list;
    }

    @Override
    protected void initView() {
        fragmentManager = getChildFragmentManager();
        setTabSelection(mPage);

    }

    private void setTabSelection(int index) {
        mPage = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        // New empty staff and store conditions are built on every call but used only when a child
        // has to be created.
        LoadCondition loadCondition = new LoadCondition();
        loadCondition.setStaffLoadCondition(new StaffListLoadCondition())
                .setStoreLoadCondition(new StoreLoadCondition());
        // Index 0 selects the staff list; any other value selects the shop list.
        String tag = index == 0 ? StaffListFragment.TAG : ShopListFragment.TAG;
        Fragment existingFragment = getChildFragmentManager().findFragmentByTag(tag);
        if (existingFragment == null) {
            if (index == 0)
                fragment = StaffListFragment.getInstance(loadCondition);
            else
                fragment = ShopListFragment.getInstance(loadCondition);
            // replace removes whatever child is in the frame, so only the newly created list stays
            // in the container; its tag is the one looked up above.
            transaction.replace(R.id.shop_category_frame_layout, fragment, tag);
        } else {
            if (existingFragment.isAdded()) {
                transaction.show(existingFragment);
            } else {
                transaction.add(existingFragment, tag);
            }
        }
        transaction.commit();
    }
}
