package de.talnolor.app;

import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own TabHost shadow finds the tab widget through the activity, so a tab host whose
 * screen is still being built has none; this one answers as Android does (the widget setup() found).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowTabHost {

    @RealObject
    private TabHost tabHost;

    @Override
    @Implementation
    protected TabWidget getTabWidget() {
        return ReflectionHelpers.getField(tabHost, "mTabWidget");
    }
}
