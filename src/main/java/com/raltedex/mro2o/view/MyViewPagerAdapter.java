/*
 * Supplies image pages to a ViewPager from either URL strings or drawable resource ids, depending
 * on the constructor used. instantiateItem creates one SimpleDraweeView per position, caches it,
 * loads the image and reports clicks through OnViewPageItemClickListener. destroyItem only
 * detaches the cached view, so the same view is reused when that position comes back.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

class MyViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mImageUrlList;
    /**
     * Keyed by page position; entries are never removed, so a view built once stays for the
     * adapter's lifetime.
     */
    private SparseArray<SimpleDraweeView> mImageViewsList;
    private ViewPager.LayoutParams lp;
    private int[] mImages;
    private OnViewPageItemClickListener mOnViewPageItemClickListener;

    public void setOnViewPageItemClickListener(OnViewPageItemClickListener onViewPageItemClickListener) {
        this.mOnViewPageItemClickListener = onViewPageItemClickListener;
    }


    public MyViewPagerAdapter(ArrayList<String> mImageUrlList,Context context) {
        this.mContext = context;
        this.mImageUrlList = mImageUrlList;
        mImageViewsList=new SparseArray<SimpleDraweeView>();
    }

    public MyViewPagerAdapter(int[] mImages,Context context) {
        this.mContext = context;
        this.mImages= mImages;
        mImageViewsList=new SparseArray<SimpleDraweeView>();
    }

    @Override
    public int getCount() {
        // The URL list wins when present; otherwise the count is the resource array's length.
        return mImageUrlList!=null?mImageUrlList.size():mImages.length;
    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView view=mImageViewsList.get(position);
        if(view==null) {
            view = new SimpleDraweeView(mContext);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageViewsList.put(position,view);
        }
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picks the source by which constructor argument was set; e.g. with a URL list, position 2
        // parses the third string into a Uri.
        if(mImages==null&&mImageUrlList!=null) {
            Uri uri = Uri.parse(mImageUrlList.get(position));
            mImageViewsList.get(position).setImageURI(uri);
        }else if(mImages!=null&&mImageUrlList==null){
            view.setImageResource(mImages[position]);
        }

        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            // Captures this instantiation's position, so the listener receives the page index.
            @Override
            public void onClick(View v) {
                if(mOnViewPageItemClickListener!=null)
                    mOnViewPageItemClickListener.onItemClickListener(position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mImageViewsList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the view itself, so an identity check
        // suffices.
        return view == object;
    }

}
