/*
 * Starts the app at the main screen, waits until the server log holds at least three requests,
 * then prints the text of every visible, non-empty TextView in the window's view tree to standard
 * output, one per line, with a fixed prefix.
 */
package com.raltedex.mro2o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.mro2o.activity.MainActivity;

import org.junit.Test;

/** Starts the app from LoadingActivity against the API stand-in and prints what the main screen shows (README: start). */
public class AppStart extends AppTest
{
    @Test
    public void start()
    {
        MainActivity main = mainScreen();
        // Waiting on the log lets the start-up responses reach the views before the tree is read.
        waitFor(() -> sServer.log().size() >= 3);
        print(main.getWindow().getDecorView());
    }

    private static void print(View view)
    {
        // An invisible or gone view ends the walk for its whole subtree, so text inside hidden
        // containers is never printed.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println("[main screen] " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the output follows the order in which views were
        // added to each group.
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
