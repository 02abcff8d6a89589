package de.talnolor.app.menu.entries;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Base for all entries that do not support "expanding" it.
 */
public abstract class NonExpandableEntry extends NavigationMenuEntry {

    /**
     * The position is used as the entry's priority.
     */
    protected NonExpandableEntry(@NonNull String tag, int position, @DrawableRes int backgroundRes) {
        super(tag, position, backgroundRes);
    }
}
