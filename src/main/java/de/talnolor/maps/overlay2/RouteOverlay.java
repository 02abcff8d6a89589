/*
 * Draws one full connection: buildPolylines adds a line per section plus colored lines for traffic
 * segments of IvGisStop sections, buildRouteSections lists sections still lacking results, and
 * createMarkers, run from loadItems, adds product, stopover, traffic and destination markers.
 * Subclasses switch product markers and the destination marker through hasProductMarker and
 * hasExtraOutline. Marker creation records the start and destination marker heights, which
 * getHalfHeight reads for the first and last section, so it returns null for a height not yet
 * recorded. startLoading runs the parent's loading only for routes that are neither
 * KernelConnection nor JsonConnection.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.Part;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.TripHandler;
import de.talnolor.data.TripSegment;
import de.talnolor.data.connection.KernelConnection;
import de.talnolor.data.json.JsonConnection;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.LocationDrawableFactory;
import de.talnolor.utils.ProductPresentation;

import java.util.List;
import java.util.Vector;

public class RouteOverlay extends AbstractRouteOverlay {

    private FullConnection route;
    /**
     * Pixel heights of the destination and start marker bitmaps; each stays null until
     * createMarkers builds that marker.
     */
    private Integer destinationHeight;
    private Integer startHeight;

    RouteOverlay(Context ctx, FullConnection route, MapOverlayListener listener) {
        super(ctx, listener);
        this.route = route;
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        // Markers are rebuilt on each load, after the parent's loadItems has run.
        markers = createMarkers();
    }

    @Override
    protected Vector<de.talnolor.maps.RouteOverlay> buildPolylines() {
        Vector<de.talnolor.maps.RouteOverlay> segments = new Vector<>();
        for (int i = 0; i < route.getPartCount(); i++) {
            ConSection sec = route.getPartAt(i);
            // Highlighted sections go through addRoute, others through addRouteSection; both
            // append to the same segments vector in section order.
            if (isHighlighted(sec)) {
                addRoute(sec, segments);
            } else {
                addRouteSection(sec, segments);
            }

            if (sec instanceof IvGisStop) {
                IvGisStop stop = (IvGisStop) sec;
                // Each trip segment of a stop's traffic info gets its own line, red unless the
                // segment info supplies a non-zero color.
                if (stop.getTrafficInfo() != null && stop.getTrafficInfo().getProvider() != null) {
                    for (TripSegment tripSegment : stop.getTrafficInfo().getProvider().getSegments()) {
                        int color = Color.RED;
                        ChangeSummary info = tripSegment.getInfo();
                        if (info != null) {
                            if (info.getRemovedCount() != 0) {
                                color = info.getRemovedCount();
                            }
                        }

                        de.talnolor.maps.RouteOverlay routeOverlay = new de.talnolor.maps.RouteOverlay(tripSegment.getPoints(), color, 0);
                        if (info != null) {
                            // Only DOTTED maps to a dotted line and any other style to solid;
                            // without info the polyline keeps its default style.
                            routeOverlay.setLineStyle(info.getLineStyle() == de.talnolor.data.TalnolorDataTypes.LineStyle.DOTTED ? de.talnolor.maps.overlay5.PolylineStyles.LineStyle.DOTTED : de.talnolor.maps.overlay5.PolylineStyles.LineStyle.SOLID);
                        }
                        segments.add(routeOverlay);
                    }
                }
            }
        }
        return segments;
    }

    @Override
    protected Vector<TripHandler> buildRouteSections() {
        // An empty vector means no section needs loading.
        Vector<TripHandler> secs = new Vector<>();
        for (int i = 0; i < route.getPartCount(); i++) {
            ConSection sec = route.getPartAt(i);
            // request sections without result: IvGisStop sections always, others only when the real graph is used
            if (!sec.hasResult() && (AppConfig.getInstance().isRealGraphUsed() || sec instanceof IvGisStop)) {
                secs.add(sec);
            }
        }
        return secs;
    }

    private Bitmap createBitmap(ConSection c, int idx) {
        return withAlpha(new ProductPresentation(this.context, c).mapIconRes(), idx);
    }

    private Bitmap createBitmap(ConnectionSignature c, int idx) {
        return withAlpha(new ProductPresentation(this.context, c).mapIconRes(), idx);
    }

    /**
     * Index 0 builds the start marker and records its height in startHeight for getHalfHeight; any
     * other index loads the icon scaled to the change-marker diameter.
     */
    private Bitmap withAlpha(int resId, int idx) {
        Bitmap b;
        if (idx == 0) {
            b = createStartMarker(resId);
            startHeight = b.getHeight();
        } else {
            int size = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter);
            b = DrawableUtils.loadScaledBitmap(context, resId, size);
        }
        return b;
    }

    /**
     * Walks sections in order; with product markers on, each trip segment whose first stop and
     * from-signature exist gets a product marker, and if segment 0 produced none the section's own
     * origin gets one. Intermediate stops of MultiConnection sections and traffic items of
     * IvGisStop sections follow, and the destination marker comes last when hasExtraOutline is
     * true.
     */
    protected Vector<MapMarker> createMarkers() {
        // Used for traffic icons; withAlpha reads the same dimension for change markers.
        final int changeMarkerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter);

        Vector<MapMarker> mums = new Vector<>();
        // - add marker for transfers and start/destination
        for (int i = 0; i < route.getPartCount(); i++) {
            ConSection section = route.getPartAt(i);

            // Set only when segment 0 of this section yields a marker; markers from later segments
            // do not suppress the section marker.
            boolean rollupFirst = false;
            if (this.hasProductMarker() && section.getTrip() != null) {
                int position = 0;
                List<TripSegment> trips = section.getTrip().getSegments();
                for (int j = 0; j < trips.size(); j++) {
                    TripSegment tripSegment = trips.get(j);
                    Place fromLoc = tripSegment.getStopAt(0);
                    if (fromLoc != null && tripSegment.getInfo() != null && tripSegment.getInfo().getFrom() != null) {
                        // Position is section index plus segment index, e.g. section 1, segment 2
                        // gives 3, a scaled change marker of type NORMAL; only section 0, segment
                        // 0 gives the start marker.
                        position = i + j;
                        MapMarker marker = new MapMarker(fromLoc, createBitmap(tripSegment.getInfo().getFrom(), position), position == 0 ? MarkerType.START : MarkerType.NORMAL)
                                .setScale(fromLoc.getScaleFactor())
                                .setSelected(true);
                        mums.add(marker);
                        if (j == 0) {
                            rollupFirst = true;
                        }
                    }
                }
            }

            // no marker was added for the first trip segment, so add the marker for the section itself
            if (this.hasProductMarker() && !rollupFirst) {
                // For section 0 this builds the start marker through withAlpha, recording
                // startHeight.
                mums.add(new MapMarker(section.getFrom().getOrigin(), createBitmap(section, i), (i == 0) ? MarkerType.START : MarkerType.NORMAL).setSelected(true));
            }

            if (section instanceof MultiConnection) {
                // add marker at each intermediate stop
                MultiConnection mt = (MultiConnection) section;
                // Skips the first and last part, e.g. 5 parts give stopover markers for parts 1, 2
                // and 3.
                for (int j = 1; j < mt.getSectionCount() - 1; j++) {
                    Part sec = mt.getSection(j);
                    // With hiding enabled, a stop appears only with a positive duration or delay;
                    // with hiding off every intermediate stop appears.
                    if (!MainConfig.getInstance().isHideStopsWithoutTimes() || sec.getDuration() > 0 || sec.getMinutesDelay() > 0) {
                        // Uses the section's line color from getRouteColor, so subclasses that
                        // recolor sections recolor these stopovers too.
                        mums.add(new MapMarker(sec.getOrigin(), createStopoverMarker(getRouteColor(section)), MarkerType.STOPOVER));
                    }
                }
            } else if (section instanceof IvGisStop) {
                IvGisStop sec = (IvGisStop) section;
                if (sec.getTrafficInfo() != null) {
                    for (Place t : sec.getTrafficInfo().getItems()) {
                        // icon scale is 14
                        LocationDrawableFactory markerDrawableFactory = new LocationDrawableFactory(context, t);
                        // The rendered bitmap is then scaled to changeMarkerSize.
                        Bitmap b = DrawableUtils.scaleBitmap(context, markerDrawableFactory.getMapBitmap(14.0f), changeMarkerSize);
                        MapMarker mapMarker = new MapMarker(t, b, MarkerType.TRAFFIC).setSelected(true);
                        mums.add(mapMarker);
                    }
                }
            }
        }

        if (this.hasExtraOutline()) {

            // destination
            Bitmap markerDrawable;
            // The flag chooses a start-marker style icon at the start diameter or a target icon at
            // the target diameter.
            if (AppConfig.getInstance().isMapRouteShowLocationMarkerOnTop()) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter);

                markerDrawable = DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_prod_marker_b, size);
            } else {
                int size = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_target_diameter);
                markerDrawable = DrawableUtils.loadScaledBitmap(context, de.talnolor.android.R.drawable.haf_location_target, size);
            }

            // Recorded for getHalfHeight of the last section.
            destinationHeight = markerDrawable.getHeight();
            // Index is partCount minus 1, so an empty route passes -1 here.
            mums.add(new MapMarker(route.getPartAt(route.getPartCount() - 1).getTo().getOrigin(),
                    markerDrawable, MarkerType.DESTINATION).setSelected(true));
        }

        return mums;
    }

    /**
     * Compares by identity with the first and last section and halves the recorded marker height;
     * a single-section route with start 40 and destination 30 gives max 40, halved to 20; any
     * other section gives null.
     */
    public Integer getHalfHeight(ConSection from) {
        Integer start = null;
        if (from == route.getPartAt(0)) {
            start = startHeight;
        }
        Integer height = start;

        Integer destination = null;
        // For the last section the destination height replaces the start height, even when it is
        // null.
        if (from == route.getPartAt(route.getPartCount() - 1)) {
            destination = destinationHeight;
            height = destination;
        }

        if (start != null && destination != null) {
            height = Math.max(start, destination);
        }

        if (height != null) {
            // Integer division, so 41 gives 20.
            height = height / 2;
        }

        return height;
    }

    @Deprecated()
    public FullConnection getRoute() {
        return route;
    }

    @Override
    protected void startLoading() {
        // Only routes of other types run the parent's loading.
        if (route instanceof KernelConnection || route instanceof JsonConnection) {
            // no need to request data
        } else {
            super.startLoading();
        }
    }

    @Override
    protected boolean hasProductMarker() {
        // The full route shows product markers and the destination marker; InactiveRouteOverlay
        // turns both off.
        return true;
    }

    @Override
    protected boolean hasExtraOutline() {
        return true;
    }
}
