/*
 * First-run guide: a pager of three fixed images with auto-scrolling off. The start button appears
 * only on the last page. Tapping it records that the guide was seen, opens the main screen and
 * closes the guide, so back does not return to it.
 */
package com.raltedex.mro2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.raltedex.fwlibrary.utils.PreferenceUtils;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.view.AutoScrollingViewPage;
import com.raltedex.mro2o.view.AutoScrollingViewPageChangListener;

/**
 * First-run guide: swipe through the pages, then enter the app from the last one.
 */
public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The order here is the page order, and the last entry decides when the start button shows.
     */
    private static final int[] PAGES = {R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3};
    private View mBtnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mBtnStart = findViewById(R.id.btn_guide_start);
        mBtnStart.setOnClickListener(this);
        AutoScrollingViewPage pager = (AutoScrollingViewPage) findViewById(R.id.vp_guide);
        // Pages change only when the user swipes.
        pager.setAutoScrolling(false);
        pager.setImageData(PAGES);
        pager.setOnPageChangedListener(new AutoScrollingViewPageChangListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the button; swiping back to 0 or 1 hides it
                // again.
                mBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The guide shows once: LoadingActivity goes straight to the main screen from now on.
        PreferenceUtils.setValue(this, "fw_app_first", false);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so back from the main screen does not
        // reopen it.
        finish();
    }
}
