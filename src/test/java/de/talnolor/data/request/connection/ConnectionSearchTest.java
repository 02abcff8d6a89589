/*
 * Exercises trip search against a StubServer that answers at /hci. ConnectionSearchRequest checks
 * and resolves requests, the service from ConnectionRequestFactory searches and scrolls, and
 * ConnectionReconstructor rebuilds a trip saved in ConnectionHistoryStore. setUp builds AppConfig
 * through its non-public constructor from a MapConfigSource pointing at that server. Search starts
 * one action and pumps the main looper until Recorder holds both the action's end and either data
 * or an error.
 */
package de.talnolor.data.request.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.MapConfigSource;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.ConnectionHistoryStore;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.storage.Storage;
import de.talnolor.utils.DateTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

/**
 * Trip search as the request and overview screens run it: the request is checked and resolved by
 * ConnectionSearchRequest, searched by the service ConnectionRequestFactory picks, scrolled for
 * earlier and later connections, and a stored trip is rebuilt by ConnectionReconstructor, all
 * against the /hci timetable stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSearchTest {

    /**
     * Static, so one StubServer, started lazily by the first setUp, serves every test in the
     * class.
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
        // The constructor is not public, so it is called reflectively; the new instance is not
        // kept, and the tests depend on what constructing it with these four options does.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        constructor.newInstance(context, new MapConfigSource(options));
    }

    /** 08:00 today: the stand-in's lines run from 05:00 to midnight. */
    private static TalnolorDateTime morning() {
        return new TalnolorDateTime(new TalnolorDateTime().getDayNumber(), 800);
    }

    private static long departure(FullConnection connection) {
        // Converts the first part's date-time to milliseconds so departures can be compared across
        // lists with plain < and >.
        return DateTimeUtils.createDateTime(connection, connection.getPartAt(0), true).getMillis();
    }

    private static ConnectionRequest trip(String from, String to) {
        // A null name gives a null Place, so the refusal test can leave out the start, the
        // destination, or both.
        return new ConnectionRequest(from == null ? null : new Place(from), to == null ? null : new Place(to), morning());
    }

    @Test
    public void checkedRequestIsSearchedAndListsConnections() throws Exception {
        ConnectionRequest request = trip("West End", "East Park");
        Resolution resolution = resolve(request);
        // No status means resolution raised no complaint, and done shows that onSearchDone was
        // reached.
        assertNull(resolution.status);
        assertTrue(resolution.done);

        Search search = new Search(ConnectionRequestFactory.create(context, request));
        ConnectionList found = search.run(ConnectionListener.ConnectionAction.SEARCH, search.request::requestSearch);

        assertTrue(found.getCount() > 0);
        FullConnection first = found.getConnectionAt(0);
        assertTrue(first.getDuration() > 0);
        assertEquals("West End", first.getFirstPart().getOrigin().getLabel());
        assertEquals("East Park", first.getLastPart().getOrigin().getLabel());
        // a refresher made without an index refreshes a listed connection once a request ends
        search.request.new ConnectionRefresher().onRequestFinished();
    }

    @Test
    public void requestWithoutStartOrDestinationIsRefused() {
        // Each missing side maps to its own status; with both missing, the combined status is
        // reported, not just the start's.
        assertEquals(SearchStatus.INPUT_INCOMPLETE_START, resolve(trip(null, "East Park")).status);
        assertEquals(SearchStatus.INPUT_INCOMPLETE_TARGET, resolve(trip("West End", null)).status);
        assertEquals(SearchStatus.INPUT_INCOMPLETE_START_TARGET, resolve(trip(null, null)).status);
    }

    @Test
    public void earlierAndLaterConnectionsAreAddedToTheResult() throws Exception {
        Search search = new Search(ConnectionRequestFactory.create(context, trip("West End", "East Park")));
        ConnectionList found = search.run(ConnectionListener.ConnectionAction.SEARCH, search.request::requestSearch);
        // Count and first and last departures are taken before scrolling, since each scroll hands
        // back the whole grown list.
        int first = found.getCount();
        long firstDeparture = departure(found.getConnectionAt(0));
        long lastDeparture = departure(found.getConnectionAt(first - 1));

        ConnectionList later = search.run(ConnectionListener.ConnectionAction.SCROLL_DOWN, search.request::requestScrollDown);
        int afterLater = later.getCount();
        assertTrue(afterLater > first);
        // The new last entry departs after the old last one, so later connections extend the end
        // of the list.
        assertTrue(departure(later.getConnectionAt(afterLater - 1)) > lastDeparture);

        ConnectionList earlier = search.run(ConnectionListener.ConnectionAction.SCROLL_UP, search.request::requestScrollUp);
        assertTrue(earlier.getCount() > afterLater);
        // After scrolling up, the new first entry departs before the old first one.
        assertTrue(departure(earlier.getConnectionAt(0)) < firstDeparture);
    }

    @Test
    public void lateTripArrivingAfterMidnightCountsForTheDayOfTheSearch() throws Exception {
        // the last tram leaves Central Station at 23:50 and reaches East Park after midnight
        TalnolorDateTime late = new TalnolorDateTime(new TalnolorDateTime().getDayNumber(), 2345);
        // 2345 is 23:45 on today's day number, just before the 23:50 tram.
        Search search = new Search(ConnectionRequestFactory.create(context,
                new ConnectionRequest(new Place("Central Station"), new Place("East Park"), late)));
        ConnectionList found = search.run(ConnectionListener.ConnectionAction.SEARCH, search.request::requestSearch);

        // the overview shows its "no connection on the day of the search" hint only without one
        assertTrue(ConnectionUtils.isTimeInList(late, found));
    }

    @Test
    public void savedTripIsReconstructed() throws Exception {
        ConnectionRequest request = trip("West End", "East Park");
        Search search = new Search(ConnectionRequestFactory.create(context, request));
        FullConnection found = search.run(ConnectionListener.ConnectionAction.SEARCH, search.request::requestSearch).getConnectionAt(0);
        // reload comes before getAll so the entry read back has gone through the store's loading
        // path.
        ConnectionHistoryStore.getInstance().storeRecord(new ConnectionHistoryStore.ConnectionRecord(request, found, new TalnolorDateTime()), 1);
        ConnectionHistoryStore.getInstance().reload();
        StoredEntry<FullConnection> saved = ConnectionHistoryStore.getInstance().getAll().get(0);
        Recorder errors = new Recorder();

        // The reconstructor gets a fresh transport and the recorder as its error listener; any
        // reported error fails the first assertion below.
        FullConnection rebuilt = ConnectionReconstructor.reconstructConnection(context, saved.getValue(),
                HttpTransportFactory.create(context), errors);

        assertNull(errors.error);
        assertNotNull(rebuilt);
        // Part count, departure and final stop must all match the connection that was searched.
        assertEquals(found.getPartCount(), rebuilt.getPartCount());
        assertEquals(departure(found), departure(rebuilt));
        assertEquals(found.getLastPart().getOrigin().getLabel(), rebuilt.getLastPart().getOrigin().getLabel());
    }

    /** ConnectionSearchRequest as the request screen runs it, on this thread. */
    private static Resolution resolve(ConnectionRequest request) {
        // A dynamic proxy answers every AppAccessor call with null, so the request runs without a
        // real app host; any such call with a primitive return type would throw on unboxing null.
        AppAccessor host = (AppAccessor) Proxy.newProxyInstance(AppAccessor.class.getClassLoader(),
                new Class<?>[]{AppAccessor.class}, (proxy, method, args) -> null);
        Resolution resolution = new Resolution();
        // run() is called directly, so resolution finishes on this thread before the callback
        // fields are read.
        new ConnectionSearchRequest(host, request, resolution, null, null).run();
        return resolution;
    }

    /**
     * Keeps only the last status reported and whether the search finished.
     */
    private static final class Resolution implements LocationResolver.ResolveCallback {
        SearchStatus status;
        boolean done;

        @Override
        public void onSearchDone(RequestParams request) {
            done = true;
        }

        @Override
        public void onSearchStatus(RequestParams request, SearchStatus status, Place location) {
            this.status = status;
        }
    }

    /** Runs one action of a search service and waits, serving the main looper, for its data. */
    private static final class Search {
        final AbstractConnectionRequest request;
        private final Recorder recorder = new Recorder();

        Search(AbstractConnectionRequest request) {
            this.request = request;
            // The recorder is attached once for the life of this Search and reused across actions
            // through reset.
            request.addListener(recorder);
        }

        ConnectionList run(ConnectionListener.ConnectionAction action, Runnable start) throws InterruptedException {
            // Reset comes before the action starts, so callbacks of the new action cannot land in
            // the previous action's state.
            recorder.reset(action);
            start.run();
            // A 20-second deadline bounds the wait; if it passes, the assertions below fail with a
            // message.
            long end = System.currentTimeMillis() + 20000;
            // the data and the end of the action may reach the listener in either order
            while (!(recorder.finished.await(10, TimeUnit.MILLISECONDS) && (recorder.data != null || recorder.error != null))
                    && System.currentTimeMillis() < end) {
                // Each 10 ms poll that has not yet seen both the end and data or an error idles
                // the main looper, so callbacks posted there get delivered.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message joins the error code and text, so a failed search reports why.
            assertNull(recorder.error == null ? null : recorder.error.getErrorCode() + " " + recorder.error.getMessage(), recorder.error);
            // Fails when the deadline passed or the action ended without data, naming the action.
            assertNotNull("no data for " + action, recorder.data);
            return recorder.data;
        }
    }

    private static final class Recorder implements ConnectionListener {
        /**
         * Volatile because callbacks may write these fields on another thread than the one polling
         * in run.
         */
        volatile ConnectionAction action;
        volatile ConnectionList data;
        volatile RequestError error;
        /**
         * The latch is replaced on every reset rather than reused, since a counted-down
         * CountDownLatch cannot be rearmed.
         */
        volatile CountDownLatch finished = new CountDownLatch(1);

        void reset(ConnectionAction action) {
            this.action = action;
            data = null;
            error = null;
            finished = new CountDownLatch(1);
        }

        @Override
        public void onSearchResult(FullConnection searchedCon, ConnectionList allCons) {
        }

        @Override
        public void onAction(ConnectionAction action) {
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList allCons) {
            // Data and ends of other actions are ignored, so a late callback from an earlier
            // action cannot satisfy the wait.
            if (action == this.action) {
                data = allCons;
            }
        }

        @Override
        public void onActionDone(ConnectionAction action) {
            if (action == this.action) {
                finished.countDown();
            }
        }

        @Override
        public void onError(RequestError error) {
            // An error ends the wait whichever action it belongs to.
            this.error = error;
            finished.countDown();
        }

        @Override
        public void onNetworkError(NetworkException update) {
            // A network failure is recorded as an UNKNOWN RequestError carrying the exception's
            // text, so run reports both failure kinds the same way.
            this.error = new RequestError(RequestError.ErrorCode.UNKNOWN, String.valueOf(update));
            finished.countDown();
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onRequestCancelled() {
            // Cancellation releases the latch, but with neither data nor error, run keeps polling
            // until the deadline and then fails on the data assertion.
            finished.countDown();
        }
    }
}
