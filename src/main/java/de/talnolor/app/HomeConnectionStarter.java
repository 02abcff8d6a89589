/*
 * Starts a trip from the current position to the saved home place. With no home stored, it opens a
 * location search titled for choosing home. Its listener saves the choice and calls
 * startHomeConnection again, which then takes the second branch. With a home stored, the planner's
 * request is copied, filled in and handed back to the planner.
 */
package de.talnolor.app;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.LocationUtils;

public class HomeConnectionStarter {
    private AppAccessor host;
    ConnectionRequestScreen plannerView;

    public HomeConnectionStarter(AppAccessor app, ConnectionRequestScreen plannerView) {
        this.host = app;
        this.plannerView = plannerView;
    }

    public void startHomeConnection() {
        Place home = AppPreferences.getInstance().getHomeLocation();

        if (home == null) {

            final String homeSelectTitle = host.getContext().getString(R.string.haf_title_home_select);
            final LocationSearchFragment homeSelect = new LocationSearchFragment.Builder(host.getContext(), plannerView, new HomeSelectionListener(this)).setShowCurrentPosition(false).build();

            homeSelect.setTitle(homeSelectTitle);
            host.getNavigator().replaceAt(homeSelect, null, 7);

        } else {

            // Working on a copy leaves the planner's own request untouched until setParams applies
            // the changes.
            final ConnectionRequest request = plannerView.copyRequest();
            request.setStartLocation(LocationUtils.createCurrentLocation(host.getContext()));
            request.setTarget(home);
            // A null time clears any time the copied request carried.
            request.setTime((TalnolorDateTime) null);

            plannerView.setParams(request);
            plannerView.observeOffline();
        }
    }
}
