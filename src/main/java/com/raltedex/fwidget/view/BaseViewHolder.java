package com.raltedex.fwidget.view;

import android.view.View;

import butterknife.ButterKnife;

/** Row holder of view.CommonAdapter; binds the subclass's @Bind fields to the row. */
public class BaseViewHolder
{
    public BaseViewHolder(View view)
    {
        ButterKnife.bind(this, view);
    }
}
