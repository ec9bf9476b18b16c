/*
 * A tab that shows a name, a count in parentheses and a selection marker. initView inflates the
 * tab layout into this LinearLayout and keeps its three child views. setSelected shows or hides
 * the marker and switches both texts between the selected and normal tab colors.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.mro2o.R;

/**
 * 商品详情评价tab
 */
public class EvaluateTabLayout extends LinearLayout {

    private TextView mTvName;
    private TextView mTvNum;
    private View mVSelected;

    public EvaluateTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor nothing is inflated, so the child fields stay null and the setters
        // must not be called there.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_tab_evaluete, null);
        addView(view);
        mTvName = (TextView) view.findViewById(R.id.tv_evalute_name);
        mTvNum = (TextView) view.findViewById(R.id.tv_evalute_num);
        mVSelected = view.findViewById(R.id.v_selected);
    }

    @Override
    public void setSelected(boolean selected) {
        mVSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            //设置tab选中和未选中时不同样式
            mTvNum.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
            mTvName.setTextColor(getResources().getColor(R.color.colorTabSelectedText));
        } else {
            mTvNum.setTextColor(getResources().getColor(R.color.colorTabText));
            mTvName.setTextColor(getResources().getColor(R.color.colorTabText));
        }
    }

    public void setName(String name) {
        this.mTvName.setText(name);
    }

    public void setCount(int count) {
        // A count of 12 is shown as (12).
        this.mTvNum.setText("(" + count + ")");
    }
}
