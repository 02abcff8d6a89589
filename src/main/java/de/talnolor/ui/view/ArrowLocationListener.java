/*
 * Forwards orientation sensor updates to an arrow view, passing on only the flatten value, and
 * tells the view to stop tracking once it is no longer shown.
 */
package de.talnolor.ui.view;

import de.talnolor.location3.OrientationSensor;

class ArrowLocationListener implements OrientationSensor.OrientationListener {

    final ArrowView arrowView;

    ArrowLocationListener(ArrowView arrowView) {
        this.arrowView = arrowView;
    }

    @Override
    public void onOrientationChanged(float azimuth, float flatten) {
        if (!arrowView.isShown()) {
            // the arrow is no longer visible, so stop tracking
            arrowView.stopTracking();
        }

        arrowView.setOrientation(flatten);
    }
}
