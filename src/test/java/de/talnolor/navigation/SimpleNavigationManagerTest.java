/*
 * Robolectric test that drives SimpleNavigationManager through a whole trip. setUp starts one
 * StubServer shared by the class, initialises Storage and builds AppConfig through its non-public
 * constructor from a map of HCI options pointing at the server's /hci path. The test fetches a
 * connection with TripRequestHandler and HciRequestExecutor, initialises a manager on it, starts
 * navigation and feeds it arrival events one by one, recording progress after each. Init and
 * Events collect the callbacks the manager reports, so the test can wait on them and assert them.
 */
package de.talnolor.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.AppConfig;
import de.talnolor.MapConfigSource;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * SimpleNavigationManager, as NavigationService creates it, follows a connection found at the /hci
 * timetable stand-in section by section.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleNavigationManagerTest {

    /**
     * Static and started only when still null, so every test of the class reuses the same server.
     */
    private static StubServer stubs;
    private Context context;

    @Before
    public void setUp() throws Exception {
        if (stubs == null) {
            stubs = StubServer.start(0);
        }
        context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        Map<String, String> options = new HashMap<>();
        options.put("URL_HCI_SERVER", stubs.url("/hci"));
        options.put("HCI_VERSION", "1.24");
        options.put("HCI_AUTH_AID", "test");
        options.put("HCI_ENABLED", "true");
        // The constructor is not public, so reflection makes it accessible; the created instance
        // is not kept, and the test relies on the constructor itself taking effect.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        constructor.newInstance(context, new MapConfigSource(options));
    }

    @Test
    public void navigationFollowsTheSectionsToTheDestination() throws Exception {
        // 08:00 tomorrow, so every section still lies ahead
        ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"),
                new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800));
        TripRequestHandler trips = HciHandlerFactory.getInstance(context);
        // The trip request for the connection is sent to the configured /hci URL, parsed against
        // the same request, and the first connection taken.
        FullConnection connection = trips.createAuth().parseConnections(new HciRequestExecutor(context)
                .execute(HttpTransportFactory.create(context), trips.createTripRequest(request), null), request).getConnectionAt(0);
        // More than one part is needed for the progress steps below to be checked at all.
        assertTrue(connection.getPartCount() > 1);
        // a manager that refuses every pause
        SimpleNavigationManager manager = new SimpleNavigationManager(context, connection, request) {
            @Override
            protected boolean onPauseNavigation() {
                // super is still called so the base pause code runs, but the false result is
                // returned in its place.
                super.onPauseNavigation();
                return false;
            }
        };
        Events events = new Events();
        manager.addListener(events);
        Init init = new Init();

        manager.initialize(init);
        // The init callback may come after background work, so the loop idles the main looper and
        // sleeps 10 ms per turn for up to 20 s; the asserts after it fail if init never finished
        // or reported an error.
        long end = System.currentTimeMillis() + 20000;
        while (!init.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(init.done);
        assertNull(init.error);
        // Started with no activity host.
        manager.startNavigation((ActivityResultHost) null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isRunning());
        assertTrue(events.received.contains(NavigationEvent.NAVIGATION_STARTED));
        // a refused pause leaves navigation running
        manager.pauseNavigation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isRunning());
        List<Integer> sections = new ArrayList<>();
        sections.add(manager.getProgress());
        // Each turn feeds DESTINATION_REACHED straight to the manager as an arrival and records
        // the progress; the size bound ends the loop after at most getPartCount turns, e.g. 3
        // parts give up to 4 entries, even if the final event never arrives.
        while (!events.received.contains(NavigationEvent.DESTINATION_REACHED) && sections.size() <= connection.getPartCount()) {
            manager.onEvent(NavigationEvent.DESTINATION_REACHED);
            shadowOf(Looper.getMainLooper()).idle();
            sections.add(manager.getProgress());
        }

        assertEquals(0, (int) sections.get(0));
        assertTrue(events.received.contains(NavigationEvent.DESTINATION_REACHED));
        // one step per section: each arrival moves on to a later section until the last is reached
        assertTrue(sections.size() > 2);
        // Each entry is compared with the one before, stopping short of the last, so the progress
        // recorded after the final arrival need not increase.
        for (int i = 1; i < sections.size() - 1; i++) {
            assertTrue(sections.toString(), sections.get(i) > sections.get(i - 1));
        }
        assertFalse(manager.isRunning());
    }

    /**
     * Fields are volatile because the callback may run on a thread other than the test's polling
     * loop; onError also sets done, so the wait ends on failure and the error check reports it.
     */
    private static final class Init implements NavigationManager.InitCallback {
        volatile boolean done;
        volatile String error;

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onError(String msg) {
            error = msg;
            done = true;
        }
    }

    /**
     * Records every event in arrival order and returns false for each.
     */
    private static final class Events implements NavigationEventListener {
        final List<NavigationEvent> received = new ArrayList<>();

        @Override
        public void onProgressChanged(int distance, int maxDistance) {
        }

        @Override
        public boolean onEvent(NavigationEvent event) {
            received.add(event);
            return false;
        }
    }
}
