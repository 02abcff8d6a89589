/*
 * Checks the location history and the request history behind HistoryManager: adding entries,
 * marking favourites, removing entries, and reading them back after reload(), which stands in for
 * a restart. setUp empties both singleton stores. awaitWrites waits on the history worker, whose
 * queued writes must finish before a reload reads them back.
 */
package de.talnolor.data.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    @Before
    public void setUp() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        AppConfig.init(context);
        // the stores are singletons: earlier tests in this JVM may have filled them
        for (Object e : new java.util.ArrayList<>(HistoryManager.getLocations().getAll())) {
            HistoryManager.removeLocation(((StoredEntry<Place>) e).getValue());
        }
        for (Object e : new java.util.ArrayList<Object>(RequestHistoryStore.getInstance().getAll())) {
            RequestHistoryStore.getInstance().remove(((StoredEntry) e).getValue());
        }
        // The removals are written through the worker; waiting here keeps them from landing in the
        // middle of a test.
        awaitWrites();
    }

    private static Place station(String name) {
        // Stations made here differ only in name. The lookups below use fresh instances, so
        // entries are expected to match by value, not by identity.
        Place loc = new Place(name, 8400000, 52500000);
        loc.setType(1);
        return loc;
    }

    private static void awaitWrites() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The marker task counts down only after writes queued before it, provided the worker runs
        // its tasks in order, which this wait relies on.
        HistoryWorker.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void locationsAreStoredMarkedAndRemovedAcrossRestart() {
        HistoryManager.addLocation(station("Market Square"));
        HistoryManager.addLocation(station("Central Station"));
        // The favourite is marked through a new instance of the same station, which again relies
        // on matching by value.
        HistoryManager.setFavoriteLocation(station("Central Station"), true);

        assertEquals(2, HistoryManager.getLocations().getAll().size());
        assertEquals(1, HistoryManager.getFavoriteLocations().getAll().size());
        assertTrue(HistoryManager.isFavoriteLocation(station("Central Station")));

        HistoryManager.removeLocation(station("Market Square"));
        LocationHistory.getInstance().reload();

        assertEquals(1, HistoryManager.getLocations().getAll().size());
        assertNull(HistoryManager.getLocations().getEntry(station("Market Square")));
        StoredEntry<Place> kept = HistoryManager.getLocations().getEntry(station("Central Station"));
        assertTrue(kept.isFavorite());
        assertEquals("Central Station", kept.getValue().getLabel());
    }

    @Test
    public void connectionAndStationBoardRequestsAreStoredApartAcrossRestart() throws Exception {
        TalnolorDateTime time = new TalnolorDateTime();
        ConnectionRequest trip = new ConnectionRequest(station("Market Square"), station("Central Station"), time);
        StationBoardRequest board = new StationBoardRequest(station("Market Square"), time, true);

        HistoryManager.addConnection(trip);
        HistoryManager.addStboardRequest(board);
        HistoryManager.setFavoriteConnection(trip, true);
        // Request writes go through the worker, so they are awaited before reload() reads the
        // store.
        awaitWrites();
        RequestHistoryStore.getInstance().reload();

        assertEquals(1, HistoryManager.getConnectionFavorites().getAll().size());
        // The connection and the board request share one store but land in separate lists, one
        // entry each.
        assertEquals(1, HistoryManager.getStboardFavorites().getAll().size());
        RequestParams stored = HistoryManager.getConnectionFavorites().getAll().get(0).getValue();
        assertEquals("Central Station", ((ConnectionRequest) stored).getTarget().getLabel());
        assertTrue(HistoryManager.isFavoriteConnection(trip));
        // The board request is not a favourite connection, even though it has the same start
        // station and time.
        assertFalse(HistoryManager.isFavoriteConnection(board));

        // Removing through the connection list leaves the board entry in place, as the last check
        // shows.
        HistoryManager.getConnectionFavorites().remove(trip);
        awaitWrites();
        RequestHistoryStore.getInstance().reload();
        assertEquals(0, HistoryManager.getConnectionFavorites().getAll().size());
        assertEquals(1, HistoryManager.getStboardFavorites().getAll().size());
    }
}
