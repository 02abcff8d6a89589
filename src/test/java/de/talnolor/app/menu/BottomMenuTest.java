/*
 * Tests the bottom navigation bar, which is switched on by the USE_BOTTOM_NAVIGATION override
 * passed to ShellApp.configure before the app is started. Tabs are found as children of the bar,
 * which is taken as the last child of the main container. awaitStack polls the main looper,
 * handing each started activity back to the app, until the wanted stack is shown and on top. After
 * each test ShellApp.restore puts back the app's own config.
 */
package de.talnolor.app.menu;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import de.talnolor.StandInTimetable;
import de.talnolor.android.R;
import de.talnolor.app.ShellApp;
import de.talnolor.base.BaseFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.bottomnavigation.BottomNavigationBar;
import de.talnolor.ui.bottomnavigation.BottomNavigationTab;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

// the departure board draws its icons on one canvas kept for the process: real native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class BottomMenuTest {

    /**
     * Reloads the app's own config so the bottom-navigation override does not reach later tests.
     */
    @After
    public void restore() {
        ShellApp.restore();
    }

    private static void awaitStack(TalnolorApp app, String stack) throws InterruptedException {
        try {
            // Each pass delivers any pending started activity, because tab clicks and back start
            // activities that Android would hand back to the app.
            StandInTimetable.await(() -> {
                ShellApp.deliverNext(app);
                return stack.equals(app.getPreviousTag()) && app.getCurrentScreen(true) != null
                        && app.getTop() == app.getCurrentScreen(true);
            });
        } catch (AssertionError e) {
            // Rethrows with the shown tag and top screen so a timeout says where the app ended up.
            throw new AssertionError(stack + " not shown: " + app.getPreviousTag() + " " + app.getTop(), e);
        }
    }

    /** The bottom bar, added last to the main container. */
    private static BottomNavigationBar bar(TalnolorApp app) {
        ViewGroup container = app.findViewById(de.talnolor.common.R.id.main_container);
        // The cast holds only while the bar is the container's last child.
        return (BottomNavigationBar) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void bottomMenuOpensEachStackAndBackReturns() throws Exception {
        ShellApp.configure(Collections.singletonMap("USE_BOTTOM_NAVIGATION", "true"));
        TalnolorApp app = ShellApp.start();
        String main = app.getPreviousTag();
        BottomNavigationBar bar = bar(app);
        String[] tags = app.getResources().getStringArray(R.array.haf_bottom_nav_stacknames);
        // The i-th tab is expected to match the i-th stack name, which the loop also checks
        // through the tab's entry tag.
        assertEquals(tags.length, bar.getChildCount());
        for (int i = 0; i < tags.length; i++) {
            // The main stack's tab is already shown, and tapping it again resets it instead of
            // switching.
            if (tags[i].equals(main)) {
                continue;
            }
            BottomNavigationTab tab = (BottomNavigationTab) bar.getChildAt(i);
            assertEquals(tags[i], tab.getEntry().getTag());
            tab.performClick();
            awaitStack(app, tags[i]);

            // From any other tab, back is expected to return to the main stack.
            app.onBackPressed();
            awaitStack(app, main);
        }
    }

    @Test
    public void tappingTheShownTabAgainResetsItsStack() throws Exception {
        ShellApp.configure(Collections.singletonMap("USE_BOTTOM_NAVIGATION", "true"));
        TalnolorApp app = ShellApp.start();
        awaitStack(app, "connection");
        BaseFragment first = app.getCurrentScreen(true);
        // Tapping the start field pushes a location search on the connection stack, so it holds
        // two screens.
        first.getView().findViewById(de.talnolor.common.R.id.input_start).performClick();
        StandInTimetable.await(() -> app.getCurrentScreen(true) instanceof LocationSearchFragment);
        assertEquals(2, app.getStack("connection").size());

        // The tab index comes from the same resource array the bar was built from.
        int tab = Arrays.asList(app.getResources().getStringArray(R.array.haf_bottom_nav_stacknames)).indexOf("connection");
        bar(app).getChildAt(tab).performClick();
        // Reselecting the shown tab is expected to pop the connection stack back to its first
        // screen, leaving one entry.
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            return app.getCurrentScreen(true) instanceof ConnectionRequestScreen && app.getTop() == app.getCurrentScreen(true);
        });
        assertEquals(1, app.getStack("connection").size());
    }
}
