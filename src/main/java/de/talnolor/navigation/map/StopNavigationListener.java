/*
 * Carries out a confirmed stop from the stop dialog: it records the stop, disables the owning
 * view's button and stops the manager held by the click listener.
 */
package de.talnolor.navigation.map;

import de.talnolor.navigation.NavigationUtil;
import de.talnolor.tracking.Tracking;

class StopNavigationListener implements NavigationUtil.StopListener {
    final NavigateMapContent.ResumeClickListener parentListener;

    StopNavigationListener(NavigateMapContent.ResumeClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onConfirm() {
        Tracking.trackEvent("navigation-stopped");
        parentListener.getOwner().disableResumeButton();
        parentListener.navigationManager.stopNavigation(true);
    }
}
