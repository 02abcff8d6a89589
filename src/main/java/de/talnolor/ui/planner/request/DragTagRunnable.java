/*
 * Tags the current-position button with a fresh current-location place for drag and drop. The tag
 * is cleared when location access is not granted.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.common.R;
import de.talnolor.utils.LocationUtils;

class DragTagRunnable implements Runnable {
    final ConnectionRequestScreen planner;

    DragTagRunnable(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        // Nothing happens when the button does not exist.
        if (planner.currentPositionButton != null) {
            boolean located = planner.locationTracker.isGranted();
            planner.currentPositionButton.setTag(R.id.tag_drag_and_drop, located ? LocationUtils.createCurrentLocation(planner.getContext()) : null);
        }
    }
}
