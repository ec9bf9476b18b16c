/*
 * Holds the views of a sort bar with four options. Each option has a container, a label and an
 * indicator view, and options two and three also have an order icon. The constructor binds all
 * fields from the given view in one call, so every field can be used as soon as the object exists.
 */
package com.raltedex.mro2o.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltedex.mro2o.R;

public class ShopTitleFilter {
    @Bind(R.id.sort1_container)
    public LinearLayout container1;
    @Bind(R.id.sort2_container)
    public LinearLayout container2;
    @Bind(R.id.sort3_container)
    public LinearLayout container3;
    @Bind(R.id.sort4_container)
    public LinearLayout container4;


    @Bind(R.id.tv_sort1)
    public TextView tv_sort1;
    @Bind(R.id.tv_sort2)
    public TextView tv_sort2;
    @Bind(R.id.tv_sort3)
    public TextView tv_sort3;
    @Bind(R.id.tv_sort4)
    public TextView tv_sort4;

    @Bind(R.id.iv_sort1)
    public View v_sort1;
    @Bind(R.id.iv_sort2)
    public View v_sort2;
    @Bind(R.id.iv_sort3)
    public View v_sort3;
    @Bind(R.id.iv_sort4)
    public View v_sort4;

    @Bind(R.id.iv_sort2_order)
    public ImageView i_sort2;
    @Bind(R.id.iv_sort3_order)
    public ImageView i_sort3;

    /**
     * v must contain every id bound above; if one is missing, the bind fails here rather than
     * later.
     */
    public ShopTitleFilter(View v){
       ButterKnife.bind(this,v);
    }
}
