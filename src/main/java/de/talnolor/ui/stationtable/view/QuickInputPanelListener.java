/*
 * Forwards the filter bar's selection value to each of the panel's screens that exists. The
 * nearby, station history and location history screens receive it as action bar options. The map
 * receives it as a product filter. Each field is checked for null because a tab exists only if it
 * is configured.
 */
package de.talnolor.ui.stationtable.view;

import de.talnolor.ui.view.IndexSelectionHost;

class QuickInputPanelListener implements IndexSelectionHost.IndexListener {
    final StationTableQuickInputPanel panel;

    QuickInputPanelListener(StationTableQuickInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void selectIndex(int value) {
        if (panel.nearbyScreen != null) {
            panel.nearbyScreen.setActionBarOptions(value);
        }

        if (panel.stationHistory != null) {
            panel.stationHistory.setActionBarOptions(value);
        }

        if (panel.mapScreen != null) {
            panel.mapScreen.applyProductFilter(value);
        }

        if (panel.locationHistory != null) {
            panel.locationHistory.setActionBarOptions(value);
        }
    }
}
