/*
 * Handles clicks forwarded from tiles. It records a selection tracking event tagged with the bar's
 * tracking type, then hands the clicked item to the location listener.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.tracking.Tracking;

class LocationClickListener implements View.OnClickListener {
    final TakeMeThereView view;

    LocationClickListener(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from other view types, or with no listener set, are ignored and nothing is
        // tracked.
        if (v instanceof TakeMeThereItemView && view.locationListener != null) {
            Tracking.trackEvent("takemethere-selected", new Tracking.Param("type", view.trackingType));
            TakeMeThereItem item = ((TakeMeThereItemView) v).getItem();
            view.locationListener.onLocationClick(v, item);
        }
    }
}
