/*
 * Dismisses the LocationFetcher's progress dialog and clears the field, so a second run finds null
 * and does nothing.
 */
package de.talnolor.utils;

class HideProgressTask implements Runnable {
    final LocationFetcher owner;

    HideProgressTask(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }
    }
}
