/*
 * Round-trips requests through serialize and parse, and checks that options survive together with
 * their rules: a value above an option's maximum is ignored, and a dependent option reads as null
 * until the option it depends on is set. It also stores a connection request through one
 * ConnectionRequestState and reads it through another, which shows the state is persisted rather
 * than held per instance.
 */
package de.talnolor.data.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestStateTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        AppConfig.init(context);
    }

    private static Place station(String name, int x) {
        // x is the first coordinate; start and target differ in it, so they are distinct places.
        Place loc = new Place(name, x, 52500000);
        loc.setType(1);
        return loc;
    }

    @Test
    public void connectionRequestWithOptionsIsStoredAndRestored() {
        ConnectionRequest request = new ConnectionRequest(station("Market Square", 8400000), station("Central Station", 8410000), new TalnolorDateTime());
        request.setOption("directConnection", true);
        request.setOption("minChangeTime", 10);
        request.setOption("minChangeTime", 75); // above the option's maximum: ignored
        request.setOption("bicycleMaxPath", 2000); // counts only with bicycleCarriage set

        // parseAs is given the expected class, while parse below has to work out the type from the
        // serialized text.
        ConnectionRequest restored = RequestParams.parseAs(ConnectionRequest.class, request.serialize());
        assertEquals(request, restored);
        assertEquals("Central Station", restored.getTarget().getLabel());
        assertTrue(restored.getBooleanOption("directConnection"));
        assertEquals(Integer.valueOf(10), restored.getOption("minChangeTime"));
        // Both copies hide bicycleMaxPath while bicycleCarriage is unset; the original still holds
        // 2000 and shows it once the carriage option is set.
        assertNull(restored.getOption("bicycleMaxPath"));
        assertNull(request.getOption("bicycleMaxPath"));
        request.setOption("bicycleCarriage", true);
        assertEquals(Integer.valueOf(2000), request.getOption("bicycleMaxPath"));

        ConnectionRequestState state = new ConnectionRequestState();
        state.setOptions(request);
        // A fresh state object reads back what the first one stored.
        ConnectionRequest reloaded = new ConnectionRequestState().getOptions();
        assertNotNull(reloaded.getStartLocation());
        assertEquals("Market Square", reloaded.getStartLocation().getLabel());
        assertEquals("Central Station", reloaded.getTarget().getLabel());
    }

    @Test
    public void stationBoardRequestIsStoredAndRestored() {
        StationBoardRequest board = new StationBoardRequest(station("Market Square", 8400000), new TalnolorDateTime(), false);

        RequestParams restored = RequestParams.parse(board.serialize());
        assertTrue(restored instanceof StationBoardRequest);
        assertEquals(board, restored);
        assertEquals("Market Square", restored.getStartLocation().getLabel());
    }
}
