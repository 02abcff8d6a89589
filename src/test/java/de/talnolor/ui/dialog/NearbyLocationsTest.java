package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.RunningApp;
import de.talnolor.app.AppPreferences;
import de.talnolor.common.R;

/**
 * "Stations nearby" in the location search lists the stops around the device position from the
 * timetable stand-in; the one picked goes back to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyLocationsTest {

    @Before
    public void setUp() throws Exception {
        // Home location is stored in preferences; fresh stores make sure the label checked below
        // was set by this test.
        Screens.freshStorage();
    }

    @Test
    public void stopsAroundThePositionAreListedAndOneIsPicked() throws Exception {
        Screens.devicePosition(48.1370, 11.5760);
        RunningApp running = RunningApp.start();
        // bring me home's address search, which the app's take me there replaces
        Screens.config(running.app, "TAKEMETHERE_ENABLED", "false");
        SettingsFragment settings = Screens.open(running, "settings");
        settings.getView().findViewById(R.id.button_settings_take_me_home_address).performClick();
        LocationSearchFragment search = Screens.shown(running, LocationSearchFragment.class);
        RecyclerView entries = search.getView().findViewById(R.id.list_location_results);
        // The entry is read from resources, so the match follows the app's text and not a literal.
        String stationsNearby = running.app.getString(R.string.haf_locationadapter_nearby_location);
        Screens.await(() -> Screens.row(entries, stationsNearby) != null);
        Screens.row(entries, stationsNearby).performClick();

        NearbyLocationsScreen nearby = Screens.shown(running, NearbyLocationsScreen.class);
        RecyclerView stops = nearby.getView().findViewById(R.id.result_list);
        Screens.await(() -> Screens.row(stops, "Market Square") != null && Screens.row(stops, "Cathedral") != null);
        // Picking here writes the home location and returns to settings without a further confirm.
        Screens.row(stops, "Market Square").performClick();

        Screens.shown(running, SettingsFragment.class);
        assertEquals("Market Square", AppPreferences.getInstance().getHomeLocation().getLabel());
    }
}
