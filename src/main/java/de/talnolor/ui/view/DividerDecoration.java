package de.talnolor.ui.view;

import android.content.Context;

/**
 * The list divider drawn from a drawable resource, under the name the push screens use.
 */
public class DividerDecoration extends DividerItemDecoration {
    /**
     * resId names the drawable drawn as the divider. All drawing is done by the superclass.
     */
    public DividerDecoration(Context context, int resId) {
        super(context, resId);
    }
}
