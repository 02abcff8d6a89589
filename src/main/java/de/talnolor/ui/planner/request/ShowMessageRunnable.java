package de.talnolor.ui.planner.request;

import android.widget.Toast;

/**
 * Shows the error message received by the notification handler as a short toast in its fragment's
 * context.
 */
class ShowMessageRunnable implements Runnable {
    final NotificationHandler handler;
    final String message;

    ShowMessageRunnable(NotificationHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(handler.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
