/*
 * Signs in to the stub cloud directly through CloudService, then triggers the drawer's logout
 * navigation twice. The first confirmation dialog is answered with No and the session must
 * survive. The second is answered with Yes, and the test waits until the sign-out is done.
 */
package de.talnolor.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.cloud.CloudService;
import stubs.StubServer;

/** The drawer's "logout" entry asks first and, on yes, signs the user out of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    private StubServer cloud;

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void logoutEntrySignsOutOnYes() throws Exception {
        RunningApp running = RunningApp.start();
        cloud = StubServer.start(0);
        LoginScreenTest.pointCloudAt(running.app, cloud.url("/cloud"));
        // pointCloudAt has marked the client as not started, and no login screen is opened here,
        // so the client is started by hand.
        CloudService.initialize(running.app);
        CloudService.loginCode("traveller@example.org", "journey2026");
        assertTrue(CloudService.isLoggedIn());

        new MainNavigationHandler(running.app).performNavigation(running.app, "logout");
        // Idling lets the confirmation dialog show before it is fetched.
        running.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        running.idle();
        // Answering No leaves the session as it was.
        assertTrue(CloudService.isLoggedIn());

        new MainNavigationHandler(running.app).performNavigation(running.app, "logout");
        running.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign-out finishes after the click returns, so the test polls until the user is
        // signed out.
        StandInTimetable.await(() -> !CloudService.isLoggedIn());
        assertFalse(CloudService.isLoggedIn());
    }
}
