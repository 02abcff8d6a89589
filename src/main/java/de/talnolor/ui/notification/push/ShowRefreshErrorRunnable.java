/*
 * Main-thread task that ends the push center's busy state and then shows the error text as a short
 * toast.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

class ShowRefreshErrorRunnable implements Runnable {
    final PushCenterFragment screen;
    final String message;

    ShowRefreshErrorRunnable(PushCenterFragment screen, String message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        screen.setBusy(false);
        Toast.makeText(screen.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
