/*
 * Runnable from ConnectionExpandController.setLastVisible that shows or hides the last button; it
 * reads owner.lastButton only when run, and createScrollButtons is what sets that field.
 */
package de.talnolor.ui.groupplanner;

import de.talnolor.utils.ViewHelper;

/**
 * Updates the visibility of the "last" button.
 *
 */
class LastButtonVisibilityUpdater implements Runnable {

    final boolean visible;
    final ConnectionExpandController owner;

    LastButtonVisibilityUpdater(ConnectionExpandController connectionExpandController, boolean flag) {
        this.owner = connectionExpandController;
        this.visible = flag;
    }

    public void run() {
        ViewHelper.setVisibleOrGone(owner.lastButton, visible);
    }
}
