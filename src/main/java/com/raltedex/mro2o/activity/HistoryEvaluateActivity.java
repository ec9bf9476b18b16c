/*
 * Shows a score summary and five tabs of past reviews for one target, chosen by the type and id
 * extras. The type sets the title, the second score label and the page tag. Each tab's
 * HistoryEvaluateFragment receives the type, the id and its own tab index. Fragments are created
 * on first use and swapped into fl_container. The summary and tab counts are filled whenever a
 * RatePack arrives on EventBus, which is why the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RatingBar;

import com.raltedex.mro2o.R;
import com.raltedex.mro2o.fragment.HistoryEvaluateFragment;
import com.raltedex.mro2o.view.EvaluateTabLayout;
import com.raltedex.seallibrary.model.RatePack;
import com.ypy.eventbus.EventBus;

public class HistoryEvaluateActivity extends ExBaseActivity implements View.OnClickListener {

    private EvaluateTabLayout[] mTabLayout;
    private HistoryEvaluateFragment[] mEvaluateFragments;

    private int mCurrPage = 0;
    private int mType = 1; // 需要获取的评论的类型  1 - 门店   2 - 技师    3 - 服务
    private int mId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_evaluete);
        EventBus.getDefault().register(this);

        // Missing extras default to type 1 and id 0.
        mType = getIntent().getIntExtra("data", 1);
        mId = getIntent().getIntExtra("id", 0);

        int titleId = R.string.title_activity_history_evaluate;
        // Type 3 leaves tv_score_name2 as the layout defines it. An unknown type keeps the generic
        // title and sets no page tag.
        switch (mType) {
            case 1:
                titleId = R.string.title_shop_history_evaluate;
                mViewFinder.setText(R.id.tv_score_name2, R.string.environment);
                setPageTag("店铺评价");
                break;
            case 2:
                titleId = R.string.title_staff_history_evaluate;
                mViewFinder.setText(R.id.tv_score_name2, R.string.punctuality);
                setPageTag("技师评价");
                break;
            case 3:
                titleId = R.string.title_service_history_evaluate;
                setPageTag("服务评价");
                break;
            default:
                break;
        }
        setTitle(titleId);

        mTabLayout = new EvaluateTabLayout[5];
        mTabLayout[0] = (EvaluateTabLayout) mViewFinder.find(R.id.tab_0);
        mTabLayout[0].setName(getString(R.string.evaluate_tab_0));
        mTabLayout[1] = (EvaluateTabLayout) mViewFinder.find(R.id.tab_1);
        mTabLayout[1].setName(getString(R.string.evaluate_tab_1));
        mTabLayout[2] = (EvaluateTabLayout) mViewFinder.find(R.id.tab_2);
        mTabLayout[2].setName(getString(R.string.evaluate_tab_2));
        mTabLayout[3] = (EvaluateTabLayout) mViewFinder.find(R.id.tab_3);
        mTabLayout[3].setName(getString(R.string.evaluate_tab_3));
        mTabLayout[4] = (EvaluateTabLayout) mViewFinder.find(R.id.tab_4);
        mTabLayout[4].setName(getString(R.string.evaluate_tab_4));

        // Tab 0 starts selected to match mCurrPage, which starts at 0.
        mTabLayout[0].setSelected(true);
        for (int i = 0; i < mTabLayout.length; i++) {
            mTabLayout[i].setOnClickListener(this);
        }

        // One slot for each tab, filled on first use by showFragment.
        mEvaluateFragments = new HistoryEvaluateFragment[5];
        showFragment(mCurrPage);
    }

    @Override
    public void onClick(View view) {
        int page = -1;
        switch (view.getId()) {
            case R.id.tab_0:
                page = 0;
                break;
            case R.id.tab_1:
                page = 1;
                break;
            case R.id.tab_2:
                page = 2;
                break;
            case R.id.tab_3:
                page = 3;
                break;
            case R.id.tab_4:
                page = 4;
                break;
            default:
                break;
        }

        // Ignores taps on unknown views and on the current tab, so the same fragment is not
        // replaced with itself.
        if (page != -1 && page != mCurrPage) {
            mTabLayout[mCurrPage].setSelected(false);
            mTabLayout[page].setSelected(true);
            mCurrPage = page;
            showFragment(mCurrPage);
        }
    }

    private void showFragment(int page) {
        // Each tab's fragment is created once and reused when the user switches back to it.
        if (mEvaluateFragments[page] == null) {
            mEvaluateFragments[page] = HistoryEvaluateFragment.newInstance(mType, mId, page);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_container, mEvaluateFragments[page]);
        // Commits even after the state has been saved, in which case the change may not survive a
        // state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * By EventBus naming convention this runs on the main thread, so it can update views directly.
     */
    public void onEventMainThread(RatePack ratePack) {
        if (ratePack != null) {
            mViewFinder.setText(R.id.tv_score_value, String.valueOf(ratePack.score));

            mViewFinder.setText(R.id.tv_professional_score, String.valueOf(ratePack.professional));
            mViewFinder.setText(R.id.tv_professional_count, "(" + ratePack.professionalCount + ")");

            mViewFinder.setText(R.id.tv_communicate_score, String.valueOf(ratePack.communication));
            mViewFinder.setText(R.id.tv_communicate_count, "(" + ratePack.communicationCount + ")");

            // The ontime views show the environment fields of the pack.
            mViewFinder.setText(R.id.tv_ontime_score, String.valueOf(ratePack.environment));
            mViewFinder.setText(R.id.tv_ontime_count, "(" + ratePack.environmentCount + ")");

            RatingBar rbProfessional = (RatingBar) mViewFinder.find(R.id.rb_professional);
            rbProfessional.setRating(ratePack.professional);

            RatingBar rbCommunicate = (RatingBar) mViewFinder.find(R.id.rb_communicate);
            rbCommunicate.setRating(ratePack.communication);

            RatingBar rbOntime = (RatingBar) mViewFinder.find(R.id.rb_ontime);
            rbOntime.setRating(ratePack.environment);

            // Tab counts follow tab order: total, then the four grade counts.
            mTabLayout[0].setCount(ratePack.count);
            mTabLayout[1].setCount(ratePack.superCount);
            mTabLayout[2].setCount(ratePack.veryCount);
            mTabLayout[3].setCount(ratePack.goodCount);
            mTabLayout[4].setCount(ratePack.badCount);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * onCreate reads the "data" and "id" extras set here.
     */
    public static void start(Context context, int type, int id) {
        Intent intent = new Intent(context, HistoryEvaluateActivity.class);
        intent.putExtra("data", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
