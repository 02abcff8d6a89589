/*
 * Main-thread task that asks the screen's view navigator to replace content at the screen's
 * caller, taking the user back.
 */
package de.talnolor.ui.notification.push;

class OpenNavigationRunnable implements Runnable {
    final PushMessagesScreen screen;

    OpenNavigationRunnable(PushMessagesScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.getViewNavigator().replaceAt(screen.callerScreen, null, 9);
    }
}
