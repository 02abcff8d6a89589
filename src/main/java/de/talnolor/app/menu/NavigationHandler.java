package de.talnolor.app.menu;

import android.content.Context;

/**
 * Opens the screen that a menu entry's tag names.
 */
public interface NavigationHandler {
    /**
     * Returns whether the tag named a screen that could be opened.
     */
    boolean performNavigation(Context c, String tag);
}
