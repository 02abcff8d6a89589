/*
 * Maps a POI identifier string to a drawable resource. It turns the identifier into a zero-based
 * index into the haf_poi_icons typed array, and uses a default drawable when the identifier does
 * not parse or falls outside the array. The index is computed once in the constructor, while
 * iconResId looks it up again on every call.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;

import java.util.Locale;

public class PoiIcon {
    private final Context context;
    private final int poiIndex;

    public PoiIcon(Context context, String id) {
        this.context = context;
        this.poiIndex = parseIndex(id);
    }

    /**
     * The "poi" check must run before "p", because "poi12" also starts with "p". Identifiers are
     * 1-based: "POI3", "p3" and "3" all give index 2, while "poix", "" or null give -1.
     */
    private int parseIndex(String id) {
        if (id == null) {
            return -1;
        }
        String num;
        if (id.toLowerCase(Locale.ROOT).startsWith("poi")) {
            num = id.substring(3);
        } else if (id.toLowerCase(Locale.ROOT).startsWith("p")) {
            num = id.substring(1);
        } else {
            num = id;
        }
        try {
            int raw = Integer.parseInt(num);
            return raw - 1;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public int iconResId() {
        TypedArray icons = context.getResources().obtainTypedArray(R.array.haf_poi_icons);
        int result;
        // A negative index or one past the array's end skips the lookup, and the result becomes
        // the default drawable.
        if (poiIndex >= 0 && poiIndex < icons.length()) {
            result = icons.getResourceId(poiIndex, R.drawable.haf_poi_default);
        } else {
            result = R.drawable.haf_poi_default;
        }
        icons.recycle();
        return result;
    }

    public Drawable loadIcon() {
        return DrawableUtils.tintForDisplay(ContextCompat.getDrawable(context, iconResId()));
    }
}
