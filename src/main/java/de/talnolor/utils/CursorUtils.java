package de.talnolor.utils;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name; a missing column or a null value gives the
 * default.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    /**
     * The cursor must stand on a row.
     */
    public static String getString(Cursor cursor, String column, String defaultValue) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an unknown column, so the default is used instead of reading
        // index -1.
        return index < 0 || cursor.isNull(index) ? defaultValue : cursor.getString(index);
    }

    /**
     * Stored as an integer: 0 is false, anything else true.
     */
    public static boolean getBoolean(Cursor cursor, String column, boolean defaultValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? defaultValue : cursor.getInt(index) != 0;
    }
}
