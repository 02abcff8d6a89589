package de.talnolor.ui.planner.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.ui.view.StopTimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The options screen opened from the request screen's menu: a product group left out there is left
 * out of the next search, which the /hci stand-in answers on the remaining lines only.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionOptionsTest {

    @Test
    public void productsLeftOutInTheOptionsAreLeftOutOfTheNextSearch() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen screen = (ConnectionRequestScreen) running.open("connection");
        screen.setParams(new ConnectionRequest(new Place("Central Station"), new Place("Old Mill"),
                StandInTimetable.morning()));

        // A RoboMenu lets prepareMenu fill a menu without a real action bar.
        Menu menu = new RoboMenu(running.app);
        screen.prepareMenu(running.app, menu);
        MenuItem options = null;
        // The options item is found by its title; if several match, the last one is taken.
        for (int i = 0; i < menu.size(); i++) {
            if (running.app.getString(de.talnolor.common.R.string.haf_options).contentEquals(menu.getItem(i).getTitle())) {
                options = menu.getItem(i);
            }
        }
        // True means the app handled the selection.
        assertTrue(running.app.onOptionsItemSelected(options));
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionOptionsFragment
                && running.app.getCurrentScreen(true).getView() != null);
        ConnectionOptionsFragment optionsScreen = (ConnectionOptionsFragment) running.app.getCurrentScreen(true);

        // the user unticks the bus group (third of the product list) and goes back
        ViewGroup products = optionsScreen.getView().findViewById(de.talnolor.common.R.id.list_products);
        List<View> groups = new ArrayList<>();
        // Only ProductCheckBox children are counted, so other children of the list do not shift
        // the index used below.
        for (int i = 0; i < products.getChildCount(); i++) {
            if (products.getChildAt(i) instanceof ProductCheckBox) {
                groups.add(products.getChildAt(i));
            }
        }
        groups.get(2).performClick();
        running.app.onBackPressed();
        // Waits until the request screen is current and visible again before searching.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == screen && screen.isVisible());

        screen.searchButton.findViewById(de.talnolor.common.R.id.button_search_default).performClick();
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        // without Tram 1 and Bus 10 via Market Square (08:20), the RE 5 of 08:30 is the first way there
        assertEquals(1, overview.connections.getConnectionAt(0).getPartCount());
        StopTimeView departure = overview.connectionListView.getChildAt(0).findViewById(de.talnolor.common.R.id.stoptime_departure);
        // The departure text is only checked for the time, since the view may show more than it.
        assertTrue(String.valueOf(departure.getText()), departure.getText().toString().contains("08:30"));
    }
}
