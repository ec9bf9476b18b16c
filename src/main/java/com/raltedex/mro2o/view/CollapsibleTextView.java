/*
 * Shows text limited to three lines, with a second TextView below it as a toggle that unfolds or
 * folds the text on click. setDesc resets to folded, then waits for layout before it decides
 * whether the toggle is needed. Both setDesc and clicks change state only through setExpanded.
 */
package com.raltedex.mro2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text shown folded to a few lines, with a toggle to unfold it when it is longer.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Text longer than this many lines gets the toggle; text of exactly three lines does not.
     */
    private static final int FOLDED_LINES = 3;
    private final TextView mDesc;
    private final TextView mToggle;
    private boolean mExpanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDesc = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mDesc);
        addView(mToggle);
    }

    public void setDesc(CharSequence text) {
        mDesc.setText(text);
        setExpanded(false);
        // The line count is known only after layout.
        mDesc.post(new Runnable() {
            @Override
            public void run() {
                // For example, five laid-out lines exceed 3 and show the toggle, while two lines
                // hide it again after earlier long text.
                mToggle.setVisibility(mDesc.getLineCount() > FOLDED_LINES ? VISIBLE : GONE);
            }
        });
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Integer.MAX_VALUE acts as "no limit" when unfolded.
        mDesc.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        // Labels name the action a click will take: fold when expanded, expand all when folded.
        mToggle.setText(expanded ? "收起" : "展开全部");
    }

    @Override
    public void onClick(View v) {
        setExpanded(!mExpanded);
    }
}
