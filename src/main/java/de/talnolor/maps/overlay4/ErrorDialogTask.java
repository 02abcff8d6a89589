/*
 * Shows an alert saying that reachability is not available, with an OK button that only dismisses
 * it. showError posts this task to the main looper.
 */
package de.talnolor.maps.overlay4;

import de.talnolor.android.R;

class ErrorDialogTask implements Runnable {
    final ReachabilityOverlay owner;

    ErrorDialogTask(ReachabilityOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new androidx.appcompat.app.AlertDialog.Builder(owner.context)
                .setMessage(de.talnolor.common.R.string.haf_map_reachability_not_available_error)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
