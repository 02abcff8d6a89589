package de.talnolor.base;

/**
 * A menu action a map screen shows or hides.
 */
public interface MapMenuAction {
    void setVisible(boolean visible);
}
