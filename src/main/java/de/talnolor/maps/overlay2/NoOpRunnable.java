/*
 * Runnable whose run method does nothing.
 */
package de.talnolor.maps.overlay2;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
