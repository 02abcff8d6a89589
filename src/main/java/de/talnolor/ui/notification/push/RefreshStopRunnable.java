package de.talnolor.ui.notification.push;

/**
 * Clears busy first, then reloads the current tab on the main thread.
 */
class RefreshStopRunnable implements Runnable {
    final PushCenterFragment screen;

    RefreshStopRunnable(PushCenterFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.setBusy(false);
        screen.reloadCurrentTab();
    }
}
