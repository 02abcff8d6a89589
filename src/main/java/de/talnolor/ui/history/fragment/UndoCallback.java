/*
 * Forgets the view model's removed entry when the undo snackbar closes for any event code other
 * than 4.
 */
package de.talnolor.ui.history.fragment;

import com.google.android.material.snackbar.Snackbar;

class UndoCallback extends Snackbar.Callback {

    final HistoryFragment fragment;

    UndoCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        if (event != 4) {
            fragment.viewModel.forgetRemoved();
        }
    }
}
