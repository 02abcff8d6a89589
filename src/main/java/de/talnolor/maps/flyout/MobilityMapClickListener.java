/*
 * Handles every footer button of LocationFlyout through one onClick that dispatches on the clicked
 * view's id: close, station board, reachability, start, destination and live map filter. It keeps
 * a reachability overlay created on demand, which LocationFlyout reads and clears, and an optional
 * connection callback with indexes from setConnectionSection. Without a callback the start and
 * destination buttons open a new connection request screen; with one they hand the place to that
 * callback.
 */
package de.talnolor.maps.flyout;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.overlay4.ReachabilityOverlay;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/**
 * Click-Listener für den Button-Footer
 *
 */
class MobilityMapClickListener implements View.OnClickListener {

    private final AppAccessor appState;
    private final BasicMapScreen mapScreen;
    private final Place location;
    /**
     * Created on the first reachability click and reused afterwards; LocationFlyout sets it back
     * to null once its layer is removed.
     */
    private ReachabilityOverlay reachabilityOverlay;
    private RequestCallback connection;
    private int connectionIndex;
    private int sectionIndex;

    MobilityMapClickListener(AppAccessor appState, BasicMapScreen mapScreen, Place location) {
        this.appState = appState;
        this.mapScreen = mapScreen;
        this.location = location;
    }

    void setConnectionSection(RequestCallback connection, int sectionIndex, int connectionIndex) {
        this.connection = connection;
        this.sectionIndex = sectionIndex;
        this.connectionIndex = connectionIndex;
    }

    void setReachabilityOverlay(ReachabilityOverlay reachabilityOverlay) {
        this.reachabilityOverlay = reachabilityOverlay;
    }

    ReachabilityOverlay getReachabilityOverlay() {
        return reachabilityOverlay;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in turn, and a view with none of these ids does nothing.
        if (v.getId() == R.id.button_map_flyout_mobilitymap_close) {
            mapScreen.setFlyout(null);
            Tracking.trackEvent("mapflyout-closed");
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_stboard) {
            startStationBoard();
            Tracking.trackEvent("mapflyout-stationboard-pressed");
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_reachability) {
            // The flyout is opened fully before the reachability request is sent.
            mapScreen.setFlyoutState(FlyoutController.FlyoutState.OPENED);
            showReachability();
            Tracking.trackEvent("mapflyout-reachability-enabled");
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_destination) {
            setStartOrDestination(null, location);
            Tracking.trackEvent("mapflyout-destination-pressed");
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_as_start) {
            setStartOrDestination(location, null);
            Tracking.trackEvent("mapflyout-start-pressed");
        } else if (v.getId() == R.id.button_map_flyout_mobilitymap_livemap_filter) {
            // Toggles the filter: the new state is the opposite of whether the map is tracking
            // locations now.
            setStationFilter(!mapScreen.isLocationTracking(), v);
        }
    }

    private void startStationBoard() {
        // Places of type 102 are not written to the history.
        if (location.getType() != 102) {
            HistoryManager.addLocation(location);
        }

        TalnolorDateTime day = null;

        // Same rule as in LocationFlyout: a TalnolorDateTime is passed only when
        // REQUEST_NOW_SETS_NOW_MODE is false, and null otherwise.
        if (!AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
            day = new TalnolorDateTime();
        }

        StationBoardRequest request = new StationBoardRequest(location, day, true);
        RequestLauncher.launch(appState.getActivity(), appState.getNavigator(), appState.getPermissionRequestHost(), request, true);
    }

    private void showReachability() {
        if (reachabilityOverlay == null) {
            reachabilityOverlay = new ReachabilityOverlay(appState.getContext(), mapScreen);
        }
        // Each click sends a new reachability request for this place on the same overlay.
        reachabilityOverlay.requestReachability(location);
    }

    private void setStartOrDestination(Place start, Place target) {
        // Both arguments go through Place.resolveParent, and callers pass one of them as null.
        start = Place.resolveParent(start);
        target = Place.resolveParent(target);

        // A null start means the destination button: requestType 100 with the target as first
        // place; otherwise 200 with the start. The "as start" button, for example, gives start set
        // and requestType 200, and a place that resolves to null ends the click.
        int requestType;
        Place firstLocation;

        // the start takes precedence over the target
        if (start == null) {
            firstLocation = target;
            requestType = 100;
        } else {
            firstLocation = start;
            requestType = 200;
        }

        if (firstLocation == null) {
            return;
        }

        // without a connection callback, open a new connection request
        if (connection == null) {
            // A new request state supplies the default options, and only the start or the target
            // is filled in before the screen opens.
            ConnectionRequestState requestState = new ConnectionRequestState();
            ConnectionRequest connectionRequest = requestState.getOptions();
            if (start != null) {
                connectionRequest.setStartLocation(firstLocation);
            } else {
                connectionRequest.setTarget(firstLocation);
            }
            requestState.setOptions(connectionRequest);
            ConnectionRequestScreen.open(appState.getNavigator(), appState, connectionRequest, true, requestType, false, false);
        } else {
            // With a callback, only the non-null side is reported, each with its own stored index,
            // and no screen opens.
            if (start != null) {
                connection.handleResult(start, sectionIndex);
            }
            if (target != null) {
                connection.handleResult(target, connectionIndex);
            }
        }

    }

    private void setStationFilter(boolean enabled, View v) {
        // Enables or disables locations on the map and shows the matching on or off description in
        // the action bar.
        mapScreen.setLocationEnabled(enabled);
        mapScreen.setActionBarOptions(enabled ? R.string.haf_descr_map_livemap_stationfilter_on : R.string.haf_descr_map_livemap_stationfilter_off);

        LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
        // The button's selected look follows the state only when the filter is configured as a
        // button.
        if (liveMap != null && liveMap.getStationFilter() && liveMap.getStationFilterAsButton()) {
            v.setSelected(enabled);
        }
    }

}
