/*
 * Handles a tap on a stored connection entry. It records whether a favorite or a plain history
 * item was picked, builds a new ConnectionRequest from the stored one, and sets its request
 * variant from the app config before re-reading options. It then hands the request to
 * ConnectionNavigator.openConnection. Entries whose value is not a ConnectionRequest are ignored.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.history.adapter.HistoryAdapter;

public class ConnectionClickListener implements HistoryAdapter.OnItemClickListener<RequestParams> {
    private AppAccessor app;

    public ConnectionClickListener(AppAccessor accessor) {
        app = accessor;
    }

    @Override
    public void onItemClick(View itemView, StoredEntry entry) {
        // The instanceof test also fails for a null value, so the cast below cannot throw.
        if (!(entry.getValue() instanceof ConnectionRequest)) {
            return;
        }

        Tracking.trackEvent(
            entry.isFavorite()
                ? "favorite-connection-selected"
                : "history-connection-selected"
        );

        ConnectionRequest request = new ConnectionRequest((ConnectionRequest) entry.getValue());

        // "DEFAULT" is given as the default argument for the DEFREQTYPE option.
        request.setRequestVariant(AppConfig.getInstance().getStringOption("DEFREQTYPE", "DEFAULT"));
        request.readOption(null, false);

        ConnectionNavigator.openConnection(app, request);
    }
}
