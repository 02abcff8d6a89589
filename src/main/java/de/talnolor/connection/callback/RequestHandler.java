/*
 * Applies a place picked for a station board request, chosen by id: 10000 either sets the start
 * and opens the location request at once or is treated as 200, and 200 opens a nearby locations
 * screen configured with this handler. Id 100 sets the start, and 300 sets or clears the single
 * direction filter. Every call that gets past the 10000 and 200 branches ends by writing the
 * request back and showing screen 9. A type 98 start place also starts a LocationProvider.
 */
package de.talnolor.connection.callback;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.source.PageListenerSource;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location3.LocationProvider;
import de.talnolor.ui.dialog.NearbyLocationsFragment;
import de.talnolor.ui.history.actions.ConnectionNavigator;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.SearchTimeResolver;

/**
 * Applies a selected location to the station board request and starts
 * a location provider for the current location.
 */
public class RequestHandler implements RequestListener {
    private AppAccessor app;
    private BaseFragment host;

    private PageListenerSource requestParams;
    private final LocationModeAware requestObserver;

    /**
     * The one LocationProvider kept; a new type 98 start pick stops it before replacing it.
     */
    private LocationProvider currentDialog;
    /**
     * When set, the next provider started for a type 98 place reports to it instead of this
     * handler. It is cleared on every call that reaches the write-back.
     */
    private RequestCallback listener = null;

    public RequestHandler(AppAccessor app, BaseFragment host, PageListenerSource requestParams, LocationModeAware requestObserver) {
        this.app = app;
        this.host = host;
        this.requestParams = requestParams;
        this.requestObserver = requestObserver;
    }

    public void setListener(RequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handleResult(Place loc, int id) {
        StationBoardRequest request = requestParams.getParams();

        if (id == 10000) {
            // A null place, a place of type 1 or the direct station board setting opens the
            // request directly; any other place goes to the nearby screen as id 200.
            if (loc == null || loc.getType() == 1 || AppConfig.getInstance().isDirectStationBoard()) {
                request.setStartLocation(loc);
                request.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(request.getTime()));
                // This path returns before setParams, so the changed request reaches only
                // openLocationRequest and screen 9 is not shown.
                ConnectionNavigator.openLocationRequest(app.getActivity(), app.getNavigator(), app.getPermissionRequestHost(), request);
                return;
            } else {
                //location is real station, we select another station for this -> open nearby screen
                id = 200;
            }
        }

        if (id == 200) {
            // open nearby locations
            NearbyLocationsFragment nearbyLocationsFragment = new NearbyLocationsFragment(app, host);

            nearbyLocationsFragment.configure(loc, this, 100, 2, "");

            if (AppUtils.sDebugMode) {
                app.getNavigator().showFragment(nearbyLocationsFragment);
            } else {
                app.getNavigator().showScreen(nearbyLocationsFragment, host, 7);
            }
            return;
        }

        if (id == 100) {
            request.setStartLocation(loc);
            request.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(request.getTime()));

            if (loc != null && loc.getType() == 98) {
                if (currentDialog != null) {
                    currentDialog.stop();
                }
                currentDialog = new LocationProvider(app, host, app.getNavigator().getPermissionHost(), (listener != null ? listener : this), id);
                currentDialog.requestLocation();
            }
        }

        if (id == 300) {
            if (loc != null) {
                request.setDirectionFilters((new Place[]{loc}));
            } else {
                request.setDirectionFilters((Place[]) null);
            }
        }

        listener = null;
        requestParams.setParams(request);
        app.getNavigator().showScreen(host, null, 9);

        if (requestObserver != null) {
            // A null or type 98 place leaves the location mode unchanged.
            if (loc != null && loc.getType() != 98) {
                requestObserver.setLocationMode(LocationModeAware.LocationMode.LAST_LOCATION);
            }
        }
    }

}
