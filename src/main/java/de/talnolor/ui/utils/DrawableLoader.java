/*
 * Resolves a drawable by its resource name in the app's own package, falling back to a new
 * SignetDrawable when the name is null or matches nothing.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/* package */ class DrawableLoader {
    /* package */ static Drawable loadDrawable(Context context, String drawableName) {

        if (drawableName != null) {
            int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            // getIdentifier yields 0 when no resource matches, so only a positive id is loaded.
            if (id > 0) {
                return ContextCompat.getDrawable(context, id);
            }
        }

        return new SignetDrawable(context);
    }
}
