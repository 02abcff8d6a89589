/*
 * Reads an array resource into an int array of its entries' resource ids, in order.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads the resource ids of a typed array resource.
 */
public final class ResourceIdUtils {

    private ResourceIdUtils() {
    }

    public static int[] getResourceIds(Context context, int arrayRes) {
        TypedArray arr = context.getResources().obtainTypedArray(arrayRes);
        try {
            int[] ids = new int[arr.length()];
            for (int i = 0; i < ids.length; i++) {
                // An entry that is no resource reference gives 0.
                ids[i] = arr.getResourceId(i, 0);
            }
            return ids;
        } finally {
            // Runs whether or not reading throws.
            arr.recycle();
        }
    }
}
