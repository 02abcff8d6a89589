/*
 * Reacts to each route result by updating the fragment's list position and its offline hint. While
 * more entries are requested, only a successful non-empty result clears that request and scrolls
 * to the top. Loading, failed or empty results leave the flag set, so the scroll waits for the
 * next usable result. The offline hint appears only in hybrid search mode, for a round-trip route
 * that is not loading, and its text is built from the route's date.
 */
package de.talnolor.location.stationtable;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;
import de.talnolor.utils.DisplayFormatter;

class ResultObserver implements Observer<Result<Route>> {

    final StationTableFragment owner;

    ResultObserver(StationTableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Result<Route> value) {
        updateResult(value);
    }

    public void updateResult(Result<Route> result) {
        RecyclerView list = owner.stationList;

        if (list != null && owner.moreRequested) {
            Route data = result != null ? result.data : null;

            // Scroll back to the top once new entries have been loaded
            if (result != null && result.status == ResultStatus.SUCCESS && data != null && data.getCount() > 0) {
                // Cleared here so later results do not keep jumping back to the top.
                owner.moreRequested = false;
                list.scrollToPosition(0);
            }
        }

        if (owner.offlineText != null) {
            final boolean showOfflineHint;

            // In any search mode other than hybrid the hint is always hidden.
            if (AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.HYBRID) {
                Route data = result != null ? result.data : null;
                showOfflineHint = result != null && data != null && data.isRoundTrip();
            } else {
                showOfflineHint = false;
            }

            // showOfflineHint can only be true for a non-null result with data, so reading
            // result.status here and result.data below cannot hit null.
            int visibility = showOfflineHint && result.status != ResultStatus.LOADING ? View.VISIBLE : View.GONE;
            owner.offlineText.setVisibility(visibility);
            if (showOfflineHint) owner.offlineText.setText(DisplayFormatter.formatOfflineHint(owner.getContext(), result.data.getDate()));
        }
    }

}
