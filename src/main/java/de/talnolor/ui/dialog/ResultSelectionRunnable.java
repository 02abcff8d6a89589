/*
 * Runs on the UI thread and opens the nearby locations screen for a fetched position in place of
 * the search fragment. Picks made there come back through the fragment's ResultCallback and so
 * through its normal selection handling.
 */
package de.talnolor.ui.dialog;

import de.talnolor.data.Place;

class ResultSelectionRunnable implements Runnable {

    final ResultSelectionCallback callback;
    final Place location;

    ResultSelectionRunnable(ResultSelectionCallback callback, Place location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        LocationSearchFragment fragment = callback.listener.getFragment();

        // Opens nearby locations for the fetched position.
        NearbyLocationsScreen nearby = new NearbyLocationsScreen(fragment.talnolorContext, fragment, location, fragment.new ResultCallback());
        // Only a positive radius from the builder overrides maxDistance; for example, a radius of
        // 500 sets maxDistance to 500, while 0 leaves it as the screen set it.
        if (fragment.getSearchRadius() > 0) {
            nearby.maxDistance = fragment.getSearchRadius();
        }
        fragment.getViewNavigator().replaceAt(
                nearby,
                fragment,
                7
        );
    }

}
