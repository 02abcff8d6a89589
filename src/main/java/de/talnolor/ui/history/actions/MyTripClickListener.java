/*
 * Builds a ConnectionDetailFragment for the stored trip with a request from
 * ConnectionRequestFactory. The navigator shows it in place of the current screen, and the
 * fragment is asked to reload the trip when the device has a network connection.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.utils.AppUtils;

/**
 * Opens a stored trip (a FullConnection saved in history) in the connection detail screen.
 */
public class MyTripClickListener implements HistoryAdapter.OnItemClickListener<FullConnection> {
    private AppAccessor app;

    public MyTripClickListener(AppAccessor accessor) {
        app = accessor;
    }

    @Override
    public void onItemClick(View itemView, final StoredEntry<FullConnection> entry) {
        Tracking.trackEvent("mytrips-selected");
        FullConnection connection = entry.getValue();
        BaseFragment currentScreen = app.getNavigator().getCurrentScreen(true);
        final ConnectionDetailFragment connectionDetailFragment = new ConnectionDetailFragment(
            app,
            currentScreen,
            connection,
            null, ConnectionRequestFactory.create(app.getContext(), null),
            false
        );
        // The fragment is placed before any reload is requested.
        app.getNavigator().replaceAt(connectionDetailFragment, currentScreen, 7);
        // Without a network connection no reload is requested and the fragment keeps the
        // connection passed in.
        if (AppUtils.isNetworkConnected(app.getContext())) {
            connectionDetailFragment.reloadConnection();
        }
    }
}
