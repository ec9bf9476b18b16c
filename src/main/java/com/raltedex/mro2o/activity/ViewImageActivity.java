/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent, opening at a given page
 * and titling the screen "n/total". start() packs the URL list under "data" and the position under
 * "index", and onCreate reads them back. onCreate builds one Fresco SimpleDraweeView per URL up
 * front. A PagerAdapter hands those prebuilt views to the ViewPager instead of inflating new ones,
 * and a page-change listener keeps the title in step with the visible page.
 */
package com.raltedex.mro2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raltedex.mro2o.R;
import com.raltedex.mro2o.helper.TagManager;
import com.raltedex.mro2o.utils.ImgUrl;

import java.util.ArrayList;
import java.util.List;

public class ViewImageActivity extends ExBaseActivity
{
    private ViewPager mViewPager;
    /**
     * One view per URL, created eagerly in onCreate. The adapter indexes this list by page
     * position, so it must keep the same length and order as mUrls.
     */
    private ArrayList<SimpleDraweeView> mImages;
    private List<String> mUrls;

    /**
     * Zero-based page to open first; it is 0 when the Intent carries no "index" extra.
     */
    private int index;

    /**
     * The "data" and "index" keys written here must match the keys onCreate reads.
     */
    public static void start(Context context, ArrayList<String> urls, int index)
    {
        Intent intent = new Intent(context, ViewImageActivity.class);
        intent.putExtra("data", urls);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        setPageTag(TagManager.VIEW_IMAGE_ACTIVITY);

        final Intent intent = getIntent();
        mUrls = intent.getStringArrayListExtra("data");
        index = intent.getIntExtra("index", 0);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The page margin leaves a gap between neighbouring images while swiping.
        mViewPager.setPageMargin((int) getResources().getDimension(R.dimen.def_margin));

        mImages = new ArrayList<SimpleDraweeView>(mUrls.size());
        SimpleDraweeView simpleDraweeView;
        GenericDraweeHierarchy hierarchy;


        int size = mUrls.size();
        // Each view gets a fitted placeholder while loading, and CENTER_INSIDE for the loaded
        // image, so large images shrink to fit but small ones are never enlarged.
        for (int i = 0; i < size; i++)
        {
            simpleDraweeView = new SimpleDraweeView(this);
            hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(getResources().getDrawable(R.drawable.ic_default_square), ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            simpleDraweeView.setHierarchy(hierarchy);
            try
            {
                // A failure while formatting or setting one URL is only logged. The view is still
                // added below, so the page count stays equal to the URL count.
                simpleDraweeView.setImageURI(ImgUrl.formatUrl(-1, 0, mUrls.get(i)));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            mImages.add(simpleDraweeView);
        }

        mViewPager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount()
            {
                return mUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                View view = mImages.get(position);
                // addView throws IllegalStateException for a child that already has a parent, so a
                // prebuilt view that is still attached is removed from the container first.
                if (view.getParent() != null)
                {
                    container.removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                // Only detaches the view; it stays in mImages and is reused when the page comes
                // back.
                container.removeView((View) object);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Evaluated left to right, position + 1 is added as ints before concatenation, so
                // position 2 of 5 gives "3/5". The unary + before size() leaves the number
                // unchanged.
                setTitle(position + 1 + "/" + +mUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        mViewPager.setCurrentItem(index);
        // For index 0, setCurrentItem selects no new page and fires no onPageSelected, so the
        // title is also set here directly.
        setTitle(index + 1 + "/" + +mUrls.size());
    }
}
