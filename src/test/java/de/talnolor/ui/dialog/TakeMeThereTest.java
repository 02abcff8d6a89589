/*
 * Builds a take-me-there quick destination from the request screen's bar and searches from it, and
 * also renames a stored one. The first test adds "Granny" through the add tile, the location
 * search and the initials screen, checks the stored item, then taps its tile and picks a start so
 * the overview shows both places. The second test stores "Aunt" directly, long-presses its tile,
 * renames it to "Uncle" and checks that the count and the position stay the same. setUp resets the
 * stores and creates the quick-destination store anew.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;


import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereInitialsScreen;
import de.talnolor.ui.takemethere.screen.TakeMeThereMapEditScreen;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Take me there on the request screen (bar above the input, as the app's config sets it): a
 * quick destination is made from the add tile with a name, a place and initials, and a tap on it
 * searches the way there.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMeThereTest {

    /** The quick destinations of this test's app data only. */
    @Before
    public void setUp() throws Exception {
        Screens.freshStorage();
        // The store is created after freshStorage, so it works on this test's fresh app data.
        TakeMeThereStore.createInstance();
    }

    @Test
    public void aQuickDestinationIsMadeAndSearchedFrom() throws Exception {
        RunningApp running = RunningApp.start();
        // the first screen was made before; the planner is opened anew from another stack
        Screens.open(running, "settings");
        ConnectionRequestScreen screen = Screens.open(running, "connection");
        ViewGroup bar = screen.getView().findViewById(R.id.list_take_me_there);
        Screens.await(() -> bar.getVisibility() == View.VISIBLE && bar.getChildCount() > 0);
        // The count taken before adding is the index the new item should get: with 3 stored, the
        // new one is read with getItemAt(3).
        int stored = TakeMeThereStore.getInstance().getItemCount();

        // the add tile opens the editor: a name, a place, and initials as its icon
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        TakeMeThereMapEditScreen edit = Screens.shown(running, TakeMeThereMapEditScreen.class);
        ((EditText) edit.getView().findViewById(R.id.inputTakemethereName)).setText("Granny");
        edit.getView().findViewById(R.id.buttonTakemethereLocation).performClick();
        Screens.pick(running, "Market", "Market Square");
        edit = Screens.shown(running, TakeMeThereMapEditScreen.class);
        edit.getView().findViewById(R.id.buttonTakemetherePickCustomicon).performClick();
        // The icon choices show in a popup window and not in the fragment's view, so its list is
        // looked up in the latest popup's content view.
        ListView menu = find(shadowOf(running.app.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Position 3 is checked to be the initials entry before it is clicked, so a change in the
        // menu order fails here and not later.
        assertEquals(R.id.menu_takemethere_initials, ((MenuItem) menu.getAdapter().getItem(3)).getItemId());
        menu.performItemClick(null, 3, 3);
        TakeMeThereInitialsScreen initials = Screens.shown(running, TakeMeThereInitialsScreen.class);
        EditText typed = find(initials.getView(), EditText.class);
        // The initials screen starts from the first letter of the typed name "Granny", which is
        // why "G" is expected.
        assertEquals("G", String.valueOf(typed.getText()));
        typed.setText("GY");
        // Back closes the initials screen and returns to the editor with the typed initials, which
        // are then saved as the icon name "GY".
        running.app.onBackPressed();
        edit = Screens.shown(running, TakeMeThereMapEditScreen.class);
        edit.getView().findViewById(R.id.buttonSave).performClick();

        Screens.shown(running, ConnectionRequestScreen.class);
        assertEquals(stored + 1, TakeMeThereStore.getInstance().getItemCount());
        TakeMeThereItem made = TakeMeThereStore.getInstance().getItemAt(stored);
        assertEquals("Granny", made.getName());
        assertEquals("Market Square", made.getLocation().getLabel());
        assertEquals("GY", made.getIconName());

        // its tile asks for the start (no location permission) and searches the way there
        ViewGroup shownBar = running.app.getCurrentScreen(true).getView().findViewById(R.id.list_take_me_there);
        // The tile at index stored must be a TakeMeThereItemView showing "Granny" before the
        // click, because the bar's tiles are rebuilt after saving.
        Screens.await(() -> shownBar.getChildCount() > stored
                && "Granny".equals(((TakeMeThereItemView) shownBar.getChildAt(stored)).getItem().getName()));
        shownBar.getChildAt(stored).performClick();
        // No location permission is granted, so the tile first asks for a start in the location
        // search, and "West" is typed there.
        Screens.pick(running, "West", "West End");
        de.talnolor.ui.planner.request.ConnectionOverviewPage overview =
                Screens.shown(running, de.talnolor.ui.planner.request.ConnectionOverviewPage.class);
        ViewGroup rows = overview.getView().findViewById(R.id.list_connection);
        Screens.await(() -> rows.getChildCount() > 0);
        // The overview must show both the picked start and the quick destination's place, as
        // evidence that the search went from one to the other.
        assertTrue(Screens.shows(overview.getView(), "West End"));
        assertTrue(Screens.shows(overview.getView(), "Market Square"));
    }

    @Test
    public void aStoredQuickDestinationIsRenamed() throws Exception {
        RunningApp running = RunningApp.start();
        // The item is put into the store before the request screen is opened, so the bar lists it
        // among its tiles.
        TakeMeThereItem aunt = new TakeMeThereItem("Aunt", null, new Place("Zoo"), 0);
        aunt.setIconName("AU");
        TakeMeThereStore.getInstance().addItem(aunt);
        int stored = TakeMeThereStore.getInstance().getItemCount();
        Screens.open(running, "settings");
        ConnectionRequestScreen screen = Screens.open(running, "connection");
        ViewGroup bar = screen.getView().findViewById(R.id.list_take_me_there);
        Screens.await(() -> bar.getVisibility() == View.VISIBLE && bar.getChildCount() >= stored);

        // a long press on its tile opens the editor, where it gets another name
        int at = aunt.getPosition();
        // The tile is found by the item's own position in the store, read after addItem, and not
        // by the count.
        bar.getChildAt(at).performLongClick();
        TakeMeThereMapEditScreen edit = Screens.shown(running, TakeMeThereMapEditScreen.class);
        EditText name = edit.getView().findViewById(R.id.inputTakemethereName);
        assertEquals("Aunt", String.valueOf(name.getText()));
        name.setText("Uncle");
        edit.getView().findViewById(R.id.buttonSave).performClick();

        Screens.shown(running, ConnectionRequestScreen.class);
        // Renaming replaces the item in place: the count is unchanged, nothing is found under
        // "Aunt" any more, and the same position now holds "Uncle" with its "Zoo" place.
        assertEquals(stored, TakeMeThereStore.getInstance().getItemCount());
        assertNull(TakeMeThereStore.getInstance().loadItem("Aunt"));
        assertEquals("Uncle", TakeMeThereStore.getInstance().getItemAt(at).getName());
        assertEquals("Zoo", TakeMeThereStore.getInstance().getItemAt(at).getLocation().getLabel());
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children, or null if none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup has no children to search, so for a plain view the loop
        // ends without running.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
