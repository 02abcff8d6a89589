/*
 * Shows a short toast with the given message, taking the context from the stop row model held by
 * the parent listener.
 */
package de.talnolor.ui.viewmodel;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final StopFavoriteToggleListener parent;
    final String message;

    ToastRunnable(StopFavoriteToggleListener parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.viewModel.context, message, Toast.LENGTH_SHORT).show();
    }
}
