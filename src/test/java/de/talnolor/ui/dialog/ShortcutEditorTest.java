/*
 * Plans a trip from West End to East Park and opens the shortcut editor through the trip
 * overview's menu entry. A blank name must leave the add button disabled. A typed name is then
 * pinned, and the platform ShortcutManager has to report exactly one pinned shortcut that carries
 * it as its short label.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.TripPlannerJobTest;

/** The trip overview's shortcut menu entry opens the editor, which names the shortcut and pins it to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutEditorTest {

    @Before
    public void setUp() throws Exception {
        // The stores are reset so that no data from an earlier test in the same run reaches the
        // planner.
        Screens.freshStorage();
    }

    @Test
    public void namedShortcutIsPinned() throws Exception {
        RunningApp running = RunningApp.start();
        TripPlannerJobTest.search(running, "West End", "East Park");
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        // A Robolectric RoboMenu, filled by prepareMenu, lets the menu items be searched without
        // an action bar.
        Menu menu = new RoboMenu(running.app);
        overview.prepareMenu(running.app, menu);
        MenuItem shortcut = null;
        // Items are matched by their title against the shortcut string. If several match, the last
        // one wins. If none matches, shortcut stays null and is handed on as null.
        for (int i = 0; i < menu.size(); i++) {
            if (running.app.getString(R.string.haf_shortcut_menu_item).contentEquals(menu.getItem(i).getTitle())) {
                shortcut = menu.getItem(i);
            }
        }
        assertTrue(running.app.onOptionsItemSelected(shortcut));

        ShortcutEditorFragment editor = Screens.shown(running, ShortcutEditorFragment.class);
        EditText name = editor.getView().findViewById(R.id.input_shortcut_name);
        // The name field is emptied first so the check sees the add button disabled for a blank
        // name.
        name.setText("");
        assertFalse(editor.addButton.isEnabled());
        name.setText("To the park");
        editor.addButton.performClick();

        Screens.shown(running, ConnectionOverviewPage.class);
        // The count of 1 also proves the add click pinned the shortcut exactly once.
        List<ShortcutInfo> pinned = running.app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("To the park", String.valueOf(pinned.get(0).getShortLabel()));
    }
}
