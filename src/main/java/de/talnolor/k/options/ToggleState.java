/*
 * Interface for an on or off state that can be read and set.
 */
package de.talnolor.k.options;

public interface ToggleState {
    boolean isActive();
    void setActive(boolean active);

}
