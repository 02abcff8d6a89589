/*
 * Main-thread task that marks the push center busy when a sync starts.
 */
package de.talnolor.ui.notification.push;

class RefreshStartRunnable implements Runnable {
    final PushCenterFragment screen;

    RefreshStartRunnable(PushCenterFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.setBusy(true);
    }
}
