/*
 * Shows the user's collected items in three tabs (services, technicians and shops), each backed by
 * its own fragment in the R.id.fl_colllect container. onCreate builds the toolbar's tab buttons,
 * then loadFragment shows the first tab. A toolbar click sets mSelectIndex; when it differs from
 * mOldIndex, changeToolBar recolours the buttons and loadFragment swaps fragments, then stores the
 * new tab in mOldIndex. Each newly built fragment gets a LoadCondition whose sub-condition has
 * setIsCollect(1).
 */
package com.raltedex.mro2o.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.ProductGridFragment;
import com.raltedex.mro2o.fragment.ShopListFragment;
import com.raltedex.mro2o.fragment.StaffListFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.raltedex.seallibrary.model.ProductGridLoadCondition;
import com.raltedex.seallibrary.model.StaffListLoadCondition;
import com.raltedex.seallibrary.model.StoreLoadCondition;

public class CollectActivity extends ExBaseActivity implements View.OnClickListener
{
    /**
     * Created in initView; loadFragment uses it both to start transactions and to look up the
     * previous and next tab fragments by tag.
     */
    private FragmentManager mFTCollect;

    /**
     * 页面选项卡位置，1：服务，2：技师，3：商家
     */
    private int mSelectIndex = 1;
    /**
     * Tab that was shown before the current switch; loadFragment hides its fragment and then sets
     * this to mSelectIndex. Both start at 1, so on a fresh start the lookup of the old fragment
     * finds nothing yet and no hide is done.
     */
    private int mOldIndex = 1;

