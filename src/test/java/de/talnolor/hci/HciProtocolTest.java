/*
 * Checks each request kind against a local stub server's timetable. A handler from
 * HciHandlerFactory builds the request, send posts it through HciRequestExecutor over the app's
 * HTTP transport, and the converter from the handler's createAuth turns the answer into app
 * objects. setUp starts the static stub once, points the options at it and installs a fresh
 * AppConfig by reflection. Tests that change an option call useConfig again so the change takes
 * effect. Two tests swap in a throwaway HttpServer to see how an error answer and an unreadable
 * body reach the caller.
 */
package de.talnolor.hci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.MapConfigSource;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Journey;
import de.talnolor.data.ProductHolder;
import de.talnolor.data.PushAbo;
import de.talnolor.data.Route;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.data.result.TextLabel;
import de.talnolor.hci.handler.JourneyDetailsHandler;
import de.talnolor.hci.handler.JourneyRequestHandler;
import de.talnolor.hci.handler.LineDetailsHandler;
import de.talnolor.hci.handler.ReconstructionHandler;
import de.talnolor.hci.handler.ServerInfoHandler;
import de.talnolor.hci.handler.StationBoardRequestHandler;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIServiceResult_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.data.result.HciUtils;
import de.talnolor.hci.handler.LocationHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.request.HttpTransportFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * Each request kind is built by the app's handler from the app's request objects, posted by
 * HciRequestExecutor to the timetable stand-in and its answer converted by the handler's converter.
 */
@RunWith(RobolectricTestRunner.class)
public class HciProtocolTest {

