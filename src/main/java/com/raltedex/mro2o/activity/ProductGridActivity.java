/*
 * Hosts a product grid fragment and passes it a load condition decoded from the intent's JSON
 * extra; the toolbar title comes from another extra. The search menu item either returns to the
 * search screen or opens it, depending on which screen started this one.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.raltedex.fwidget.base.BaseActivity;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.ProductGridFragment;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.seallibrary.model.LoadCondition;
import com.google.gson.Gson;

/**
 * 服务宫格
 */
public class ProductGridActivity extends BaseActivity
{
    private ProductGridFragment mFragment;
    /**
     * GRID_TITLE carries the toolbar title, and FROM_ACTIVITY carries the class name of the
     * launching screen.
     */
    public static final String GRID_TITLE = "grid_title";
    public static final String FROM_ACTIVITY = "from_activity";

    private LoadCondition mLoadCondition;
    private String mFromClass;//从哪个界面跳转过来的

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procut_grid);
        setPageTag(TagManager.Product_Grid_Activity);

        String conditionStr = getIntent().getStringExtra(LoadCondition.LOAD_CONDITION);
        mFromClass = getIntent().getStringExtra(FROM_ACTIVITY);
        // Without a condition the page shows a toast and stops before the toolbar or the fragment
        // is set up.
        if (TextUtils.isEmpty(conditionStr))
        {
            showToast("加载条件不明确");
            return;
        }

        mLoadCondition = new Gson().fromJson(conditionStr, LoadCondition.class);
        initToolBar();

        // Found by id after setContentView; loadData then hands it the decoded condition.
        mFragment = (ProductGridFragment) getSupportFragmentManager().findFragmentById(R.id.product_fragment);
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_product_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_seek)
        {
            // When this grid was opened from the search screen, finishing returns to that screen
            // rather than stacking a second one.
            if (SeekActivity.class.getName().equals(mFromClass))
            {
                finish();
            } else
            {
                startActivity(new Intent(this, SeekActivity.class));
            }
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initToolBar()
    {
        mToolbar.setNavigationIcon(R.drawable.bt_back);
        setTitle(getIntent().getStringExtra(GRID_TITLE));
    }

    private void loadData()
    {
        mFragment.loadData(mLoadCondition);
    }
}
