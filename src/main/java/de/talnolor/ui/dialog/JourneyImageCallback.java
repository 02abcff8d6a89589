/*
 * Reacts to the end of journey image loading by handing the screen's current journey to its
 * details view.
 */
package de.talnolor.ui.dialog;

import de.talnolor.ui.view.JourneyDetailsImageView;

class JourneyImageCallback implements JourneyDetailsImageView.ImageLoadingCallback {
    
    final JourneyDetailsScreen screen;
    
    JourneyImageCallback(JourneyDetailsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onImageLoadFailed() {
        // A failed load still fills the details view but does not change the image visibility.
        screen.detailsView.setJourney(screen.journey);
    }

    @Override
    public void onImageLoaded() {
        screen.detailsView.setJourney(screen.journey);
        screen.setJourneyImageVisible(true);
    }
}
