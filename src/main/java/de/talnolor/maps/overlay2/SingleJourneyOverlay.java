/*
 * Route overlay for one IvGisStop journey that draws only its line, highlighted or plain, with no
 * markers. The journey is requested only while it has no result, and once loading finishes the
 * overlay removes itself from the map controller through onMarkerRemoved.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.data.IvGisStop;
import de.talnolor.data.TripHandler;
import de.talnolor.maps.MapOverlayListener;

import java.util.Vector;

public class SingleJourneyOverlay extends AbstractRouteOverlay {

    private IvGisStop journey;

    SingleJourneyOverlay(Context ctx, IvGisStop journey, MapOverlayListener listener) {
        super(ctx, listener);
        this.journey = journey;
    }

    @Override
    public void finishLoading() {
        super.finishLoading();

        // Without a controller nothing is removed.
        if (getMapController() != null) {
            // removing itself from map
            getMapController().onMarkerRemoved(this);
        }
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        // An empty list keeps this overlay marker-free on every load.
        markers = new Vector<>();
    }

    @Override
    protected Vector<de.talnolor.maps.RouteOverlay> buildPolylines() {
        Vector<de.talnolor.maps.RouteOverlay> segments = new Vector<>();
        if (isHighlighted(journey)) {
            addRoute(journey, segments);
        } else {
            addRouteSection(journey, segments);
        }

        return segments;
    }

    @Override
    protected Vector<TripHandler> buildRouteSections() {
        Vector<TripHandler> sec = new Vector<>(1);
        // A journey that already has a result yields an empty vector, so nothing is requested.
        if (!journey.hasResult()) {
            sec.add(journey);
        }
        return sec;
    }
}
