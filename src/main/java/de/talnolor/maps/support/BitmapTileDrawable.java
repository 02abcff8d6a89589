/*
 * A bitmap drawable that keeps whatever state array it is given and counts as stateful only while
 * that array is non-empty. hasNegativeState reports whether a stateful drawable's state holds a -1
 * entry.
 */
package de.talnolor.maps.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapTileDrawable extends BitmapDrawable {

    public static boolean hasNegativeState(Drawable drawable) {
        if (drawable == null || !drawable.isStateful())
            return false;

        for (int state : drawable.getState()) {
            if (state == -1)
                return true;
        }
        return false;
    }

    /**
     * Empty by default, so a new drawable is not stateful.
     */
    private int[] states = new int[0];

    public BitmapTileDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public int[] getState() {
        return states;
    }

    @Override
    public boolean isStateful() {
        return states.length > 0;
    }

    @Override
    public boolean setState(int[] stateSet) {
        // The caller's array is stored as given, and a change is always reported.
        states = stateSet;
        return true;
    }

}
