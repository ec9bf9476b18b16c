/*
 * Keeps at most one dialog registered in the static sDialog. getInstance reuses that dialog for
 * the same FragmentManager; otherwise it dismisses it and adds a fresh one through a transaction
 * that tolerates state loss. The dialog has no title, ignores touches outside it and shows only a
 * ProgressBar.
 */
package com.raltedex.fwidget.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** The one shared loading dialog; its content is built in code. */
public class JHDialog extends DialogFragment
{
    private static JHDialog sDialog;
    private FragmentManager mManager;

    public static JHDialog getInstance(FragmentManager fm, String tag)
    {
        // For the same manager the existing dialog is returned and the tag is ignored.
        if (sDialog != null && sDialog.mManager == fm)
        {
            return sDialog;
        }
        dismissDialog();
        JHDialog dialog = new JHDialog();
        dialog.mManager = fm;
        try
        {
            // If this throws, sDialog is not set, and the returned dialog was never added.
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
            sDialog = dialog;
        } catch (IllegalStateException e)
        {
            // The host is gone; nothing to show.
        }
        return dialog;
    }

    public static void dismissDialog()
    {
        JHDialog dialog = sDialog;
        // The field is cleared before dismissing, so the onDismiss that follows finds nothing to
        // clear.
        sDialog = null;
        if (dialog != null)
        {
            try
            {
                dialog.dismissAllowingStateLoss();
            } catch (IllegalStateException e)
            {
                // Already gone with its host.
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (getDialog() != null)
        {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return new ProgressBar(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Only the current dialog clears the field, so a late dismissal of a replaced dialog
        // leaves the new one registered.
        if (sDialog == this)
        {
            sDialog = null;
        }
    }
}
