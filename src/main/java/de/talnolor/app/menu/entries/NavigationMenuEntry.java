package de.talnolor.app.menu.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.talnolor.style.R;

/**
 * Representation of a menu entry, no matter which type. Entries are displayed in a order based on
 * their priority and tag names.
 *
 * Subclasses may define further properties to e.g. add data for displaying.
 */
public abstract class NavigationMenuEntry implements Comparable<NavigationMenuEntry> {

    /**
     * Gap between the positions of consecutive configured entries.
     */
    public static final int ENTRY_INDEX_DEFAULT_STEP_SIZE = 1000;
    protected final String tag;
    protected final int priority;
    protected final int backgroundRes;

    /**
     * The priority sets the display order, and the tag decides ties as well as equality.
     */
    protected NavigationMenuEntry(@NonNull String tag, int priority, @DrawableRes int backgroundRes) {
        this.tag = tag;
        this.priority = priority;
        this.backgroundRes = backgroundRes;
    }

    /**
     * Unique identifier for this entry.
     */
    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public Drawable getBackground(Context ctx) {
        // A background of 0 falls back to the default drawer item background.
        int res = backgroundRes != 0 ? backgroundRes : R.drawable.haf_draweritem_background;
        return ContextCompat.getDrawable(ctx, res);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // The exact class must match, so a MarkerEntry never equals a DefaultEntry with the same
        // tag.
        if (obj == null || getClass() != obj.getClass()) return false;

        NavigationMenuEntry e = (NavigationMenuEntry) obj;

        return tag.equals(e.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public int compareTo(NavigationMenuEntry o) {
        // Subtraction can overflow when priorities lie far apart, for example Integer.MIN_VALUE
        // against 1.
        int res = priority - o.getPriority();
        if(res == 0) {
            // Ties are broken by tag ignoring case, while equals compares tags case-sensitively.
            // So "A" and "a" count as equal in order but are still different entries.
            res = tag.compareToIgnoreCase(o.getTag());
        }
        return res;
    }
}
