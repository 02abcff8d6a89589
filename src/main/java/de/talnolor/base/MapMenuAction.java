package de.talnolor.base;

/**
 * A menu action a map screen shows or hides.
 */
public interface MapMenuAction {
    /**
     * Returns the action itself, so a call can follow its creation.
     */
    MapMenuAction setVisible(boolean visible);
}
