package de.talnolor.app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.data.history.LocationHistory;
import de.talnolor.main.TalnolorApp;
import de.talnolor.tutorial.TutorialDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {

    @After
    public void restore() {
        ShellApp.restore();
    }

    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enabledDialogsRunInTheirQueueBeforeTheFirstScreen() throws Exception {
        // a fresh process: the rating prompt is asked for once a process
        Field firstRun = RatingTask.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, true);
        Map<String, String> config = new HashMap<>();
        config.put("SIMPLE_OPT_IN_DIALOG_ID", "1");
        config.put("TUTORIAL_ENABLED", "true");
        config.put("SHOW_RATING_REMINDER_STARTS", "1");
        ShellApp.configure(config);
        TalnolorApp app = ShellApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        // opt-in first, and nothing goes on until it is accepted
        Dialog optIn = awaitDialog(null);
        assertTrue(optIn instanceof AlertDialog);
        assertNull(shadowOf(app).getLastRequestedPermission());
        optIn.findViewById(de.talnolor.common.R.id.accept_button).performClick();

        // then the tutorial, closed with its close button
        Dialog tutorial = awaitDialog(optIn);
        assertTrue(tutorial instanceof TutorialDialog);
        assertNull(app.getCurrentScreen(true));
        tutorial.findViewById(de.talnolor.common.R.id.text_tutorial_close).performClick();

        // then the permission request (refused) if the app asks, then the rating prompt (declined),
        // then the main stack
        StandInTimetable.await(() -> shadowOf(app).getLastRequestedPermission() != null
                || ShadowDialog.getLatestDialog() != tutorial);
        if (shadowOf(app).getLastRequestedPermission() != null) {
            ShellApp.refusePermissions(app);
        }
        Dialog rating = awaitDialog(tutorial);
        assertEquals(app.getString(de.talnolor.common.R.string.haf_rate_app_message,
                app.getString(de.talnolor.android.R.string.haf_app_name)),
                ((TextView) rating.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) rating).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShellApp.awaitScreen(app);
    }

    @Test
    public void prefetchedLocationsAreInTheHistoryWhenItsDialogCloses() throws Exception {
        ShellApp.configure(Collections.singletonMap("HISTORY_INSERT_LOCATIONS_FIRST_START", "true"));
        TalnolorApp app = ShellApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        StandInTimetable.await(() -> shadowOf(app).getLastRequestedPermission() != null);
        ShellApp.refusePermissions(app);

        // the location search's progress dialog is the first dialog; startup goes on once it closes
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LocationHistory.getInstance().getAll().isEmpty());
    }
}
