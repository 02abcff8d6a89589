/*
 * Runs on the main thread after a station load fails: it replaces any visible toast with a short
 * failure message and ends the list's loading state.
 */
package de.talnolor.maps.screen;

import android.widget.Toast;

import de.talnolor.common.R;

class LoadFailureTask implements Runnable {

    final DistanceListFragment.SearchResultListener owner;

    LoadFailureTask(DistanceListFragment.SearchResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        String errorMessage = owner.fragment.context.getString(R.string.haf_map_list_load_fail);

        // Cancelling first stops repeated failures from queueing several toasts.
        if (owner.fragment.toast != null) {
            owner.fragment.toast.cancel();
        }

        owner.fragment.toast = Toast.makeText(owner.fragment.context, errorMessage, Toast.LENGTH_SHORT);
        owner.fragment.toast.show();

        owner.fragment.setLoading(false);
    }
}
