/*
 * Fills the direction line of a journey details screen from the journey's summary, as a Runnable
 * that reads the screen's fields.
 */
package de.talnolor.ui.dialog;

import android.view.Gravity;
import android.view.View;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;

class JourneyInfoTextUpdater implements Runnable {
    
    final JourneyDetailsScreen screen;
    
    JourneyInfoTextUpdater(JourneyDetailsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        // The direction view may be missing from the layout, so the update is skipped when it is
        // null.
        if (screen.directionView != null) {
            // A null or empty summary hides the view. Otherwise the formatted direction text is
            // shown, and right-to-left layouts get right gravity.
            if (screen.journey.getSummary() == null || screen.journey.getSummary().isEmpty()) {
                screen.directionView.setVisibility(View.GONE);
            }
            else {
                screen.directionView.setText(DisplayFormatter.buildDirectionTextForRoute(screen.getContext(), screen.journey, true));
                screen.directionView.setVisibility(View.VISIBLE);
                if (AppUtils.isRtl(screen.getContext())) {
                    screen.directionView.setGravity(Gravity.RIGHT);
                }
            }
        }
    }
}
