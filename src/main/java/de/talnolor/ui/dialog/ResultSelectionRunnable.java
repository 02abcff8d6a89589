package de.talnolor.ui.dialog;

import de.talnolor.data.Location2;

class ResultSelectionRunnable implements Runnable {

    final ResultSelectionCallback callback;
    final Location2 location;

    ResultSelectionRunnable(ResultSelectionCallback callback, Location2 location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        LocationSearchFragment fragment = callback.listener.getFragment();

        // Opens nearby locations for the fetched position with the mode chosen at the click, 2 or
        // 4.
        NearbyLocationsFragment.configure(
                fragment.getViewNavigator(),
                fragment,
                location,
                fragment.new ResultCallback(),
                callback.mode
        );
    }

}
