/*
 * Applies a place picked for a connection search to the ConnectionRequest held by the callback,
 * chosen by a numeric id: 100 writes the start, 200 the target, 3xx and 4xx a via or anti-via
 * slot, and 10000 means whichever of 100 or 200 the current mode names. Each call reads the
 * request with getParams, changes it and writes it back with setParams. A place of type 98 starts
 * a LocationProvider whose listener is this manager under the same id. Its result therefore
 * re-enters handleResult, and when that result is a non-null place of another type, the provider
 * is stopped and unregistered there. applyResult fills the request from a picked Connection
 * instead.
 */
package de.talnolor.connection.callback;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.location3.LocationProvider;
import de.talnolor.utils.SearchTimeResolver;

import java.util.HashMap;
import java.util.Map;

public class ConnectionRequestManager implements RequestListener {

    private AppAccessor app;
    private BaseFragment host;

    /**
     * The endpoint that id 10000 maps to. The start branch leaves it at 200 and the target branch
     * at 100, so repeated 10000 results alternate between them.
     */
    private int mode = 100;

    private ConnectionRequestCallback connectionRequest;
    private final LocationModeAware requestParams;
    /**
     * LocationProviders keyed by request id, read and changed only inside synchronized (handlers);
     * a new provider stops and replaces any older one for the same id.
     */
    private final Map<Integer, LocationProvider> handlers;

    /**
     * When true, handleResult skips the final navigation to screen 9.
     */
    private boolean pending;

    public ConnectionRequestManager(AppAccessor app, BaseFragment host, ConnectionRequestCallback connectionRequest, LocationModeAware requestParams) {
        this.app = app;
        this.host = host;
        this.connectionRequest = connectionRequest;
        this.requestParams = requestParams;
        this.handlers = new HashMap<>();
    }

    public ConnectionRequestManager(AppAccessor app, BaseFragment host, ConnectionRequestCallback connectionRequest) {
        this(app, host, connectionRequest, null);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public void handleResult(Place loc, int id) {
        boolean starten = !pending;
        synchronized (handlers) {
            // A non-null, non-98 result for an id with a running provider is that provider's
            // answer: the provider is stopped and removed, and no navigation follows.
            if (handlers.containsKey(id) && loc != null && loc.getType() != 98) {
                handlers.get(id).stop();
                handlers.remove(id);
                starten = false;
            }
        }

        ConnectionRequest c = connectionRequest.getParams();

        // 10000: apply to the current mode and switch to the other one
        if (id == 10000) {
            // From here on, id is 100 or 200, so the provider key and the location mode below use
            // the mapped value. The branch's own setMode then lands on the same final mode as this
            // toggle.
            id = mode;
            setMode(id == 100 ? 200 : 100);
        }
        if (id == 100) {
            Place oldLoc = c.getStartLocation();
            c.setStartLocation(loc);
            // Vias are cleared only when the start changed; two nulls or equal places keep them.
            // The target branch below uses the same test.
            if (oldLoc == null && loc != null
                    || oldLoc != null && loc == null
                    || oldLoc != null && !oldLoc.equals(loc)) {
                removeVias(c);
            }
            // A null connection resets what a picked connection filled and sets mode 100;
            // setMode(200) follows, so the final mode is destination.
            fillConnection(null, c);
            setMode(200);
            c.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(c.getTime()));
        }

        if (id == 200) {
            Place oldLoc = c.getTarget();
            c.setTarget(loc);
            if (oldLoc == null && loc != null
                    || oldLoc != null && loc == null
                    || oldLoc != null && !oldLoc.equals(loc)) {
                removeVias(c);
            }
            // A null target or a place of type 1 skips the reset through fillConnection.
            if (loc != null && loc.getType() != 1) {
                fillConnection(null, c);
            }
            setMode(100);
            c.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(c.getTime()));
        }

        // ids 3xx and 4xx carry the via index in their last two digits
        int idBase = (id / 100) * 100;
        // Integer division drops the last two digits: id 305 gives idBase 300 and via index 5, and
        // id 412 gives 400 and anti-via index 12. Ids 100 and 200 match neither.
        if (idBase == 300) {
            c.setViaLocation(id - 300, loc);
        }

