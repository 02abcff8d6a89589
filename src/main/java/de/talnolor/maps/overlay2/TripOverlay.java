/*
 * Draws one Connection as a line with markers. beforeLoad must run first: it stores the section
 * list in trip, which loadItems and buildRouteSections read. loadItems adds a product marker at
 * the first stop of each trip segment that has a from-signature, then walks sections: the first
 * becomes a start marker unless segment 0 supplied one, the last a destination marker, others
 * stopovers in the connection's color. buildPolylines chooses a highlighted leg or the full route,
 * and buildRouteSections requests the trip only if it lacks a result and the real graph is used.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Journey;
import de.talnolor.data.Place;
import de.talnolor.data.Part;
import de.talnolor.data.TripHandler;
import de.talnolor.data.TripSegment;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ProductPresentation;

import java.util.List;
import java.util.Vector;

public class TripOverlay extends AbstractRouteOverlay {

    private Connection journey;
    private Journey trip;
    private boolean showStopovers;

    public TripOverlay(Context ctx, Connection journey, MapOverlayListener listener, boolean showStopovers) {
        super(ctx, listener);
        this.journey = journey;
        this.showStopovers = showStopovers;
    }

    @Override
    protected void beforeLoad() {
        super.beforeLoad();
        trip = journey.getSectionList();
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        markers = new Vector<>();

        int firstStandard = 0;
        // Without trip data firstStandard stays 0, so section 0 gets the connection's own start
        // marker.
        if (trip.getTrip() != null) {
            List<TripSegment> trips = trip.getTrip().getSegments();
            for (int j = 0; j < trips.size(); j++) {
                TripSegment tripSegment = trips.get(j);
                Place fromLoc = tripSegment.getStopAt(0);
                if(tripSegment.getInfo() != null
                        && tripSegment.getInfo().getFrom() != null
                        && fromLoc != null) {
                    // Only segment 0 is typed START; each segment marker takes its stop's scale
                    // factor.
                    MapMarker marker = new MapMarker(fromLoc, createSegmentBitmap(tripSegment.getInfo().getFrom()), j == 0 ? MarkerType.START : MarkerType.NORMAL)
                            .setScale(fromLoc.getScaleFactor());
                    markers.add(marker);

                    if (j == 0) {
                        // Skips section 0 below, so the start is not marked twice.
                        firstStandard = 1;
                    }
                }
            }
        }


        // Example: 4 sections with segment 0 marked give idx 1 to 3, where 3 is the destination
        // and 1 and 2 are stopovers.
        for (int idx = firstStandard; idx < trip.getSectionCount(); idx++) {
            // Built for every index, then replaced for the first and last.
            Bitmap marker = createStopoverMarker(new ProductPresentation(context, journey).getColor());
            MarkerType type = MarkerType.STOPOVER;
            if (idx == 0) {
                marker = shouldShowLine(journey);
                type = MarkerType.START;
            } else if (idx == trip.getSectionCount() - 1) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_target_diameter);
                marker = DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_journey_target, size);
                type = MarkerType.DESTINATION;
            }

            Part part = trip.getSection(idx);
            // With hiding enabled, only sections with a positive duration or delay get a marker.
            if(!showStopovers && (!MainConfig.getInstance().isHideStopsWithoutTimes() || part.getDuration() > 0 || part.getMinutesDelay() > 0)) {
                markers.add(new MapMarker(part.getOrigin(), marker, type));
            }
        }
    }

    @Override
    protected Vector<de.talnolor.maps.RouteOverlay> buildPolylines() {
        Vector<de.talnolor.maps.RouteOverlay> segments = new Vector<>();
        if (hasHighlight(journey)) {
            addJourneyLeg(journey, segments);
        } else {
            addJourneyRoute(journey, segments);
        }

        return segments;
    }

    @Override
    protected Vector<TripHandler> buildRouteSections() {
        Vector<TripHandler> sec = new Vector<>();
        // Both conditions are needed; with a result or without the real graph nothing is
        // requested.
        if (!trip.hasResult() && AppConfig.getInstance().isRealGraphUsed()) {
            sec.add(trip);
        }
        return sec;
    }

    /**
     * Both helpers build a start-style marker, one from a segment signature and one from the whole
     * connection.
     */
    private Bitmap createSegmentBitmap(ConnectionSignature signature) {
        int resId = new ProductPresentation(this.context, signature).mapIconRes();
        return createStartMarker(resId);
    }

    private Bitmap shouldShowLine(Connection part) {
        int resId = new ProductPresentation(this.context, part).mapIconRes();
        return createStartMarker(resId);
    }
}
