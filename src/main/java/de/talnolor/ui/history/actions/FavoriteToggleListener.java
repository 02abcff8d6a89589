/*
 * Flips the favorite state of the bound place when the view is clicked, then refreshes the
 * FavoriteAndDistanceView from HistoryManager.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.ui.view.FavoriteAndDistanceView;

public class FavoriteToggleListener implements View.OnClickListener {
    private final FavoriteAndDistanceView view;
    private final Place location;

    public FavoriteToggleListener(FavoriteAndDistanceView view, Place location) {
        this.view = view;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        boolean enabled = !HistoryManager.isFavoriteLocation(location);

        HistoryManager.setFavoriteLocationTree(location, enabled);
        // Reads the state back from HistoryManager instead of reusing enabled, so the view shows
        // what HistoryManager reports after the update.
        view.setFavorite(HistoryManager.isFavoriteLocation(location));
    }
}
