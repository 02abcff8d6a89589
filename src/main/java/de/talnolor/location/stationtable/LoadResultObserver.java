package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

import de.talnolor.data.Result;
import de.talnolor.data.Route;

/**
 * Linked to view model events. Updates the scroll button and the footer for new results.
 */
class LoadResultObserver implements Observer<Result<Route>> {

    /**
     * Used only to refresh the scroll button and the footer row.
     */
    final StationTableAdapter adapter;

    LoadResultObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Result<Route> result) {
        this.applyLoadResult(result);
    }

    public void applyLoadResult(Result<Route> result) {
        // update the visibility of the scroll button
        this.adapter.updateScrollButton(result);

        // The footer is redrawn only when it is in the list; with a position of -1 nothing is
        // notified.
        if (this.adapter.footerPosition >= 0) {
            this.adapter.notifyItemChanged(this.adapter.footerPosition);
        }

    }
}
