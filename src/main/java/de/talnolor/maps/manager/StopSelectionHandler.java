/*
 * Reacts to map events for the live map, reading and writing LiveMapManager's fields directly. A
 * map move stores the new visible points and zoom and may wake the fetch controller. A marker tap
 * resolves the tapped journey to its ProductMarker through liveMarkers. It then selects it with a
 * JourneyFlyout, offers a chooser dialog when several markers overlap on screen, or clears the
 * selection, and always ends by waking the update controller. A plain map tap clears the selection
 * and turns off forceLive.
 */
package de.talnolor.maps.manager;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.flyout.JourneyFlyout;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.ProductMarker;
import de.talnolor.utils.ProductPresentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class StopSelectionHandler extends NoOpMapEventListener {
    
    final LiveMapManager manager;
    
    StopSelectionHandler(LiveMapManager mapManager) {
        this.manager = mapManager;
    }
    
    @Override
    public void onMapMoved(MapElement mapElement) {
        // Points are only replaced when at least two arrive, so positions keeps the last usable
        // area; the zoom is always updated.
        GeoPoint[] newPos = mapElement.getPoints();
        if (newPos != null && newPos.length >= 2) {
            manager.positions = newPos;
        }
        manager.zoomLevel = mapElement.getZoom();
        // Fetching is only woken while the live map should show and the manager is resumed.
        if (manager.shouldShowLiveMap() && manager.resumed) {
            manager.fetchController.wake();
        }
    }
    
    @Override
    public void onMarkerSelected(TripPoint tripPoint) {
        ProductMarker marker = findStopMarker(tripPoint.getTrip());
        // With multi-train click enabled in the live map config, overlapping markers are gathered
        // first; otherwise only the tapped journey is considered.
        if (manager.mapScreen.getMapConfig().getLiveMap() != null && manager.mapScreen.getMapConfig().getLiveMap().getMultiTrainClick()) {
            // find nearby trains
            List<ProductMarker> markers = findNearbyMarkers(marker);
            // The list always starts with the tapped marker. Two others within the touch slop give
            // three entries and open the chooser. The tapped marker alone gives one entry and is
            // selected at once. A null marker gives an empty list and clears the selection.
            if (markers.size() == 1) {
                // just one train was found, select it directly
                marker = markers.get(0);
                manager.mapScreen.setSelectedLocation((Place) null);
                manager.mapScreen.setFlyout(new JourneyFlyout(manager.activity, marker, manager.mapScreen, manager.markerStyler, manager.liveMapPainter));
                manager.selectedKey = manager.buildKey(markers.get(0).getTrip());
            } else if (markers.size() > 1) {
                // several trains were found. ask the user which one to select.
                showTrainChooser(markers);
            } else {
                // no trains found.
                manager.mapScreen.setFlyout((MapFlyoutContent) null);
                manager.clearSelection();
            }
        } else {
            // Both the journey and its registered overlay's marker are required; anything less is
            // handled like a tap on nothing.
            if (tripPoint.getTrip() != null && marker != null) {
                manager.mapScreen.setSelectedLocation((Place) null);
                manager.mapScreen.setFlyout(new JourneyFlyout(manager.activity, marker, manager.mapScreen, manager.markerStyler, manager.liveMapPainter));
                manager.selectedKey = manager.buildKey(tripPoint.getTrip());
            } else {
                manager.mapScreen.setFlyout((MapFlyoutContent) null);
                manager.clearSelection();
            }
        }
        manager.updateController.wake();
    }

    /**
     * Looks up the overlay by the key built from the journey and returns its ProductMarker; null
     * when the journey, its handle or the overlay is missing.
     */
    private ProductMarker findStopMarker(MatchedJourney trip) {
        if (trip != null && trip.getJourneyHandle() != null) {
            MapOverlay overlay = manager.liveMarkers.get(manager.buildKey(trip));
            if (overlay != null) {
                return overlay.getProductMarker();
            }
        }
        return null;
    }

    /**
     * Returns the tapped marker first, then every other marker whose position at requestTime
     * projects inside a square of touch slop around the tapped one. The current time is used when
     * requestTime is null. If the tapped marker has no position or screen point, the list holds
     * only that marker.
     */
    private List<ProductMarker> findNearbyMarkers(ProductMarker marker) {
        List<ProductMarker> list = new LinkedList<>();
        if (marker != null) {
            TalnolorDateTime dt = manager.requestTime != null ? manager.requestTime : new TalnolorDateTime();
            long millis = dt.getMillis();
            Iterator<MapOverlay> iterator = manager.liveMarkers.values().iterator();
            list.add(marker);
            GeoPoint myPoint = marker.getTrip().search(millis, null, true);
            if (myPoint != null) {
                Point myScreenPoint = manager.mapComponent.toScreenPoint(myPoint, null);
                if (myScreenPoint != null) {
                    // collect the other markers whose screen position lies within the touch slop
                    int touchSlop = ViewConfiguration.get(manager.activity.getContext()).getScaledTouchSlop();
                    // The square reaches touchSlop pixels each way. For example, a slop of 16 at
                    // (100, 200) gives Rect(84, 184, 116, 216), and contains treats x = 116 or y =
                    // 216 as outside.
                    Rect touchRect = new Rect(myScreenPoint.x - touchSlop, myScreenPoint.y - touchSlop, myScreenPoint.x + touchSlop, myScreenPoint.y + touchSlop);
                    while (iterator.hasNext()) {
                        MapOverlay overlay = iterator.next();
                        // Overlays lacking a marker or journey are skipped.
                        if (overlay.getProductMarker() == null || overlay.getProductMarker().getTrip() == null) continue;
                        ProductMarker candidate = overlay.getProductMarker();
                        MatchedJourney candidateTrip = candidate.getTrip();
                        // Identity check so the tapped marker, already first in the list, is not
                        // added twice.
                        if (candidate != marker) {
                            GeoPoint candidatePoint = candidateTrip.search(millis, null, true);
                            if (candidatePoint != null) {
                                Point candidateScreenPoint = manager.mapComponent.toScreenPoint(candidatePoint, null);
                                if (candidateScreenPoint != null && touchRect.contains(candidateScreenPoint.x, candidateScreenPoint.y)) {
                                    list.add(candidate);
                                }
                            }
                        }
                    }
                    return list;
                }
            } else return list;
        }
        return list;
    }

    @Override
    public void onMapTapped(MapPoint point) {
        // Turning off forceLive lets the marker tasks' visibility rule show every marker again.
        // The flyout is closed only when markers are shown.
        manager.clearSelection();
        manager.forceLive = false;
        if (manager.showMarkers) {
            manager.mapScreen.setFlyout((MapFlyoutContent) null);
        }
    }
    
    /**
     * Builds one row per marker, in list order, with its product icon resource id and its line
     * name. The click listener gets the same list, so a row index maps back to its marker.
     */
    private void showTrainChooser(List<ProductMarker> markers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity.getContext());
        List<Map<String, String>> data = new LinkedList<>();
        Iterator<ProductMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            MatchedJourney trip = iterator.next().getTrip();
            Map<String, String> entry = new HashMap<>();
            // Stored as text; SimpleAdapter parses the string as a resource id when binding the
            // icon view.
            entry.put("img", "" + ProductPresentation.forIndex(manager.activity.getContext(), trip.getProductClass()).iconRes());
            entry.put("txt", "" + trip.getLineName());
            data.add(entry);
        }
        String[] from = new String[] {"img", "txt"};
        int[] to = new int[] {de.talnolor.common.R.id.livemap_trainchoose_list_icon, de.talnolor.common.R.id.livemap_trainchoose_list_text};
        ListAdapter adapter = new SimpleAdapter(manager.activity.getContext(), data, R.layout.haf_livemap_trainchoose_list_item, from, to);
        builder.setAdapter(adapter, new TrainChooserClickListener(this, markers)).setCancelable(true).create().show();
    }
}
