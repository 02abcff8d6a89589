/*
 * Handles a tap on a car-sharing provider cell. It records a tracking event with the cell's text
 * as the provider, then asks AppUtils to launch the app named by the cell's icon name, using the
 * grid layout's context.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.data.GridCell;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.AppUtils;

class CarSharingClickListener implements View.OnClickListener {

    final DynamicDataGridLayout layout;
    final GridCell provider;

    CarSharingClickListener(DynamicDataGridLayout layout, GridCell provider) {
        this.layout = layout;
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("map-car-sharing-inter-app-button-clicked", new Tracking.Param("provider", provider.getText()));
        AppUtils.launchApp(layout.getContext(), provider.getIcon().getName(), true);
    }
}
