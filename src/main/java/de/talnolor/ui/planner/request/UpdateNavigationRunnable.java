/*
 * Runnable that starts navigation on the detail fragment with the manager and animation flag
 * captured when it was created.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.navigation.manager.NavigationManager;

class UpdateNavigationRunnable implements Runnable {
    final ConnectionDetailFragment fragment;
    final NavigationManager state;
    final boolean animate;

    UpdateNavigationRunnable(ConnectionDetailFragment fragment, NavigationManager state, boolean animate) {
        this.fragment = fragment;
        this.state = state;
        this.animate = animate;
    }

    @Override
    public void run() {
        fragment.beginNavigation(state, animate);
    }
}
