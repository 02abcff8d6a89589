/*
 * Single callback that switches something between visible and hidden.
 */
package de.talnolor.app;

public interface StateChangeListener {
    void setVisible(boolean visible);
}
