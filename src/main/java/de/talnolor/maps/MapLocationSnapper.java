/*
 * Snaps a geographic point to a named place in two stages and reports both through a SnapListener.
 * snapTo cancels any running task and starts an AsyncTask that first, on the UI thread, reports a
 * coordinate-labelled placeholder and searches the locations shown around the point. In the
 * background it falls back to an address lookup only when no nearby location was found, and the
 * final place goes to onSnappedWithCache with a flag telling which path supplied it.
 */
package de.talnolor.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapLocationSnapper {

    public interface SnapListener {

        void onSnapped(Place result);

        void onSnappedWithCache(Place result, boolean isCached);

    }

    private BasicMapScreen mapScreen;
    private SnapTask snapTask;
    private SnapListener listener;
    /**
     * Pixel half-width of the square searched around the point on screen, read once from a
     * dimension resource.
     */
    private int snapDistance;

    public MapLocationSnapper(BasicMapScreen mapScreen) {
        this.mapScreen = mapScreen;
        this.snapDistance = mapScreen.getContext().getResources().getDimensionPixelSize(R.dimen.haf_request_map_location_snap_distance);
    }

    /**
     * Synchronized with cancelSnap so the field refers to the latest task; an older task is
     * cancelled without interrupting its thread and so never reaches onSnappedWithCache.
     */
    public synchronized void snapTo(GeoPoint location) {
        cancelSnap();
        snapTask = new SnapTask(location);
        snapTask.execute();
    }

    public synchronized void cancelSnap() {
        if (snapTask != null) {
            snapTask.cancel(false);
        }
        snapTask = null;
    }

    public void setListener(SnapListener listener) {
        this.listener = listener;
    }

    private class SnapTask extends AsyncTask<Void, Void, Place> {
        private GeoPoint location;
        private Place result;
        private boolean usedCache = false;

        public SnapTask(GeoPoint location) {
            this.location = location;
        }

        // will cancel the AsyncTask if MapScreen was detached when entering this method
        private Context getContext() {
            Context ctx = mapScreen.getContext();
            if (ctx == null) {
                cancel(false);
            }
            return ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Context ctx = getContext();
            if (ctx == null) return;

            // store a temporary result that simply holds the pickup point
            Place temp = location.toLocation(0);
            temp.setLabel(DisplayFormatter.formatCoordinates(ctx, location));
            if (listener != null) {
                listener.onSnapped(temp);
            }

            // find the nearest location marker
            result = findNearest(location);
        }

        @Override
        protected Place doInBackground(Void... params) {
            Context ctx = getContext();
            if (ctx == null) return null;

            // if there was no cached result, we'll have to look that up now
            if (result == null) {
                LocationLookup lookup = new LocationLookup(ctx);
                Place nearest = lookup.lookupSync(location, 0);
                if (isCancelled()) return null;
                // The looked-up place contributes only its label; the returned place is still
                // built from the original point via toLocation(2).
                result = location.toLocation(2);
                result.setLabel(nearest.getLabel());
            }
            else {
                // Marks that the location found in onPreExecute is returned unchanged.
                usedCache = true;
            }
            if (isCancelled()) return null;

            return result;
        }

        @SuppressWarnings("unchecked")
        private Place findNearest(GeoPoint location) {
            Point center = new Point();
            mapScreen.toScreenLocation(location, center);
            Point[] corners = new Point[2];
            // With the point at screen (200, 300) and snapDistance 40, the corners are (160, 260)
            // and (240, 340), converted back to geo points as the search area.
            corners[0] = new Point(center.x - snapDistance, center.y - snapDistance);
            corners[1] = new Point(center.x + snapDistance, center.y + snapDistance);

            List<GeoPoint> areaCorners = new ArrayList<GeoPoint>(corners.length);
            for (Point c : corners) {
                areaCorners.add(mapScreen.fromScreenLocation(c));
            }
            // Drops the first null corner, if a screen position could not be converted to a geo
            // point.
            areaCorners.remove(null);

            GeoPoint[] ac = new GeoPoint[areaCorners.size()];
            areaCorners.toArray(ac);
            List<Place> locationsInArea = mapScreen.getLocationsInArea(ac);
            if (locationsInArea.isEmpty()) {
                return null;
            }

            // find the location with the least distance
            return Collections.<Place>min(locationsInArea, new GeoUtils.DistanceComparator(location));
        }

        @Override
        protected void onPostExecute(Place result) {
            super.onPostExecute(result);
            // A null result, from a missing context or cancellation, produces no final callback,
            // so the placeholder from onPreExecute stays the last report.
            if (!isCancelled() && listener != null) {
                if (result != null) {
                    listener.onSnappedWithCache(result, usedCache);
                }
            }
        }
    }

}
