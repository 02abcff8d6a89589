/*
 * Forwards a place picked from history to a RequestListener with the options value 10000 instead
 * of opening a screen; the tracking event is raised first by LocationHistoryListener.onItemClick.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;

public class LocationCallbackHandler extends LocationHistoryListener {
    private RequestListener callback;

    public LocationCallbackHandler(AppAccessor app, RequestListener callback) {
        super(app);
        this.callback = callback;
    }

    @Override
    protected void onLocationSelected(View itemView, Place location) {
        callback.handleResult(location, 10000);
    }
}
