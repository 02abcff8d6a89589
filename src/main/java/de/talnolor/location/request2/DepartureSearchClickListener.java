/*
 * On click, starts a location lookup that uses the cache and shows no progress dialog. Results go
 * to a WeakContextCallback built from the search handler, the nearby button and the application
 * context, and the nearby button is then disabled.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.utils.LocationFetcher;

class DepartureSearchClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    DepartureSearchClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The callback gets the application context rather than the fragment's own context.
        // getContext() must be non-null when this runs.
        new LocationFetcher(fragment.getActivity(), fragment, null,
                new StationTableRequestFragment.WeakContextCallback(fragment.searchHandler, fragment.nearbyButton, fragment.getContext().getApplicationContext()),
                0)
                .setShowProgressDialog(false)
                .setUseCache(true)
                .start();
        // The button is disabled only after start() has been called, so repeated taps cannot start
        // overlapping lookups.
        fragment.nearbyButton.setEnabled(false);
    }
}