    /**
     * Static, so one stub server serves every test in the class; it is started lazily in setUp and
     * never stopped here.
     */
    private static StubServer stubs;
    private Context context;
    /**
     * JUnit makes a new instance per test, so option changes made in one test start over in the
     * next.
     */
    private final Map<String, String> options = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        if (stubs == null) {
            stubs = StubServer.start(0);
        }
        context = RuntimeEnvironment.getApplication();
        // The HCI endpoint on the stub, plus the version and auth options the requests are built
        // with.
        options.put("URL_HCI_SERVER", stubs.url("/hci"));
        options.put("HCI_VERSION", "1.24");
        options.put("HCI_AUTH_AID", "test");
        useConfig();
    }

    @After
    public void tearDown() {
        // Clears any clock fixed by serverAtMorning so it does not carry into the next test.
        stubs.timetable().setClock(null);
    }

    /** The app's config over the given options, as the app's current config. */
    private void useConfig() throws Exception {
        // AppConfig's constructor is called by reflection and fed a MapConfigSource over the
        // current options.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(context, new MapConfigSource(options));
        // registered as AppConfig.init registers the app's own
        Field current = AppConfig.class.getDeclaredField("instance");
        current.setAccessible(true);
        // The field is static, hence the null target; this config stays current until useConfig
        // runs again.
        current.set(null, config);
    }

    private HCIResult send(HCIRequest request) throws NetworkException {
        // A new executor and transport for each request, with null as the last argument.
        return new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
    }

    /** 08:00 today: the stand-in's lines run from 05:00 to midnight. */
    private static TalnolorDateTime morning() {
        // 800 encodes 08:00 as hours times 100 plus minutes, on today's day number.
        return new TalnolorDateTime(new TalnolorDateTime().getDayNumber(), 800);
    }

    private static Place stop(String name) {
        return new Place(name);
    }

    /** The stand-in's clock at 08:00 today, for requests that carry no time. */
    private static void serverAtMorning() {
        // Uses LocalDate.now() in the JVM's default zone, the same day morning() builds on.
        stubs.timetable().setClock(LocalDate.now().atTime(8, 0));
    }

    @Test
    public void locationMatchFindsStopsByName() throws Exception {
        SearchRequestConfig config = new SearchRequestConfig();
        config.setLocation(stop("Market"));
        LocationHandler handler = HciHandlerFactory.createLocationHandler(context);

        // The false flag goes the same way to the request builder and to the parser.
        List<Place> found = handler.createAuth().parseLocationMatches(send(handler.requestLocationMatch(config, false)), false);

        assertEquals("Market Square", found.get(0).getLabel());
    }

    @Test
    public void nearbySearchFindsStopsAroundAPosition() throws Exception {
        SearchRequestConfig config = new SearchRequestConfig();
        // Cathedral's coordinates, in micro degrees
        config.setLocation(new Place("", 11582000, 48135100));
        config.setFlags(2);
        // setMaxAlternatives bounds how many stops the answer may list.
        config.setMaxAlternatives(500);
        LocationHandler handler = HciHandlerFactory.createLocationHandler(context);

        List<Place> found = handler.createAuth().parseLocationMatches(send(handler.requestNearbyLocations(config)), true);

        assertEquals("Cathedral", found.get(0).getLabel());
    }

    @Test
    public void serverInfoStoresTheServerProperties() throws Exception {
        ServerInfoHandler handler = HciHandlerFactory.createServerInfoHandler(context);
        // Seeds a label so the empty check below shows that parsing the server info answer
        // replaces the stored labels rather than adding to them.
        ConfigStore.getInstance().putLabel(1, "from an earlier answer");

        handler.createAuth().parse(send(handler.requestServerInfo(new SearchOptions())));

        assertTrue(ConfigStore.getInstance().getLabels().isEmpty());
    }

    @Test
    public void stationBoardListsTheJourneysOfAStop() throws Exception {
        StationBoardRequest request = new StationBoardRequest(stop("Central Station"), morning(), true);
        StationBoardRequestHandler handler = HciHandlerFactory.createStationBoardHandler(context);

        // convert needs the original request alongside the answer to build the Route.
        Route board = handler.createAuth().convert(send(handler.buildStationBoardRequest(request, morning())), request);

        assertTrue(board.getCount() > 0);
        assertNotNull(board.getLeg(0).getStart());
    }

    @Test
    public void journeyDetailsListTheStopsOfAJourney() throws Exception {
        StationBoardRequest request = new StationBoardRequest(stop("Central Station"), morning(), true);
        HCIResult board = send(HciHandlerFactory.createStationBoardHandler(context).buildStationBoardRequest(request, morning()));
        // The journey id is taken from the raw answer, the first journey of the first service
        // result, and wrapped in a TextLabel for the details request.
        String jid = ((HCIServiceResult_StationBoard) board.getSvcResL().get(0).getRes()).getJnyL().get(0).getJid();
        JourneyDetailsHandler handler = HciHandlerFactory.createJourneyDetailsHandler(context);

        Journey journey = handler.createAuth().getJourneyDetails(send(handler.createJourneyDetailsRequest(new TextLabel(jid))));

        assertTrue(journey.getSectionCount() > 1);
    }

    @Test
    public void tripSearchFindsConnections() throws Exception {
        ConnectionRequest request = new ConnectionRequest(stop("West End"), stop("East Park"), morning());
        TripRequestHandler handler = HciHandlerFactory.getInstance(context);

        ConnectionList connections = handler.createAuth().parseConnections(send(handler.createTripRequest(request)), request);

        assertTrue(connections.getCount() > 0);
        assertTrue(connections.getConnectionAt(0).getDuration() > 0);
    }

    @Test
    public void lineDetailsDescribeTheLine() throws Exception {
        LineDetailsHandler handler = HciHandlerFactory.getHandler(context);

        ProductHolder line = handler.createAuth().getLineDetails(send(handler.createLineDetailsRequest("T1", null, true)));

        assertEquals("Tram 1", line.getProduct().getId());
    }

    @Test
    public void subscriptionUserIsCreated() throws Exception {
        SubscriptionRequestHandler handler = HciHandlerFactory.getSubscriptionHandler(context);

        // A freshly created user has no saved subscriptions, so its search list must come back
        // empty.
        String userId = handler.createAuth().parseUserId(send(handler.createUser(null)));

        assertFalse(userId.isEmpty());
        assertTrue(handler.createAuth().parseSearchIds(send(handler.searchSubscr(userId))).isEmpty());
    }

    @Test
    public void reconstructionRebuildsAFoundConnection() throws Exception {
        ConnectionRequest request = new ConnectionRequest(stop("West End"), stop("East Park"), morning());
        HCIResult found = send(HciHandlerFactory.getInstance(context).createTripRequest(request));
        // The raw first connection is kept so its section count can be compared with the rebuilt
        // connection.
        HCIConnection first = ((HCIServiceResult_TripSearch) found.getSvcResL().get(0).getRes()).getOutConL().get(0);
        // Both stops are null and the time is now: the reconstruction context passed to readOption
        // is what identifies the connection.
        ConnectionRequest again = new ConnectionRequest(null, null, new TalnolorDateTime());
        again.readOption(first.getCtxRecon(), true);
        ReconstructionHandler handler = HciHandlerFactory.createReconstructionHandler(context);

        FullConnection connection = handler.createAuth().parse(send(handler.requestReconstruction(again, false)));

        // Equal counts show each section of the found connection came back as a part.
        assertEquals(first.getSecL().size(), connection.getPartCount());
    }

    @Test
    public void locationSearchListsStopsUpToTheLimit() throws Exception {
        SearchRequestConfig config = new SearchRequestConfig();
        // With no location set, the value 3 given to setMaxWalkDistance is the count the list is
        // cut to, as the assertion below checks.
        config.setMaxWalkDistance(3);
        LocationHandler handler = HciHandlerFactory.createLocationHandler(context);

        List<Place> found = handler.createAuth().parseLocationMatches(send(handler.requestLocationSearch(config, false, true)), false);

        assertEquals(3, found.size());
    }

    @Test
    public void searchOnTripFindsAlternativesToAConnection() throws Exception {
        serverAtMorning();
        ConnectionRequest request = new ConnectionRequest(stop("West End"), stop("East Park"), morning());
        TripRequestHandler handler = HciHandlerFactory.getInstance(context);
        ConnectionList found = handler.createAuth().parseConnections(send(handler.createTripRequest(request)), request);
        // as the alternatives button of a connection's change asks
        ConnectionRequest onTrip = ConnectionRequest.fromConnectionSegment(request, found.getConnectionAt(0));

        // createTripRequest turns the request from fromConnectionSegment into a search on trip, as
        // the result type check below confirms.
        HCIResult result = send(handler.createTripRequest(onTrip));
        ConnectionList alternatives = handler.createAuth().parseConnections(result, onTrip);

        assertTrue(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_SearchOnTrip);
        assertTrue(alternatives.getCount() > 0);
        assertTrue(alternatives.getConnectionAt(0).getFirstPart().getDuration() >= 800);
    }

    @Test
    public void journeyMatchFindsTheTripsOfATrain() throws Exception {
        // as the train search screen sets up its request: the date is used, the time is not
        TrainSearchRequest request = new TrainSearchRequest();
        request.setTime(morning());
        request.setHasTime(false);
        request.setHasDate(true);
        // The train is looked up by product name, so every matched trip must carry that product
        // id.
        request.setTrainNumber("Tram 1");
        JourneyRequestHandler handler = HciHandlerFactory.createJourneyHandler(context);

        List<MatchedJourney> trips = handler.createAuth().toTrips(send(handler.createJourneyMatchRequest(request)));

        assertFalse(trips.isEmpty());
        for (MatchedJourney trip : trips) {
            assertEquals("Tram 1", trip.getProduct().getId());
        }
    }

    @Test
    public void journeyPositionsListTheVehiclesNearby() throws Exception {
        serverAtMorning();
        // as the nearby journeys screen asks: around Cathedral, within 5 km
        TrainSearchRequest request = new TrainSearchRequest();
        // Same centre as the nearby stop search, Cathedral.
        request.setStartLocation(new Place("", 11582000, 48135100));
        // setMaxPrice carries the radius in metres here: 5000 for 5 km.
        request.setMaxPrice(5000);
        JourneyRequestHandler handler = HciHandlerFactory.createJourneyHandler(context);

        List<MatchedJourney> trips = handler.createAuth().toTrips(send(handler.createJourneyGeoPosRequest(request)));

        assertFalse(trips.isEmpty());
        assertTrue(trips.size() <= 15);
        // Only the first and last trips are compared: the first's count must be no larger than the
        // last's.
        assertTrue(trips.get(0).getCount() <= trips.get(trips.size() - 1).getCount());
        assertNotNull(trips.get(0).search(0, null, true));
        // the stop passed and the next one, as the list shows them
        assertNotNull(trips.get(0).getPreviousStop().getOrigin());
        assertNotNull(trips.get(0).getNextStop().getOrigin());
    }

    @Test
    public void connectionSubscriptionIsCreatedListedAndDeleted() throws Exception {
        // Enables push over HCI; useConfig reinstalls AppConfig so the option takes effect.
        options.put("PUSH_ENABLE_HCI", "true");
        useConfig();
        ConnectionRequest request = new ConnectionRequest(stop("West End"), stop("East Park"), morning());
        TripRequestHandler trips = HciHandlerFactory.getInstance(context);
        FullConnection connection = trips.createAuth().parseConnections(send(trips.createTripRequest(request)), request).getConnectionAt(0);
        // The factory's result is cast to PushAbo, the type that saveSubscr takes.
        PushAbo subscription = (PushAbo) PushSubscriptionFactory.createConnectionSubscription(context, connection, request, false);
        SubscriptionRequestHandler handler = HciHandlerFactory.getSubscriptionHandler(context);
        String userId = handler.createAuth().parseUserId(send(handler.createUser(null)));

        // Saved with an empty extra list and "en"; the returned id must then be the only one
        // listed for this user.
        String id = handler.createAuth().parseSubscrId(send(handler.saveSubscr(userId, subscription, new ArrayList<>(), "en")));
        List<String> ids = handler.createAuth().parseSearchIds(send(handler.searchSubscr(userId)));
        assertEquals(Collections.singletonList(id), ids);
        PushSubscription listed = handler.createAuth().parseDetails(send(handler.getSubscrDetails(userId, ids, null))).get(0);
        assertEquals(id, listed.getTitle());
        // The details echo the id as title and report a capacity of 2 for this subscription.
        assertEquals(2, listed.getCapacity());

        assertEquals(id, handler.createAuth().parseDeletedSubscrId(send(handler.deleteSubscr(userId, id))));
        // After deletion the user's list is empty again.
        assertTrue(handler.createAuth().parseSearchIds(send(handler.searchSubscr(userId))).isEmpty());
    }

    @Test
    public void serviceErrorReachesTheCallerAsRequestError() throws Exception {
        StationBoardRequest request = new StationBoardRequest(stop("No such stop anywhere"), morning(), true);

        HCIResult result = send(HciHandlerFactory.createStationBoardHandler(context).buildStationBoardRequest(request, morning()));
        // The first service result carries the error; for an unknown stop it is not OK, and
        // convertResult maps it to a RequestError.
        RequestError error = HciUtils.convertResult(result, result.getSvcResL().get(0).getErr());

        assertTrue(result.getSvcResL().get(0).getErr() != HCIServiceError.OK);
        assertNotNull(error);
        assertTrue(error.isError());
    }

    @Test
    public void serverErrorReachesTheCallerAsRequestError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hci", exchange -> {
            // A top-level AUTH error with an empty service list, sent with HTTP 200, so only the
            // body signals the failure.
            byte[] answer = "{\"err\":\"AUTH\",\"errTxt\":\"unknown client\",\"svcResL\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // Only this test's options point at the throwaway server; the next test's setUp points
            // a fresh options map at the stub again.
            options.put("URL_HCI_SERVER", "http://127.0.0.1:" + server.getAddress().getPort() + "/hci");
            useConfig();
            SearchRequestConfig config = new SearchRequestConfig();
            config.setLocation(stop("Market"));

            HCIResult result = send(HciHandlerFactory.createLocationHandler(context).requestLocationMatch(config, false));
            // No service error is passed, so the top-level err field alone decides the error code.
            RequestError error = HciUtils.convertResult(result, null);

            assertEquals(RequestError.ErrorCode.AUTHENTIFICTAION, error.getErrorCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreadableAnswerIsANetworkError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hci", exchange -> {
            // An HTML body sent with status 200 cannot be read as an HCI answer.
            byte[] answer = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            options.put("URL_HCI_SERVER", "http://127.0.0.1:" + server.getAddress().getPort() + "/hci");
            useConfig();
            SearchRequestConfig config = new SearchRequestConfig();
            config.setLocation(stop("Market"));
            send(HciHandlerFactory.createLocationHandler(context).requestLocationMatch(config, false));
            // Reached only if send returns normally; the catch below accepts just
            // NetworkException, so any other exception still fails the test.
            fail("an unreadable answer must fail");
        } catch (NetworkException expected) {
            // reported to the caller as a network error
        } finally {
            // Stopped in finally so the port is released whether the test passes or fails.
            server.stop(0);
        }
    }
}