        if (idBase == 400) {
            c.setAntiViaLocation(id - 400, loc);
        }

        connectionRequest.setParams(c);

        if (loc != null && loc.getType() == 98) {
            synchronized (handlers) {
                if (handlers.containsKey(id)) {
                    handlers.get(id).stop();
                    handlers.remove(id);
                }
                LocationProvider locationProvider = new LocationProvider(app, host, app.getNavigator().getPermissionHost(), this, id);
                handlers.put(id, locationProvider);
                locationProvider.requestLocation();
            }
        }

        if (starten) {
            app.getNavigator().showScreen(host, null, 9);
        }

        if (requestParams != null) {
            // Uses the mapped id: a target update sets LAST_LOCATION, and any other id sets ANY.
            requestParams.setLocationMode(id == 200 ? LocationModeAware.LocationMode.LAST_LOCATION : LocationModeAware.LocationMode.ANY);
        }
    }

    /**
     * Runs only when the CONN_REQUEST_REMOVE_VIAS_ON_RP_CHANGE option is on (default off), then
     * nulls via slots 0 to getViaCount()-1; anti-vias are left as they are.
     */
    private void removeVias(ConnectionRequest request) {
        final AppConfig config = AppConfig.getInstance();
        if (config.getBooleanOption("CONN_REQUEST_REMOVE_VIAS_ON_RP_CHANGE", false)) {
            for (int i = 0; i < request.getViaCount(); i++) {
                request.setViaLocation(i, null);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * When the connection has no details, returns false without writing the request back.
     */
    public boolean applyResult(Connection c) {
        ConnectionRequest request = connectionRequest.getParams();
        boolean applied = fillConnection(c, request);
        if (applied) {
            connectionRequest.setParams(request);
        }
        return applied;
    }

    /**
     * A null connection always succeeds and sets mode 100. A real one succeeds only if
     * hasDetails() is true, and then sets mode 200.
     */
    private boolean fillConnection(Connection c, ConnectionRequest r) {
        if (c == null) {
            r.resetLocations();            // Start/Destination in request are reset
            setMode(100);
            return true;
        }
        boolean rt = c.hasDetails();

        if (rt) {
            Journey journey = c.getSectionList();
            String trainCategory = c.getRemark();
            String trainNumber = c.getNote();
            Place dep = journey.getSection(0).getOrigin();
            TalnolorDateTime depDate = journey.getStartTime();
            TalnolorDateTime arrDate =
                    TalnolorDateTime.fromDayAndTime(depDate.getDayNumber(),
                            journey.getSection(journey.getSectionCount()-1).getMinutesDelay());
            // The train name is remark and note joined by a space and trimmed, so an empty note
            // leaves only the remark.
            r.setTrainSearch(null, (trainCategory + " " + trainNumber).trim(), dep, depDate, arrDate);
            // Set Departure/Arrival on the first section that is not in the past
            TalnolorDateTime now = new TalnolorDateTime();
            int i = 0;
            TalnolorDateTime aspCurrent = arrDate;
            // The last section is excluded, and sections with a negative value are skipped.
            // Example: if section 0's time is not after now but section 1's is, the loop breaks at
            // i = 1 and the start becomes section 1's origin at that time. Without a break, i ends
            // at the last section.
            for (; i < journey.getSectionCount() - 1; i++) {
                if (journey.getSection(i).getMinutesDelay() >= 0) {
                    aspCurrent = TalnolorDateTime.fromDayAndTime(depDate.getDayNumber(), journey.getSection(i).getMinutesDelay());
                    if (aspCurrent.getMillis() > now.getMillis()) {
                        break;
                    }
                }
            }
            r.setStartLocation(journey.getSection(i).getOrigin());
            r.setTime(aspCurrent);
            // use set Date as new request date
            r.setDateFixed(true);
            r.setViaText((String) null);
            setMode(200);
            return true;
        } else {
            return false;
        }
    }

}
