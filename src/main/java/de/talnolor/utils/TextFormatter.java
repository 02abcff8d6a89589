/*
 * Builds display strings from a Message, choosing between platform and destination. The primary,
 * secondary and full names are never null.
 */
package de.talnolor.utils;

import de.talnolor.data.Message;

public final class TextFormatter {

    public static String getPrimaryName(Message message) {
        String primaryName = message.getPlatform() != null ? message.getPlatform() : message.getDestination();
        return nullToEmpty(primaryName);
    }

    public static String getSecondaryName(Message message) {
        String secondaryName = message.getDestination() != null ? message.getDestination() : message.getPlatform();
        return nullToEmpty(secondaryName);
    }

    public static String getFullNameWithSecondary(Message message) {
        // Joins source and name with a space; a missing part leaves that side empty. For example,
        // a null source with destination X gives " X".
        return String.format("%s %s", nullToEmpty(message.getSource()), nullToEmpty(getSecondaryName(message)));
    }

    public static String getFullNameWithPrimary(Message message) {
        return String.format("%s %s", nullToEmpty(message.getSource()), nullToEmpty(getPrimaryName(message)));
    }


    /**
     * Returns value unchanged; msg is not read.
     */
    public static String getValueOrDefault(Message msg, String value) {
        return value;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
