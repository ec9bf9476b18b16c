/*
 * Hides the soft keyboard using the window token of the activity's focused view, and does nothing
 * when the activity is null or no view has focus.
 */
package com.raltedex.fwlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils
{
    public static void hideSoftInput(Activity activity)
    {
        View v = activity != null ? activity.getCurrentFocus() : null;
        if (v != null)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
