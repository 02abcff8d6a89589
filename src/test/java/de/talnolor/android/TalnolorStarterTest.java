package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import de.talnolor.app.AppConfig;
import de.talnolor.main.TalnolorApp;

/**
 * The launcher intent must go through TalnolorStarter, which hands over to TalnolorApp and
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class TalnolorStarterTest {

    @Test
    public void launcherOpensTheMainStack() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        TalnolorStarter starter = Robolectric.buildActivity(TalnolorStarter.class, launch).setup().get();

        // the application has loaded the config before any activity runs
        assertNotNull(AppConfig.getInstance());
        Intent next = shadowOf(starter).getNextStartedActivity();
        assertEquals(TalnolorApp.class.getName(), next.getComponent().getClassName());
        // The starter finishes itself once it has started TalnolorApp.
        assertTrue(starter.isFinishing());

        // the app binds its navigation service (background navigation), as Android serves it
        de.talnolor.RunningApp.serveNavigationService();
        TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, next).setup().get();
        // the startup tasks run on their own threads and hand back to the main thread
        boolean permissionsAnswered = false;
        // Runs up to 200 × 50 ms = 10 seconds and ends early once a screen shows. A timeout is
        // caught by the assertion on the screen below.
        for (int i = 0; i < 200 && app.getCurrentScreen(true) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric shows no system permission dialog: the user refuses the start-up request
            ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
            // The request is answered once, and a later request stays pending.
            if (request != null && !permissionsAnswered) {
                permissionsAnswered = true;
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
        }

        // The main stack is the config's MAIN_STACK, or "connection" when that key is not set.
        String main = AppConfig.getInstance().getStringOrNull("MAIN_STACK");
        assertEquals(main != null ? main : "connection", app.getPreviousTag());
        assertNotNull(app.getCurrentScreen(true));
    }
}
