/*
 * Robolectric tests of the settings screen, each opened on the "settings" stack from storage reset
 * in setUp. The tests cover the tracking switch and whether its value is kept, the start-screen
 * setting under a config override, and restoring defaults behind a confirm dialog. They also cover
 * picking a home address in the location search across a stack switch, the about screen with its
 * legal notice, and the info entry falling back to a dialog. Dialogs are answered through
 * Screens.answer, and config keys are set through Screens.config in name/value pairs.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Year;

import de.talnolor.RunningApp;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.app.AppPreferences;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.ui.view.ComplexSettingsButton;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts after Screens.freshStorage() rather than
        // from what an earlier test saved.
        Screens.freshStorage();
    }

    @Test
    public void settingShowsItsValueChangesItAndKeepsIt() throws Exception {
        RunningApp running = RunningApp.start();
        SettingsFragment settings = Screens.open(running, "settings");
        ComplexSettingsButton tracking = settings.getView().findViewById(R.id.button_settings_tracking);
        assertEquals(View.VISIBLE, tracking.getVisibility());
        // With fresh storage the summary is expected to show tracking as enabled.
        assertEquals(running.app.getString(R.string.haf_settings_tracking_enabled), String.valueOf(tracking.getSummaryText()));

        tracking.performClick();
        // The click opens a dialog; its negative button switches tracking off, as the summary then
        // shows.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(running.app.getString(R.string.haf_settings_tracking_disabled), String.valueOf(tracking.getSummaryText()));

        // The button of a second opening of the stack is checked, so the test covers a stored
        // value and not only the first button's label.
        SettingsFragment again = Screens.open(running, "settings");
        ComplexSettingsButton shownAgain = again.getView().findViewById(R.id.button_settings_tracking);
        assertEquals(running.app.getString(R.string.haf_settings_tracking_disabled), String.valueOf(shownAgain.getSummaryText()));
    }

    @Test
    public void startScreenSettingShowsBeforeAnyStartScreenIsChosen() throws Exception {
        RunningApp running = RunningApp.start();
        // Arguments alternate between key and value: the setting is switched on with the two
        // stacks listed as its values.
        Screens.config(running.app, "SETTINGS_MAIN_STACK", "true", "SETTINGS_MAIN_STACK_VALUES", "connection,departure");
        SettingsFragment settings = Screens.open(running, "settings");
        ComplexSettingsButton mainStack = settings.getView().findViewById(R.id.button_settings_main_stack);
        // The button must be visible even though no start screen has been chosen yet.
        assertEquals(View.VISIBLE, mainStack.getVisibility());
    }

    @Test
    public void restoreDefaultsForgetsChangedSettingsOnlyWhenConfirmed() throws Exception {
        RunningApp running = RunningApp.start();
        // Tracking is changed before the screen opens, so there is a non-default value for the
        // reset to undo.
        AppPreferences.getInstance().setTrackingEnabled(false);
        SettingsFragment settings = Screens.open(running, "settings");
        ComplexSettingsButton reset = settings.getView().findViewById(R.id.button_settings_reset);

        reset.performClick();
        // Declining the confirmation must leave the changed value in place.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AppPreferences.getInstance().isTrackingEnabled());

        reset.performClick();
        // Confirming restores the default (tracking on) and finishes the activity.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppPreferences.getInstance().isTrackingEnabled());
        assertTrue(running.app.isFinishing());
    }

    @Test
    public void homeAddressIsPickedAmongStopsAndHistoryInTheLocationSearch() throws Exception {
        RunningApp running = RunningApp.start();
        // bring me home, which the app's take me there replaces
        Screens.config(running.app, "TAKEMETHERE_ENABLED", "false");
        SettingsFragment settings = Screens.open(running, "settings");
        ComplexSettingsButton home = settings.getView().findViewById(R.id.button_settings_take_me_home_address);
        assertEquals(running.app.getString(R.string.haf_settings_take_me_home_address_placeholder), String.valueOf(home.getSummaryText()));

        // Type 1 is set on the place before it goes into the history, so the search can list it
        // next to the stop.
        Place visited = new Place("Market Hall");
        visited.setType(1);
        HistoryManager.addLocation(visited);
        home.performClick();
        LocationSearchFragment search = Screens.shown(running, LocationSearchFragment.class);
        search.inputField.setText("Market");
        RecyclerView list = search.getView().findViewById(R.id.list_location_results);
        // Waits for a stop ("Market Square") and the history entry ("Market Hall") to be listed
        // together.
        Screens.await(() -> Screens.row(list, "Market Square") != null && Screens.row(list, "Market Hall") != null);
        // away to another stack and back: the search still lists what its field holds
        running.open("home");
        // Switching to "home" takes the search's view away; waiting for null makes sure it was
        // really torn down.
        Screens.await(() -> search.getView() == null);
        running.open("settings");
        // The results list is taken from the search screen shown after coming back, since the old
        // view is gone.
        RecyclerView again = Screens.shown(running, LocationSearchFragment.class).getView().findViewById(R.id.list_location_results);
        // The field's text has to outlive the stack switch for the list to be filled again.
        assertEquals("Market", search.inputField.getText().toString());
        Screens.await(() -> Screens.row(again, "Market Square") != null && Screens.row(again, "Market Hall") != null);
        // Picking a result returns to settings and stores that place as the home location.
        Screens.row(again, "Market Square").performClick();

        SettingsFragment back = Screens.shown(running, SettingsFragment.class);
        assertEquals("Market Square", AppPreferences.getInstance().getHomeLocation().getLabel());
        ComplexSettingsButton shown = back.getView().findViewById(R.id.button_settings_take_me_home_address);
        assertEquals("Market Square", String.valueOf(shown.getSummaryText()));
        // The history entry is removed only if every assertion above passed.
        HistoryManager.removeLocation(visited);
    }

    @Test
    public void aboutShowsTheAppVersionAndTheLegalNotice() throws Exception {
        RunningApp running = RunningApp.start();
        SettingsFragment settings = Screens.open(running, "settings");
        settings.getView().findViewById(R.id.button_settings_about).performClick();

        AppInfoScreen about = Screens.shown(running, AppInfoScreen.class);
        // The expected version is read from the package manager, so the test follows whatever
        // version the build sets.
        String version = running.app.getPackageManager().getPackageInfo(running.app.getPackageName(), 0).versionName;
        assertTrue(Screens.shows(about.getView(), version));
        assertTrue(Screens.shows(about.getView(), running.app.getString(de.talnolor.android.R.string.haf_app_name)));
        // Built from the clock's current year, so the about screen must show that year.
        assertTrue(Screens.shows(about.getView(), "© " + Year.now()));

        View legalNotice = Screens.find(about.getView(), running.app.getString(R.string.haf_info_legal));
        legalNotice.performClick();
        // The latest dialog Robolectric saw is taken as the legal notice opened by the click.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
    }

    @Test
    public void infoEntryWithoutAnInfoPageShowsTheInfoDialog() throws Exception {
        RunningApp running = RunningApp.start();
        // With URL_INFO set to "NO" there is no info page, so the info entry has to fall back to a
        // dialog.
        Screens.config(running.app, "URL_INFO", "NO");
        new MainNavigationHandler(running.app).performNavigation(running.app, "info");
        // The navigation only records a started activity; handing its intent to onNewIntent and
        // idling delivers it.
        running.app.onNewIntent(shadowOf(running.app).getNextStartedActivity());
        running.idle();

        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(Screens.shows(info.getWindow().getDecorView(), "© " + Year.now()));
    }
}
