/*
 * Resets the trip options on click. When profiles are enabled, it first clears the active request
 * profile. It then replaces the connection with a new request built only from the current start,
 * target, time and active flag.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;

class OptionsResetClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    OptionsResetClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        if (MainConfig.getInstance().isConnOptionsProfilesEnabled()) {
            RequestProfiles.getInstance().setActiveProfile((RequestProfile) null);
        }
        // Only these four values are passed to the new request. True goes through to
        // setConnection, as in the other callers.
        planner.setConnection(new ConnectionRequest(planner.connection.getStartLocation(), planner.connection.getTarget(), planner.connection.getTime(), planner.connection.isActive()), true);
    }
}
