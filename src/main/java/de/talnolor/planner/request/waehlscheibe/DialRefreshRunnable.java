/*
 * Returns the fragment's dragged avatar to its default position; it is posted to the UI thread
 * after each search message.
 */
package de.talnolor.planner.request.waehlscheibe;

class DialRefreshRunnable implements Runnable {
    final DialRequestFragment connectionListener;

    DialRefreshRunnable(DialRequestFragment connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        connectionListener.dragLayout.resetAvatarPosition();
    }
}
