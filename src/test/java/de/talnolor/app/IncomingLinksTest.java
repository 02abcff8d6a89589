/*
 * Tests that links from other apps and intents sent to the running app open the right stack and
 * screen. Before each test ShellApp.configure installs the app's config with the timetable server
 * pointed at stubs and no other overrides, and after each test ShellApp.restore reloads the app's
 * own config. External links are resolved through the package manager, checked to reach
 * TalnolorStarter, and started through ShellApp.start. Intents for the running app go through
 * onNewIntent, and StandInTimetable.await runs the main looper until the expected stack tag
 * appears.
 */
package de.talnolor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import de.talnolor.StandInTimetable;
import de.talnolor.android.TalnolorStarter;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.notification.push.PushCenterFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

@RunWith(RobolectricTestRunner.class)
public class IncomingLinksTest {

    @After
    public void restore() {
        ShellApp.restore();
    }

    /**
     * Even with an empty map this replaces AppConfig's instance, so the HCI server URL points at
     * the stubs.
     */
    @Before
    public void config() throws Exception {
        ShellApp.configure(Collections.emptyMap());
    }

    /** Another app's link: Android picks the activity from the manifest and starts it. */
    private static TalnolorApp openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Flags 0 asks for the manifest's best match for a VIEW intent; the next line checks it is
        // TalnolorStarter.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(TalnolorStarter.class.getName(), target.activityInfo.name);
        // Setting the resolved class name makes the intent explicit, so ShellApp.start builds
        // exactly the activity the package manager picked.
        return ShellApp.start(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }

    @Test
    public void geoUriOpensTheTripPlannerToThePlace() throws Exception {
        // The query "q=Alter+Markt" is expected to come out as the target name "Alter Markt", with
        // the plus read as a space.
        TalnolorApp app = openLink("geo:0,0?q=Alter+Markt");
        assertEquals("connection", app.getPreviousTag());
        ConnectionRequestScreen planner = (ConnectionRequestScreen) app.getCurrentScreen(true);
        assertEquals("Alter Markt", planner.getParams().getTarget().getName());
    }

    @Test
    public void appAndUniversalLinksOpenTheTripPlanner() throws Exception {
        // S gives the start and Z the target; "%20" is decoded, giving "Central Station".
        TalnolorApp app = openLink("talnolor://trip?S=Central%20Station&Z=Zoo");
        assertEquals("connection", app.getPreviousTag());
        ConnectionRequestScreen planner = (ConnectionRequestScreen) app.getCurrentScreen(true);
        assertEquals("Central Station", planner.getParams().getStartLocation().getName());
        assertEquals("Zoo", planner.getParams().getTarget().getName());

        // a universal link (https, context TP) handed to the running app, from another stack
        new MainNavigationHandler(app).performNavigation(app, "settings");
        // performNavigation starts an activity rather than switching directly, so each loop hands
        // the started intent back to the app until the settings stack shows.
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            return "settings".equals(app.getPreviousTag());
        });
        // Delivered while the settings stack is shown, so the test checks that the link switches
        // back to the connection stack with the new start and target.
        app.onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://127.0.0.1/link?context=TP&ulVersion=1&S=Market%20Square&Z=Riverside")));
        StandInTimetable.await(() -> "connection".equals(app.getPreviousTag()));
        planner = (ConnectionRequestScreen) app.getCurrentScreen(true);
        assertEquals("Market Square", planner.getParams().getStartLocation().getName());
        assertEquals("Riverside", planner.getParams().getTarget().getName());
    }

    @Test
    public void notificationActionOpensThePushCenter() throws Exception {
        TalnolorApp app = ShellApp.start();
        // the content intent of a push notification (PushMessageHandler) for a subscription since removed
        Intent shown = new Intent().setClassName(app, "de.talnolor.main.TalnolorApp")
                .setAction("de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES")
                .putExtra("sid", "17");
        app.onNewIntent(shown);
        StandInTimetable.await(() -> "push".equals(app.getPreviousTag()));
        assertTrue(app.getCurrentScreen(true) instanceof PushCenterFragment);
    }

    @Test
    public void navigateActionOpensTheNamedStack() throws Exception {
        TalnolorApp app = ShellApp.start();
        app.onNewIntent(new Intent().setClassName(app, "de.talnolor.main.TalnolorApp")
                .setAction("de.talnolor.framework.TalnolorBaseApp.NAVIGATE")
                .putExtra("tag", "settings"));
        // The NAVIGATE action may itself start another activity, which deliverNext feeds back
        // until the settings tag is shown.
        StandInTimetable.await(() -> {
            ShellApp.deliverNext(app);
            return "settings".equals(app.getPreviousTag());
        });
    }
}
