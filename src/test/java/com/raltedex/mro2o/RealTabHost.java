package com.raltedex.mro2o;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost run its own code: Robolectric's stock shadows keep tabs in a list and add no tab views, which MainActivity looks up. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }
}
