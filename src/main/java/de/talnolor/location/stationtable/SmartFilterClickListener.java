/*
 * Reports a smart-filter press to Tracking for every click on an item in the custom list, whatever
 * item or position was clicked.
 */
package de.talnolor.location.stationtable;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.CustomListView;

class SmartFilterClickListener implements CustomListView.OnItemClickListener {
    final StationTableOverviewOptions options;

    SmartFilterClickListener(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Tracking.trackEvent("stationboard-overview-smartfilter-pressed");
    }
}
