/*
 * Reports a nearby-journeys search error on the UI thread. A toast appears only while the screen
 * is visible, and the progress bar is hidden in every case.
 */
package de.talnolor.ui.dialog;

import de.talnolor.utils.ViewHelper;

class ShowErrorRunnable implements Runnable {
    final NearbyJourneysScreen screen;
    final CharSequence message;

    ShowErrorRunnable(NearbyJourneysScreen screen, CharSequence message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        // A screen that is not visible skips the toast, but its loading state is still cleared.
        if (screen.isVisible()) {
            ViewHelper.showToast(screen.getContext(), message.toString(), false);
        }
        screen.setLoading(false);
    }
}
