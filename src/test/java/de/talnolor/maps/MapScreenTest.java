/*
 * Robolectric tests of the map screens opened through RunningApp on the "mobilitymap", "livemap",
 * "trafficnews" and "tarifmaps" stacks. setUp starts a StubServer with port 0 for every test, and
 * start() writes the server's URL into the stored ONLINECONFIG settings before the app launches.
 * Each test then opens a screen and waits for stops, tiles, overlays or list rows to appear,
 * driving drawing and touches by hand. Tile loading is seen by putting a TileListener on a layer
 * and drawing the MapView into an offscreen Canvas until a tile reports in. The recursive helpers
 * findView, findCheckBox and hasText search the view tree depth-first; tearDown stops the server
 * and clears any clock set on the timetable.
 */
package de.talnolor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay.NativeIconMarker;
import de.talnolor.maps.overlay.TileOverlay;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.maps.overlay4.TrafficOverlay;
import de.talnolor.maps.overlay6.PositionMarker;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.NetworkMapPage;
import de.talnolor.maps.screen.NetworkMapScreen;
import de.talnolor.maps.screen.MapSettingsUntabbedScreen;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tiles.cache.loader.TileLoader;
import de.talnolor.maps.view.MapView;
import de.talnolor.storage.Storage;
import stubs.StubServer;