    private Button mTvServer;
    private Button mTvTechnician;
    private Button mTvStore;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setPageTag(TagManager.COLLECT_ACTIVITY_TAG);
        initToolbar();
        initView();
    }

    private void initView()
    {
        mFTCollect = getSupportFragmentManager();
        // Loads tab 1, since both indices still hold their initial value.
        loadFragment();
    }

    /**
     * 加载界面
     */
    private void loadFragment()
    {
        FragmentTransaction transaction = mFTCollect.beginTransaction();
        Fragment fromFragment = null;
        // The old fragment is looked up by the tag that belongs to mOldIndex; an index outside 1
        // to 3 leaves it null.
        switch (mOldIndex)
        {
            case 1:
                fromFragment = mFTCollect.findFragmentByTag(ProductGridFragment.TAG);
                break;
            case 2:
                fromFragment = mFTCollect.findFragmentByTag(StaffListFragment.TAG);
                break;
            case 3:
                fromFragment = mFTCollect.findFragmentByTag(ShopListFragment.TAG);
                break;
        }
        Fragment toFragment;
        String tag;
        LoadCondition con;
        // For the chosen tab, the fragment is reused if the manager already holds one under that
        // tag; otherwise a fresh one is built with a collect-only load condition and put into the
        // container with replace.
        switch (mSelectIndex)
        {
            case 1:
                tag = ProductGridFragment.TAG;
                toFragment = mFTCollect.findFragmentByTag(tag);
                if (toFragment == null)
                {
                    con = new LoadCondition();
                    ProductGridLoadCondition condition = new ProductGridLoadCondition();
                    condition.setIsCollect(1);
                    // Only the product grid asks to load at first; the staff and store conditions
                    // set just the collect flag.
                    condition.setLoadAtFirst(true);
                    con.setProductLoadCondition(condition);
                    toFragment = ProductGridFragment.getInstance(con);
                    transaction.replace(R.id.fl_colllect, toFragment);
                }
                break;
            case 2:
                tag = StaffListFragment.TAG;
                toFragment = mFTCollect.findFragmentByTag(tag);
                if (toFragment == null)
                {
                    con = new LoadCondition();
                    StaffListLoadCondition staffFactor = new StaffListLoadCondition();
                    staffFactor.setIsCollect(1);
                    con.setStaffLoadCondition(staffFactor);
                    toFragment = StaffListFragment.getInstance(con);
                    transaction.replace(R.id.fl_colllect, toFragment);
                }
                break;
            case 3:
                tag = ShopListFragment.TAG;
                toFragment = mFTCollect.findFragmentByTag(tag);
                if (toFragment == null)
                {
                    con = new LoadCondition();
                    StoreLoadCondition storeFactor = new StoreLoadCondition();
                    storeFactor.setIsCollect(1);
                    con.setStoreLoadCondition(storeFactor);
                    toFragment = ShopListFragment.getInstance(con);
                    transaction.replace(R.id.fl_colllect, toFragment);
                }
                break;
            default:
                // Any other index returns before commit, so the transaction is dropped and
                // mOldIndex keeps its value.
                return;

        }
        if ((fromFragment != null) && (fromFragment.isAdded()))
        {
            transaction.hide(fromFragment);
        }
        if (toFragment.isAdded())
        {
            transaction.add(toFragment, tag);
        }
        else
        {
            transaction.show(toFragment);
        }
        transaction.commit();
        // Storing the shown tab is what lets onClick ignore a tap on the tab already open: with
        // mOldIndex equal to mSelectIndex, no reload happens.
        mOldIndex = mSelectIndex;
    }

    /**
     * 初始化ToorBar
     */
    private void initToolbar()
    {
        // Existing toolbar children are removed so the inflated collect header is its only
        // content; the services button starts highlighted to match tab 1.
        mToolbar.removeAllViews();
        View headView = View.inflate(this, R.layout.layout_toolbar_collect, mToolbar);
        mTvServer = (Button) headView.findViewById(R.id.tv_collect_server);
        mTvServer.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
        mTvServer.setBackgroundResource(R.drawable.bg_collect_toolbar_left);
        mTvServer.setOnClickListener(this);
        mTvTechnician = (Button) headView.findViewById(R.id.tv_collect_technician);
        mTvTechnician.setOnClickListener(this);
        mTvStore = (Button) headView.findViewById(R.id.tv_collect_store);
        mTvStore.setOnClickListener(this);
        // The back icon shares onClick with the three tab buttons.
        headView.findViewById(R.id.iv_collect_tool_bar_left).setOnClickListener(this);
    }

    /**
     * ToolBar上按钮的点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Each tab button maps to its index 1 to 3; an unlisted id leaves mSelectIndex as it was,
        // so the comparison below does nothing.
        switch (v.getId())
        {
            case R.id.tv_collect_server:
                mSelectIndex = 1;
                break;
            case R.id.tv_collect_technician:
                mSelectIndex = 2;
                break;
            case R.id.tv_collect_store:
                mSelectIndex = 3;
                break;
            case R.id.iv_collect_tool_bar_left:
                // Returns right after finish, so the tab comparison and the reload are skipped.
                finish();
                return;
        }
        if (mOldIndex != mSelectIndex)
        {
            // Buttons are recoloured before the fragment swap. For example, tapping technicians
            // while on services sets index 2 and highlights that button; loadFragment then hides
            // the services fragment and sets mOldIndex to 2.
            changeToolBar();
            loadFragment();
        }
    }

    /**
     * 重置ToolBar
     */
    private void changeToolBar()
    {
        // Every tab is reset to white text on a transparent background before the selected one is
        // highlighted.
        mTvServer.setTextColor(getResources().getColor(R.color.white));
        mTvServer.setBackgroundColor(Color.TRANSPARENT);
        mTvTechnician.setTextColor(getResources().getColor(R.color.white));
        mTvTechnician.setBackgroundColor(Color.TRANSPARENT);
        mTvStore.setTextColor(getResources().getColor(R.color.white));
        mTvStore.setBackgroundColor(Color.TRANSPARENT);
        // Only the selected button gets the highlight text colour. The left and right tabs use
        // their edge drawables, while the middle one uses a plain white background resource.
        switch (mSelectIndex)
        {
            case 1:
                mTvServer.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
                mTvServer.setBackgroundResource(R.drawable.bg_collect_toolbar_left);
                break;
            case 2:
                mTvTechnician.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
                mTvTechnician.setBackgroundResource(R.color.white);
                break;
            case 3:
                mTvStore.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
                mTvStore.setBackgroundResource(R.drawable.bg_collect_toolbar_right);
                break;
        }
    }
}
