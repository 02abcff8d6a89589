/*
 * Single no-argument callback, onUpdate, for update notifications.
 */
package de.talnolor.maps;

public interface MapUpdateListener {
    void onUpdate();
}
