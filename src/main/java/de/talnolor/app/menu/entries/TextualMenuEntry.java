package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * A menu entry that shows a title.
 */
public interface TextualMenuEntry {
    CharSequence getTitle(Context ctx);

    /**
     * A colour state list, so the title colour can follow the entry's state.
     */
    ColorStateList getTitleTextColor(Context ctx);
}
