/*
 * Describes a push channel: its URL, title, body, language and enabled state, the notification
 * categories it carries, a list of typed entries and the device type it targets. Body, URL,
 * language, entries, categories and active state can be set; title and device type are only read.
 * NotificationEntry is the one concrete member here: an immutable type and value pair that
 * converts to and from a JSON object with TYPE and VALUE keys.
 */
package de.talnolor.data;

import de.talnolor.gson.JsonObject;

import java.util.List;

/**
 * A push channel with its categories, properties and target device type.
 */
public interface PushChannel {

    enum NotificationCategory {
        UNDEF,
        DETAILS_JOURNEY,
        DETAILS_CONNECTION,
        DETAILS_INTERVAL,
        STATISTICS_REGION,
        STATISTICS_LINE,
        STATISTICS_STOP,
        STATISTICS_ORGANISATION,
        FEED_RSS,
        FEED_TWITTER,
        INCOMP
    }

    enum DeviceType {
        UNDEF,
        IPHONE,
        ANDROID,
        WINDOWS,
        EMAIL,
        SMS,
        XML,
        JSON,
        VTT,
        FBBOT,
        INCOMP
    }

    String getUrl();

    String getTitle();

    String getBody();

    String getLanguage();

    boolean isEnabled();

    /**
     * The list of categories.
     */
    List<NotificationCategory> getCategoryList();

    /**
     * The list of notification properties.
     */
    List<NotificationEntry> getEntryList();

    /**
     * The using device type.
     */
    DeviceType getDeviceType();

    void setBody(final String body);

    void setUrl(final String url);

    void setLanguage(final String language);

    void setEntries(final List<NotificationEntry> entries);

    void setCategories(final List<NotificationCategory> categories);

    /**
     * Sets whether the object is active or not
     *
     * @param isActive
     */
    void setActive(final boolean isActive);

    class NotificationEntry {

        public final EntryType type;

        public final String value;

        public NotificationEntry(final EntryType type, final String value) {
            this.type = type;
            this.value = value;
        }

        public enum EntryType {
            UNDEF,
            NO_SOUND,
            URL_PLANDATA_CHANGED,
            URL_REALTIME_EVENT,
            URL_OBSERVATION_END,
            QUERY_LINK_PARAMS,
            CUSTOMER_TYPE,
            SALUTATION,
            TITLE,
            FIRSTNAME,
            LASTNAME,
            REFID,
            TEXT,
            SILENT,
            INCOMP
        }

        /**
         * TYPE holds the enum constant's name, which lets fromJson restore it with valueOf.
         */
        public JsonObject toJson() {
            final JsonObject object = new JsonObject();
            object.addProperty("TYPE", type.name());
            object.addProperty("VALUE", value);
            return object;
        }

        /**
         * Reads the same TYPE and VALUE keys that toJson writes; a TYPE string that names no
         * EntryType constant makes valueOf throw IllegalArgumentException.
         */
        public static NotificationEntry fromJson(final JsonObject object) {
            return new NotificationEntry(
                    EntryType.valueOf(object.get("TYPE").getAsString()), object.get("VALUE").getAsString());
        }

        @Override
        public String toString() {
            // The text form is the JSON object built by toJson.
            return toJson().toString();
        }

        /**
         * Two entries are equal when their types are the same constant and their values are equal
         * strings; any argument that is not an entry, null included, gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof NotificationEntry)) return false;

            final NotificationEntry entry = (NotificationEntry) obj;
            return this.type == entry.type && this.value.equals(entry.value);
        }
    }
}
