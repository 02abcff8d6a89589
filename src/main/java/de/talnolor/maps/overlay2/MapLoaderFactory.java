/*
 * Static entry points that construct a concrete map loader for one kind of data and return it
 * already initialised, so its items and markers are loaded before the caller receives it.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.LocationDrawableFactory;

import java.util.List;
import java.util.Vector;

public class MapLoaderFactory {

    public static AbstractMapLoader createLoader(Context context, FullConnection conn, MapOverlayListener pMapOverlayListener) {
        // Delegates with background false, so the regular route overlay is built.
        return createLoaderWithFlag(context, conn, false, pMapOverlayListener);
    }

    public static AbstractMapLoader createLoaderWithFlag(Context context, FullConnection conn,
                                                         boolean background, MapOverlayListener pMapOverlayListener) {
        // Selects the inactive route variant for background use and the regular route overlay
        // otherwise.
        if (background) {
            return new InactiveRouteOverlay(context, conn, pMapOverlayListener).initialize();
        } else {
            return new RouteOverlay(context, conn, pMapOverlayListener).initialize();
        }
    }

    /**
     * Faehrt die Abfrage der Items und Marker fuer eine Verbindung los
     */
    public static AbstractMapLoader createItemLoader(Context context, Connection conn,
                                                     MapOverlayListener mapListener, boolean add) {
        // The add flag is passed through to the trip overlay unchanged.
        return new TripOverlay(context, conn, mapListener, add).initialize();
    }

    public static AbstractMapLoader createMarkerListLoader(Context context, Vector<MapMarker> markers, MapOverlayListener pMapOverlayListener) {
        return new MarkerListLoader(context, markers, pMapOverlayListener).initialize();
    }

    public static AbstractMapLoader createSingleItemLoader(Context context, Place location, MarkerType type,
                                                           MapOverlayListener pMapOverlayListener) {
        return new LocationOverlay(context, location, type, pMapOverlayListener).initialize();
    }

    public static AbstractMapLoader createLocationLoader(Context context, List<TakeMeThereItem> locations,
                                                         MapOverlayListener pMapOverlayListener) {
        return new TakeMeMarkerOverlay(context, locations, pMapOverlayListener).initialize();
    }

    public static AbstractMapLoader createStationLoader(Context context, IvGisStop station,
                                                        MapOverlayListener pMapOverlayListener) {
        return new SingleJourneyOverlay(context, station, pMapOverlayListener).initialize();
    }

    public static AbstractMapLoader createBitmapMarkerLoader(Context context, ItemCollection sourceItems, MapOverlayListener pMapOverlayListener) {
        Vector<MapMarker> markerList = new Vector<>();
        // Each place becomes one NORMAL marker whose bitmap LocationDrawableFactory draws with the
        // value 14.5f; markers keep the order of sourceItems.getItems(), and an empty collection
        // gives a loader with no markers.
        for (Place location : sourceItems.getItems()) {
            LocationDrawableFactory drawableFactory = new LocationDrawableFactory(context, location);
            Bitmap marker = drawableFactory.getMapBitmap(14.5f);
            markerList.add(new MapMarker(location, marker, MarkerType.NORMAL));
        }
        // Reuses the marker list path, whose loader copies markerList into its own markers when it
        // is initialised.
        return createMarkerListLoader(context, markerList, pMapOverlayListener);
    }

}
