/*
 * Converts nullable stored values to domain types and back: epoch milliseconds and Date, constant
 * names and ShortcutType, and any enum to its name. Each method returns null for null input.
 */
package de.talnolor.data;

import de.talnolor.shortcuts.ShortcutType;

import java.util.Date;

public class TypeConverter {

    public static Date toDate(final Long aLong) {
        if (aLong == null) {
            return null;
        } else {
            return new Date(aLong);
        }
    }

    public static Long toLong(final Date date) {
        if (date == null) {
            return null;
        } else {
            return date.getTime();
        }
    }

    public static ShortcutType toShortcutType(final String shortcutTypeString) {
        if (shortcutTypeString == null) {
            return null;
        } else {
            // Throws IllegalArgumentException for a string that names no ShortcutType constant.
            return ShortcutType.valueOf(shortcutTypeString);
        }
    }

    public static String enumName(final Enum anEnum) {
        if (anEnum == null) {
            return null;
        } else {
            return anEnum.name();
        }
    }
}
