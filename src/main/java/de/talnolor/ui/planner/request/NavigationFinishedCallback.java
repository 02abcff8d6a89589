package de.talnolor.ui.planner.request;

import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.manager.NavigationManager;

/**
 * A stop listener that, on confirmation, starts navigation on the detail fragment with the manager
 * and animation flag captured at creation.
 */
class NavigationFinishedCallback implements NavigationUtil.StopListener {
    final ConnectionDetailFragment fragment;
    final NavigationManager state;
    final boolean animate;

    NavigationFinishedCallback(ConnectionDetailFragment fragment, NavigationManager state, boolean animate) {
        this.fragment = fragment;
        this.state = state;
        this.animate = animate;
    }

    @Override
    public void onConfirm() {
        // Performs the same call as UpdateNavigationRunnable.
        fragment.beginNavigation(state, animate);
    }
}
