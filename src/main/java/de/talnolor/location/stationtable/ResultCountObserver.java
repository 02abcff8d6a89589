/*
 * Shows the fragment's station list only when the observed route has at least one entry.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

import de.talnolor.data.Route;
import de.talnolor.utils.ViewHelper;

class ResultCountObserver implements Observer<Route> {

    final StationTableFragment owner;

    ResultCountObserver(StationTableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Route route) {
        updateResultVisibility(route);
    }

    public void updateResultVisibility(Route route) {
        // A null route or a count of zero sets the list to gone, not just invisible.
        ViewHelper.setVisibleOrGone(owner.stationList, route != null && route.getCount() > 0);
    }

}
