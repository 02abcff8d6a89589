/*
 * Base for history listeners on places. onItemClick records whether a favorite or a plain history
 * place was chosen, then passes the stored place to onLocationSelected, which each subclass
 * implements to open a screen, a menu or a callback.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.Place;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.history.adapter.HistoryAdapter;

public abstract class LocationHistoryListener implements HistoryAdapter.OnItemClickListener<Place> {
    protected AppAccessor app;

    /**
     * Leaves app null, so a subclass built this way must not read app.
     */
    public LocationHistoryListener() {}

    public LocationHistoryListener(AppAccessor app) {
        this.app = app;
    }

    @Override
    public void onItemClick(View itemView, StoredEntry<Place> entry) {
        Tracking.trackEvent(
                entry.isFavorite()
                    ? "favorite-location-selected"
                    : "history-location-selected"
        );
        onLocationSelected(itemView, entry.getValue());
    }

    protected abstract void onLocationSelected(View itemView, Place location);
}
