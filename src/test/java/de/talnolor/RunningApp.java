package de.talnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import de.talnolor.base.BaseFragment;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.NavigationService;

/**
 * The app started as Android starts it (launcher intent, TalnolorStarter, TalnolorApp) with its
 * timetable server pointed at the stand-in of stubs/, for tests of the app's screens. Stacks are
 * opened as the drawer opens them.
 */
public final class RunningApp {

    public final TalnolorApp app;

    private RunningApp(TalnolorApp app) {
        this.app = app;
    }

    public static RunningApp start() throws Exception {
        // This must come before the activities start, so that their requests go to the stub
        // server.
        StandInTimetable.use(RuntimeEnvironment.getApplication());
        // Registered before TalnolorApp starts and binds the service.
        serveNavigationService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        de.talnolor.android.TalnolorStarter starter =
                Robolectric.buildActivity(de.talnolor.android.TalnolorStarter.class, launch).setup().get();
        // The intent that TalnolorStarter started for TalnolorApp.
        Intent next = shadowOf(starter).getNextStartedActivity();
        TalnolorApp app = Robolectric.buildActivity(TalnolorApp.class, next).setup().get();
        // Robolectric shows no system permission dialog: the user refuses the start-up request
        boolean[] answered = {false};
        StandInTimetable.await(() -> {
            ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
            // The request is answered once, and a later request stays pending.
            if (request != null && !answered[0]) {
                answered[0] = true;
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
            // The start counts as done once a screen shows. await fails after 15 seconds.
            return app.getCurrentScreen(true) != null;
        });
        return new RunningApp(app);
    }

    /** Android hands a client that binds NavigationService the binder the running service returns. */
    public static void serveNavigationService() {
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<NavigationService> navigation = Robolectric.buildService(NavigationService.class);
        // before its creation runs the main looper, where a bind asked for earlier is answered
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, NavigationService.class), navigation.get().onBind(new Intent()));
        navigation.create();
    }

    /** Opens a stack as a drawer entry does and returns its first screen. */
    public BaseFragment open(String stack) throws InterruptedException {
        // performNavigation only starts an intent. The intent reaches the running app through
        // onNewIntent, as Android delivers it.
        new MainNavigationHandler(app).performNavigation(app, stack);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        app.onNewIntent(intent);
        // Waits for both the stack's tag and a screen, so the screen returned is not null.
        StandInTimetable.await(() -> stack.equals(app.getPreviousTag()) && app.getCurrentScreen(true) != null);
        assertEquals(stack, app.getPreviousTag());
        return app.getCurrentScreen(true);
    }

    /** Runs the main looper until the app's pending work is done. */
    public void idle() {
        // Runs only what the main looper holds now. Work still running on other threads is not
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
