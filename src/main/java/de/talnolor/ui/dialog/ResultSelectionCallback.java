/*
 * Handles the position fetched for a clicked shortcut entry. The fetched place takes the label of
 * the clicked entry and is handed to ResultSelectionRunnable on the UI thread. A null result ends
 * the selection with no screen change.
 */
package de.talnolor.ui.dialog;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.utils.AppUtils;

class ResultSelectionCallback implements RequestCallback {

    final LocationSearchFragment.SearchResultListener listener;
    final Place location;
    final int mode;

    ResultSelectionCallback(LocationSearchFragment.SearchResultListener listener, Place location, int mode) {
        this.listener = listener;
        this.location = location;
        this.mode = mode;
    }

    @Override
    public void handleResult(Place location2, int i) {
        if (location2 != null) {
            location2.setLabel(location.getLabel());

            AppUtils.runOnUiThread(new ResultSelectionRunnable(this, location2));
        }
    }

}
