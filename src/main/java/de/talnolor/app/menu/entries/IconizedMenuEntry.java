package de.talnolor.app.menu.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A menu entry that shows an icon.
 */
public interface IconizedMenuEntry {
    /**
     * The context is passed so the icon can be loaded from resources.
     */
    Drawable getIcon(Context ctx);
}
