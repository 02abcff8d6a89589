package de.talnolor.ui.view;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code: Robolectric's ShadowTabHost (and its ShadowTabSpec) keep tabs and
 * indicators in lists of their own and look the TabWidget up in the activity only, so the app's
 * TabHostView, which builds its tabs while the screen's view is still detached, finds none.
 * Every test has it (robolectric.properties), so that no screen of one test meets another shadow
 * of a tab host that a test before left behind.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabSpec with its own code. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
