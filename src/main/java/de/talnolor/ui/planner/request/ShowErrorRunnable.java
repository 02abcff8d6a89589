/*
 * Runs on the UI thread for a failed pause or resume sync, dismissing the progress dialog and
 * showing the message as a short toast.
 */
package de.talnolor.ui.planner.request;

import android.widget.Toast;

class ShowErrorRunnable implements Runnable {
    final PushProgressCallback state;
    final String message;
    
    ShowErrorRunnable(PushProgressCallback callback, String msg) {
        state = callback;
        message = msg;
    }

    @Override
    public void run() {
        state.progressDialog.dismiss();
        Toast.makeText(state.owner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
