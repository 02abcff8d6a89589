/*
 * Item click listener for the panel's filter bar. Each click only records a tracking event; the
 * panel reference and the click arguments are not read.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.CustomListView;

class SmartFilterListener implements CustomListView.OnItemClickListener {
    final StationTableQuickInputPanel panel;

    SmartFilterListener(StationTableQuickInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Tracking.trackEvent("stationboard-smartfilter-pressed");
    }
}
