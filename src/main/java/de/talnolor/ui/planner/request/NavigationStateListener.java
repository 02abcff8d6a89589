/*
 * Consumer bound by UpdateDetailsRunnable to the navigation manager of the detail fragment; each
 * received state decides whether navigation is available.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.navigation.NavigationManagerConsumer;
import de.talnolor.navigation.manager.NavigationManager;

/**
 * Updates the navigate button state of the quick actions from the navigation manager.
 */
class NavigationStateListener implements NavigationManagerConsumer {
    final UpdateDetailsRunnable details;

    NavigationStateListener(UpdateDetailsRunnable details) {
        this.details = details;
    }

    @Override
    public void accept(NavigationManager state) {
        // The result is stored in navigateEnabled even when quickActions is null, so the fragment
        // keeps the latest availability.
        boolean canNavigate = details.fragment.isNavigationAvailable(state);
        if (details.fragment.quickActions != null) {
            details.fragment.quickActions.setNavigateButtonState(canNavigate);
        }
        details.fragment.navigateEnabled = canNavigate;
    }
}
