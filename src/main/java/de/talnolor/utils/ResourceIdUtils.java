package de.talnolor.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ResourceIdUtils {

    /**
     * The resource ids listed in an array resource; 0 where an entry is no resource.
     */
    public static int[] getResourceIds(Context context, int arrayResId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }
}
