package de.talnolor.base;

import android.content.DialogInterface;

/**
 * private class called when the user leaves the hint shown if no store is available
 */
class DeclineClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the dialog so the click can reach its callback.
     */
    final AppUpdateDialog owner;

    DeclineClickListener(AppUpdateDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Always passes 0, not the request code the dialog was created with.
        owner.callback.execute(0);
    }
}
