/*
 * Checks connection search input before and after location resolution. Before resolving, it
 * reports incomplete input, or rebuilds a missing start or target from a vn parameter. A train
 * number can stand in for the start, and a vn parameter for the target. After resolving, it
 * rejects a route where two consecutive stops have the same display name; otherwise it hands over
 * to the inherited finish.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.HttpTransportFactory;

public class ConnectionSearchRequest extends LocationResolver {
    public ConnectionSearchRequest(AppAccessor appAccessor, ConnectionRequest request, ResolveCallback callback, BaseFragment parentScreen, String requestScreen) {
        super(appAccessor.getActivity(), appAccessor.getNavigator(), appAccessor.getPermissionRequestHost(), request, callback, parentScreen, requestScreen);
    }

    @Override
    protected void resolveLocations() {
        // All four inputs are missing, so both start and target are reported as incomplete.
        if (request.getStartLocation() == null && request.getTrainNumber() == null && ((ConnectionRequest) request).getTarget() == null && ((ConnectionRequest) request).getVnParameter() == null) {
            callback.onSearchStatus(request, SearchStatus.INPUT_INCOMPLETE_START_TARGET, null);
        } else if (request.getStartLocation() == null && request.getTrainNumber() == null) {
            callback.onSearchStatus(request, SearchStatus.INPUT_INCOMPLETE_START, null);
        } else if (((ConnectionRequest) request).getTarget() == null && ((ConnectionRequest) request).getVnParameter() == null) {
            callback.onSearchStatus(request, SearchStatus.INPUT_INCOMPLETE_TARGET, null);

        } else if (request.getStartLocation() == null || ((ConnectionRequest) request).getTarget() == null) {
            // rebuild the connection to fill in the missing start or target
            if (((ConnectionRequest) request).getVnParameter() != null) {
                // Reconstruction failures go to GeocodingFailureListener, which reports a search
                // status on this request's callback.
                final FullConnection conn = ConnectionReconstructor.reconstructConnection(activity.getApplicationContext(), (ConnectionRequest) request, HttpTransportFactory.create(activity.getApplicationContext()),
                        new GeocodingFailureListener(this));

                // If reconstruction returns null, the fields stay empty and resolution still
                // continues below.
                if (conn != null) {
                    if (request.getStartLocation() == null) {
                        request.setStartLocation(conn.getFirstPart().getOrigin());
                    }
                    if (((ConnectionRequest) request).getTarget() == null) {
                        ((ConnectionRequest) request).setTarget(conn.getLastPart().getOrigin());
                    }
                }
            }
            super.resolveLocations();
        } else {
            super.resolveLocations();
        }
    }

    @Override
    protected void finish() {
        // The start name is left empty when a train number is given, so the start is never
        // compared in that case.
        String from = "";
        boolean viasEqual = false;
        if (request.getTrainNumber() == null && request.getStartLocation() != null && request.getStartLocation().getDisplayName() != null) {
            from = request.getStartLocation().getDisplayName();
        }

        // Compares each non-null via with the name before it. A via without a display name does
        // not become the new reference. For example, start "A" and via "A" are equal. Start "A",
        // via "B" and target "B" are also equal, because of the check after the loop.
        for (int i = 0; i < ((ConnectionRequest) request).getViaCount(); i++) {
            Place via = ((ConnectionRequest) request).getViaLocation(i);
            if (via != null) {
                if (from.equals(via.getDisplayName())) {
                    viasEqual = true;
                }
                if (via.getDisplayName() != null) {
                    from = via.getDisplayName();
                }
            }
        }
        if (((ConnectionRequest) request).getTarget() != null && from.equals(((ConnectionRequest) request).getTarget().getDisplayName())) {
            viasEqual = true;
        }

        // Equal consecutive stops stop the search here with INPUT_EQUIVALENT instead of finishing.
        if (viasEqual) {
            callback.onSearchStatus(request, SearchStatus.INPUT_EQUIVALENT, null);
        } else {
            super.finish();
        }
    }
}
