/*
 * Walks the favourites stack's quick input through the running app. A stop found by an online
 * location search is kept as a recent location and shown in the history list. It is then starred,
 * deleted through its long-tap menu, restored by the snackbar's undo, and opened on its departure
 * board from its tap menu. The helpers find the HistoryFragment's list among the stack's child
 * fragments and lay the list out so its rows exist. They click popup menu items by reaching the
 * last window the window manager holds, then idle the main looper. Each step that depends on the
 * app's answer is polled with Screens.await.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.location.StationTableFragment;
import de.talnolor.location2.LocationListItem;
import de.talnolor.location2.OnlineLocationRequest;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.view.FavoriteAndDistanceView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The "favorites" stack's quick input: a recent stop is listed, starred, removed through its menu
 * and put back by the snackbar's undo, and its departures are opened again from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesScreenTest {

    @Test
    public void recentStopStarredRemovedWithUndoAndReopened() throws Exception {
        RunningApp running = RunningApp.start();
        // a stop the location search found, kept as a recent location as a search keeps it
        OnlineLocationRequest search = new OnlineLocationRequest(running.app, false, null, null);
        search.setQuery("Central");
        // The search answers later, so its results are polled until they hold something.
        Screens.await(() -> !search.getResults().getValue().isEmpty());
        Place central = ((LocationListItem) search.getResults().getValue().get(0)).location;
        // Adding the stop to the history is what puts it into the favourites list.
        HistoryManager.addLocation(central);

        BaseFragment favorites = Screens.open(running, "favorites");
        Screens.await(() -> list(favorites) != null);
        RecyclerView list = list(favorites);
        Screens.await(() -> row(list, "Central Station") != null);

        ((FavoriteAndDistanceView) row(list, "Central Station").findViewById(R.id.location_compass_favorite)).getFavoriteButton().performClick();
        Screens.await(() -> HistoryManager.isFavoriteLocation(central));

        delete(running, row(list, "Central Station"));
        Screens.await(() -> row(list, "Central Station") == null);
        undo(running);
        Screens.await(() -> row(list, "Central Station") != null);
        // The star survives the delete and the undo.
        assertTrue(HistoryManager.isFavoriteLocation(central));

        row(list, "Central Station").performClick();
        popupItem(running, R.id.menu_show_departure_arrival);
        StationTableFragment board = Screens.shown(running, StationTableFragment.class);
        Screens.await(() -> Screens.shows(board.getView().findViewById(R.id.root_location_head), "Central Station"));
    }

    private static RecyclerView list(BaseFragment favorites) {
        // Tabs without a view are skipped; null means no history tab is ready yet, which the
        // caller polls.
        for (Fragment tab : favorites.getChildFragmentManager().getFragments()) {
            if (tab instanceof HistoryFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.history_recycler_view);
            }
        }
        return null;
    }

    /** The list's row showing the text, laid out as on the screen, else null. */
    public static View row(RecyclerView list, String text) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its rows;
        // without a layout it has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return Screens.row(list, text);
    }

    /** Removes a history row as its menu (a long tap) does, the removal confirmed. */
    public static void delete(RunningApp running, View row) throws Exception {
        row.performLongClick();
        popupItem(running, R.id.button_delete_history_item);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the undo of the snackbar a removal shows. */
    public static void undo(RunningApp running) {
        Screens.find(running.app.findViewById(android.R.id.content), running.app.getString(R.string.haf_undo)).performClick();
    }

    /** Taps the item with the given id in the popup menu shown last. */
    private static void popupItem(RunningApp running, int id) throws Exception {
        // Views are taken in the order the window manager holds them, and the last one is taken as
        // the popup shown last.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(running.app.getWindowManager())).getViews();
        ListView items = find(windows.get(windows.size() - 1));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The popup's adapter items are menu items, matched here by id.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                // Idling the main looper lets the item's action run before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + id);
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when there is
     * none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
