/*
 * Refreshes the header of a journey details screen: product icon, line name, the take-as-my-train
 * button and the offline notice. It runs as a Runnable and reads the screen's package-visible
 * fields. When the screen is not resumed it returns at once, so it can be posted at any time
 * without touching the views of a paused screen.
 */
package de.talnolor.ui.dialog;

import android.graphics.drawable.Drawable;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Connection;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.ViewHelper;

class JourneyHeaderUpdater implements Runnable {
    
    final JourneyDetailsScreen screen;
    
    JourneyHeaderUpdater(JourneyDetailsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        if (!screen.isResumed()) {
            return;
        }
        
        Connection journey = screen.journey;
        
        if (journey != null) {
            Drawable icon = new ProductPresentation(screen.getContext(), journey).icon();
            // The icon view is hidden when no icon is available and shown otherwise, and the
            // drawable is set in both cases, null included.
            ViewHelper.setVisibleOrGone(screen.productIconView, icon != null);
            screen.productIconView.setImageDrawable(icon);
            
            screen.lineNameView.setProduct(journey);
        }
        
        // The button's visibility follows the result of showsTakeAsMyTrain(), so it appears only
        // when that call returns true; without a journey it stays hidden.
        ViewHelper.setVisibleOrGone(screen.takeAsMyTrainButton, journey != null && screen.showsTakeAsMyTrain());
        
        // The offline notice shows only when the search method is not OFFLINE and the journey has
        // details but zero sections.
        ViewHelper.setVisibleOrGone(screen.offlineView,
                MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE
                        && screen.journey != null && screen.journey.hasDetails()
                        && screen.journey.getSectionList().getSectionCount() == 0);
    }
}
