/*
 * Applies a departure filter to the fragment's adapter, then switches between the list and a
 * no-match hint depending on whether setFilter reports a match.
 */
package de.talnolor.home.fragments;

import de.talnolor.common.R;

class FilterResultRunnable implements Runnable {
    final NearbyDeparturesFragment fragment;
    final int filter;

    FilterResultRunnable(NearbyDeparturesFragment fragment, int filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public void run() {
        if (fragment.departuresAdapter.setFilter(filter)) {
            // With showList true the message text is not used, so an empty string is enough.
            fragment.showMessage(true, "");
        } else {
            fragment.showMessage(false, fragment.app.getContext().getResources().getString(R.string.haf_hint_stationlist_no_result_matching_filter));
        }
    }
}
