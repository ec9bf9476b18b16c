package com.raltedex.fwidget.view;

/** An adapter view that can show all its rows at full height inside a scroll view. */
public interface ExpandableAdapterView
{
    boolean isExpanded();

    void setExpanded(boolean expanded);
}
