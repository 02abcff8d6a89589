package de.talnolor.app.menu.entries;

import android.app.PendingIntent;

/**
 * A menu entry that reacts to clicks, either by its pending intent or by its tag.
 */
public interface ClickableMenuEntry {
    /**
     * The intent sent on a click; without one the entry's tag is used.
     */
    PendingIntent getOnClickIntent();

    boolean isClickable();
}
