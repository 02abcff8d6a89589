/*
 * Walks the running app through saving the connection options as a profile named "Commute",
 * choosing no profile, deleting "Commute" by a swipe and getting it back with undo, and after each
 * choice checks which profile RequestProfiles reports as active. Every step waits through Screens
 * until the next screen or list row is shown before it clicks, so the steps have to run in the
 * order written. setUp resets the stores and the profile singleton so that the profile list starts
 * with no saved profiles.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import de.talnolor.RunningApp;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.ui.planner.request.ConnectionOptionsFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.view.ErasableEditText;

/**
 * Request options saved as a named profile, chosen in the profile list, deleted by a swipe and
 * brought back with undo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshStorage();
        // The private static instance is cleared after the stores are reset, so
        // RequestProfiles.getInstance is not answered by a profile set left in the process by an
        // earlier test.
        Field instance = RequestProfiles.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void optionsAreSavedAsProfileChosenDeletedAndRestored() throws Exception {
        RunningApp running = RunningApp.start();
        BaseFragment planner = Screens.open(running, "connection");
        openOptions(planner);
        BaseFragment options = Screens.shown(running, ConnectionOptionsFragment.class);
        options.getView().findViewById(R.id.button_profile_save).performClick();

        NewProfileScreen editor = Screens.shown(running, NewProfileScreen.class);
        ((ErasableEditText) editor.getView().findViewById(R.id.profile_new_name_edittext)).setText("Commute");
        editor.getView().findViewById(R.id.profile_new_button_create).performClick();
        // The editor closes on its own time after the create click, so the active profile is read
        // only once another screen has replaced it.
        Screens.await(() -> !(running.app.getCurrentScreen(true) instanceof NewProfileScreen));
        assertEquals("Commute", RequestProfiles.getInstance().getActiveProfile().getName());

        openOptions(Screens.shown(running, ConnectionRequestScreen.class));
        BaseFragment again = Screens.shown(running, ConnectionOptionsFragment.class);
        again.getView().findViewById(R.id.button_profile_select).performClick();
        ProfileListFragment profiles = Screens.shown(running, ProfileListFragment.class);
        ListView list = profiles.getView().findViewById(R.id.list_profiles);
        // The list fills its rows later; waiting for the saved profile's row means the "none" row
        // beside it has also been laid out before it is clicked.
        Screens.await(() -> Screens.row(list, "Commute") != null);
        // Choosing the "none" entry leaves no active profile, which is why the next assertion
        // expects null rather than "Commute".
        Screens.row(list, running.app.getString(R.string.haf_profiles_list_entry_none)).performClick();
        assertNull(RequestProfiles.getInstance().getActiveProfile());

        Screens.shown(running, ConnectionOptionsFragment.class).getView().findViewById(R.id.button_profile_select).performClick();
        ProfileListFragment shown = Screens.shown(running, ProfileListFragment.class);
        ListView rows = shown.getView().findViewById(R.id.list_profiles);
        Screens.await(() -> Screens.row(rows, "Commute") != null);
        // The swipe handler is called directly with the row view, so the delete path runs without
        // a real swipe gesture.
        shown.onSwiped(Screens.row(rows, "Commute"));
        Screens.await(() -> Screens.row(rows, "Commute") == null);
        // Undo is not part of the profile list, so it is searched for by its text across the whole
        // window's decor view.
        Screens.find(running.app.getWindow().getDecorView(), running.app.getString(R.string.haf_undo)).performClick();
        Screens.await(() -> Screens.row(rows, "Commute") != null);

        // Once undo has put the row back, tapping it has to make "Commute" active again, which
        // shows the restored profile still works and is not only drawn.
        Screens.row(rows, "Commute").performClick();
        assertEquals("Commute", RequestProfiles.getInstance().getActiveProfile().getName());
    }

    /** Presses the planner's options button (or the options summary that stands for it). */
    static void openOptions(BaseFragment planner) {
        // The options button may be missing or not visible, in which case the options summary
        // takes its place as the click target.
        View button = planner.getView().findViewById(R.id.button_options_complex);
        if (button == null || button.getVisibility() != View.VISIBLE) {
            button = planner.getView().findViewById(R.id.options_description);
        }
        button.performClick();
    }
}
