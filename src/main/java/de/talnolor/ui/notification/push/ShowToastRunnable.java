/*
 * Main-thread task that shows the given message as a short toast in the screen's context.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final ProgressScreen screen;
    final String message;

    ShowToastRunnable(ProgressScreen screen, String message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(screen.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