/**
 * The mobility map on the app's own tile map: tiles from the tile stand-in, the stops of the shown
 * area from the timetable stand-in, a tapped stop opens its flyout.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /**
     * Created anew in setUp and stopped in tearDown, once per test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The clock is cleared only when StandInTimetable has stubs, so an 08:00 clock set by one
        // test does not carry into the next.
        if (StandInTimetable.stubs() != null) {
            StandInTimetable.stubs().timetable().setClock(null);
        }
    }

    /** The app with its tile and network-map servers (<QUERY-HOST>/tiles/..., /networkmaps/...) on the stand-ins. */
    private RunningApp start() throws Exception {
        // Both keys are written before RunningApp.start, so the app built there finds the
        // StubServer's base URL and a root path.
        Storage.open("ONLINECONFIG").putString("QUERY-HOST", server.url(""));
        Storage.open("ONLINECONFIG").putString("QUERY-PATH", "/");
        // Stored network-map data is cleared first, so plans kept from an earlier run do not carry
        // into this one.
        NetworkMapManager.clearStoredData(RuntimeEnvironment.getApplication());
        return RunningApp.start();
    }

    /**
     * Casts whatever screen the stack opens; a stack that opens another screen type fails here
     * with ClassCastException.
     */
    private BasicMapScreen openMap(RunningApp running, String stack) throws Exception {
        return (BasicMapScreen) running.open(stack);
    }

    @Test
    public void mobilityMapShowsTilesAndStopsAndATappedStopOpensItsFlyout() throws Exception {
        RunningApp running = start();
        BasicMapScreen map = openMap(running, "mobilitymap");
        map.resetCamera();
        // Stops load asynchronously, so the wait needs at least one before the names are
        // collected; the assertion then needs both named stops and prints the whole list if either
        // is missing.
        StandInTimetable.await(() -> map.getLocationsInArea(null).size() > 0);
        List<String> stops = new ArrayList<>();
        for (Place stop : map.getLocationsInArea(null)) {
            stops.add(stop.getName());
        }
        assertTrue(stops.toString(), stops.contains("Market Square") && stops.contains("Central Station"));

        MapView mapView = findView(map.getView(), MapView.class);
        List<TileCoord> tiles = new ArrayList<>();
        // The listener goes on the base layer before the first draw, so every tile loaded by the
        // draws below is recorded.
        mapView.getOverlayManager().getBaseLayer().setTileListener(new TileListener() {
            @Override
            public void onTileLoaded(TileCoord coord, BitmapDrawable drawable) {
                tiles.add(coord);
            }

            @Override
            public void onTileFailed(TileCoord coord, TileLoader loader) {
            }
        });
        // An ARGB_8888 bitmap of the view's own size gives draw a target; the wait draws again on
        // each check and passes once at least one tile has loaded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        StandInTimetable.await(() -> {
            mapView.draw(canvas);
            return !tiles.isEmpty();
        });
        // The first loaded tile must carry the view's current zoom level, not a neighbouring one.
        assertEquals(mapView.getZoomLevel(), tiles.get(0).getZoom());

        // The last stop named Zoo is kept; if there is none, zoo stays null and the next step
        // throws NullPointerException.
        Place zoo = null;
        for (Place stop : map.getLocationsInArea(null)) {
            if ("Zoo".equals(stop.getName())) {
                zoo = stop;
            }
        }
        // The stop's coordinates are turned into screen pixels so the tap lands on its marker.
        Point p = map.toScreenLocation(zoo.getCoordinates(), new Point());
        // DOWN and UP at the same point with the same down time t, 50 ms apart, form a single tap.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Advancing the main looper clock by 500 ms lets delayed tap handling run before
        // running.idle settles the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        running.idle();
        // showTutorial is expected to report the LOCATION flyout type once the tapped stop's
        // flyout is up.
        assertEquals(TalnolorDataTypes.FlyoutType.LOCATION, map.showTutorial());
        assertEquals("Zoo", map.getSelectedLocation().getName());
        assertTrue(hasText(map.getView(), "Zoo"));

        // the flyout's header, tapped, slides the flyout open (frame by frame, as the display draws it)
        // with the stop's departures from now on (08:00 on the stand-in's clock), grouped: the buses of line 10
        StandInTimetable.stubs().timetable().setClock(LocalDate.now().atTime(8, 0));
        ((ViewGroup) map.getView().findViewById(de.talnolor.common.R.id.view_flyout_animationbase)).getChildAt(0).performClick();
        // Each check draws a frame of the whole screen before looking for text, since hasText
        // counts only views that are shown.
        Canvas frame = new Canvas(Bitmap.createBitmap(map.getView().getWidth(), map.getView().getHeight(), Bitmap.Config.ARGB_8888));
        StandInTimetable.await(() -> {
            map.getView().draw(frame);
            return hasText(map.getView(), "Bus");
        });
    }

    @Test
    public void mobilityMapOpensWhenTheMapOptionStyleGivesNoContentView() throws Exception {
        RunningApp running = start();
        // a flavour whose map option style is neither DIALOG nor TOGGLE: the map screen has no content section
        de.talnolor.ui.dialog.Screens.config(running.app, "MAP_OPTION_STYLE", "NONE");
        // The test passes if stops still load with this style; it has no further assertions.
        BasicMapScreen map = openMap(running, "mobilitymap");
        map.resetCamera();
        StandInTimetable.await(() -> map.getLocationsInArea(null).size() > 0);
    }

    @Test
    public void mapOpensAtTheUsersPosition() throws Exception {
        // a located phone at Market Square; the map's initial zoom goes to the current position
        de.talnolor.ui.dialog.Screens.devicePosition(48.1374, 11.5755);
        RunningApp running = start();
        BasicMapScreen map = openMap(running, "mobilitymap");
        // E6 values are degrees times one million, so 48.1374 becomes 48137400; a tolerance of 200
        // accepts a centre within 0.0002 degrees of the device position in each axis.
        StandInTimetable.await(() -> map.getMapCenter() != null
                && Math.abs(map.getMapCenter().getLatitudeE6() - 48137400) < 200
                && Math.abs(map.getMapCenter().getLongitudeE6() - 11575500) < 200);
    }

    @Test
    public void switchingTheStopsLayerOffInTheMapOptionsClearsTheStopsFromTheMap() throws Exception {
        RunningApp running = start();
        BasicMapScreen map = openMap(running, "mobilitymap");
        map.resetCamera();
        StandInTimetable.await(() -> map.getLocationsInArea(null).size() > 0);

        // Settings open as a new screen; the wait checks both its type and that its Stops check
        // box exists before that box is looked up.
        map.openMapSettings();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof MapSettingsUntabbedScreen
                && findCheckBox(running.app.getCurrentScreen(true).getView(), "Stops") != null);
        CheckBox stops = findCheckBox(running.app.getCurrentScreen(true).getView(), "Stops");
        assertTrue(stops.isChecked());
        // One click unchecks Stops, and the provider's STOPS feature must be off at once, before
        // the settings are left.
        stops.performClick();
        assertFalse(map.getMapDataProvider().isFeatureEnabled("STOPS"));

        // Back must return to the same map instance, whose stop list must then be empty.
        running.app.onBackPressed();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == map && map.getLocationsInArea(null).isEmpty());
    }

    @Test
    public void liveMapShowsTheMovingVehiclesOfEveryLine() throws Exception {
        RunningApp running = start();
        BasicMapScreen map = openMap(running, "livemap");
        map.resetCamera();
        // the vehicles of 08:00, when the stand-in's lines run, as the historic playback asks for them
        map.getLiveMapManager().setRequest(StandInTimetable.morning(), 1, false);
        // The same request is set twice, differing only in its last flag; the vehicle wait follows
        // the second call.
        map.getLiveMapManager().setRequest(StandInTimetable.morning(), 1, true);
        StandInTimetable.await(() -> findView(map.getView(), MapView.class) != null);
        MapView mapView = findView(map.getView(), MapView.class);
        List<String> vehicles = new ArrayList<>();
        // The list is cleared on each check so markers from an earlier pass are not counted twice;
        // the wait passes once all four line texts are present.
        StandInTimetable.await(() -> {
            vehicles.clear();
            for (Object item : mapView.getOverlayManager()) {
                if (item instanceof NativeIconMarker) {
                    vehicles.add(((NativeIconMarker) item).getText());
                }
            }
            return vehicles.containsAll(java.util.Arrays.asList("T1", "T2", "B10", "RE5"));
        });
        // a vehicle hidden before it reaches the map stays hidden there, at its product's elevation
        MatchedJourney trip = (MatchedJourney) Proxy.newProxyInstance(MatchedJourney.class.getClassLoader(), new Class<?>[] {MatchedJourney.class},
                (proxy, method, args) -> method.getName().equals("search") ? new GeoPoint(48137400, 11575500) : "T9");
        // The journey is a dynamic Proxy: its method named search returns a GeoPoint at 48.1374,
        // 11.5755 and every other method returns the string T9.
        PositionMarker hidden = new PositionMarker(map.getContext(), new ProductMarker(trip, 0, null, 0, null, 0, null, 0, null),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null, FragmentManager.findFragment(mapView));
        // Visibility is set to false before addToMap, so the check covers a marker hidden before
        // its native marker exists.
        hidden.setVisible(false);
        hidden.addToMap(map.getContext(), mapView);
        assertFalse(hidden.getNativeMarker().isVisible());
        assertEquals(2503, hidden.getNativeMarker().getZIndex());
        // leaving the map stops its live updates, which would go on into the next test
        running.open("connection");
    }

    @Test
    public void trafficNewsMapShowsTheTrafficTilesOverTheMap() throws Exception {
        RunningApp running = start();
        BasicMapScreen map = openMap(running, "trafficnews");
        map.resetCamera();
        StandInTimetable.await(() -> findView(map.getView(), MapView.class) != null);
        MapView mapView = findView(map.getView(), MapView.class);
        // the traffic layer, switched on by the map's config, lies over the base map with tiles from the traffic server
        TileOverlay[] traffic = {null};
        StandInTimetable.await(() -> {
            for (Object item : mapView.getOverlayManager()) {
                if (item instanceof TileOverlay) {
                    traffic[0] = (TileOverlay) item;
                }
            }
            return traffic[0] != null;
        });
        List<TileCoord> tiles = new ArrayList<>();
        traffic[0].setTileListener(new TileListener() {
            @Override
            public void onTileLoaded(TileCoord coord, BitmapDrawable drawable) {
                tiles.add(coord);
            }

            @Override
            public void onTileFailed(TileCoord coord, TileLoader loader) {
            }
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
        StandInTimetable.await(() -> {
            mapView.draw(canvas);
            return !tiles.isEmpty();
        });
        // settings without a traffic item give the traffic layer nothing to fetch
        MapSettings plain = new MapSettings(MapConfig.getInstance(map.getContext(), "mobilitymap"));
        // Traffic level 0 on settings built from the mobilitymap config; even with the overlay
        // active, the tile at zoom 12, x 2180, y 1420 must get no URL.
        plain.setTrafficLevel(0);
        TrafficOverlay bare = new TrafficOverlay(map.getContext(), plain, map);
        bare.setActive(true);
        assertNull(bare.getTileUrl(12, 2180, 1420));
    }

    /**
     * Depth-first search for a CheckBox whose text equals the given text, checking the view itself
     * before its children; returns the first match in child order, or null. contentEquals compares
     * against the CharSequence without converting it to a String first.
     */
    static CheckBox findCheckBox(View v, String text) {
        if (v instanceof CheckBox && text.contentEquals(((CheckBox) v).getText())) {
            return (CheckBox) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void networkMapsListThePlansOfTheServerAndOpenOneZoomedToTheScreen() throws Exception {
        RunningApp running = start();
        // the screen of the network, tariff and construction plans, here on the tariff plans' stack
        NetworkMapScreen plans = (NetworkMapScreen) running.open("tarifmaps");
        // Passes when the list exists, has an adapter and holds exactly one plan; any other count
        // keeps the wait going.
        StandInTimetable.await(() -> {
            ListView shown = findView(plans.getView(), ListView.class);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() == 1;
        });
        ListView list = findView(plans.getView(), ListView.class);
        // Adapter items are OfflineMap instances; the single one must be the fare-zone plan.
        OfflineMap plan = (OfflineMap) list.getAdapter().getItem(0);
        assertEquals("Fare zones", plan.getName());

        // a plan offered for download (none left from an earlier test) is fetched on the first tap and opened on the next
        new java.io.File(plan.getZipPath()).delete();
        // The first click starts the download; the wait needs a complete zip and no download
        // running before the second click, which opens the plan page.
        list.performItemClick(null, 0, 0);
        StandInTimetable.await(() -> plan.isZipComplete() && !plan.isDownloading());
        list.performItemClick(null, 0, 0);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof NetworkMapPage
                && findView(running.app.getCurrentScreen(true).getView(), MapView.class) != null);
        // The previous tag names the stack the plan page was opened from.
        assertEquals("tarifmaps", running.app.getPreviousTag());
        MapView mapView = findView(running.app.getCurrentScreen(true).getView(), MapView.class);
        // A zoom level above 0 is the test's check that the plan was zoomed to the screen.
        assertTrue(mapView.getZoomLevel() > 0);
    }

    /**
     * Returns the first view of the given type, the root included, searching children depth-first
     * in index order; null when none matches.
     */
    public static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findView(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Works like findCheckBox but for any TextView, and only matches views whose isShown is true,
     * so text in a hidden branch is not found.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
