/*
 * Persists push channels in two places: a SQLite table "channels" reached through ChannelDatabase,
 * and a key-value store holding single channels as JSON under names the caller picks. Writers
 * flatten each channel into columns through fillValues, storing its list fields as delimited
 * strings. Readers rebuild RouteInfo objects from rows through cursorToChannel, which reverses
 * those encodings. The SQLite methods are synchronized on the class and each opens and closes its
 * own database handle, while the key-value methods are not synchronized and never touch the table.
 */
package de.talnolor.notification.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.talnolor.data.PushChannel;
import de.talnolor.data.RouteInfo;
import de.talnolor.data.json.JsonSubscription;
import de.talnolor.gson.JsonParser;
import de.talnolor.notification.storage2.ChannelDatabase;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.CursorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class ChannelStorage {

    /**
     * Makes the table match the given list. Rows whose id is not among the channels' getTitle()
     * values are deleted first, then every channel is inserted or replaced, so the rows kept by
     * the delete also get refreshed contents. Both steps share one handle, which is closed when
     * the try block ends.
     */
    public synchronized static void saveChannels(Context context, List<PushChannel> channels) {
        try (SQLiteDatabase db = openDatabase(context)) {
            deleteChannelsNotIn(db, channels);
            insertChannels(db, channels);
        }
    }

    /**
     * Stores one channel; a row with the same id is replaced, the other channels stay.
     */
    public synchronized static void insertChannel(Context context, PushChannel channel) {
        try (SQLiteDatabase db = openDatabase(context)) {
            insertChannels(db, Collections.singletonList(channel));
        }
    }

    /**
     * Every caller closes the returned database through try-with-resources.
     */
    private static SQLiteDatabase openDatabase(Context context) {
        return ChannelDatabase.getInstance(context).getWritableDatabase();
    }

    private static void deleteChannelsNotIn(SQLiteDatabase db, List<PushChannel> channels) {
        // Builds one "?" per channel so titles are bound as arguments rather than spliced into the
        // SQL; three channels give DELETE FROM channels WHERE id NOT IN (?,?,?) with the three
        // titles in args.
        String ids = "";
        String[] args = new String[channels.size()];
        int index = 0;
        for (PushChannel channel : channels) {
            if (!ids.isEmpty()) {
                ids += ",";
            }
            ids += "?";
            // String.valueOf turns a null title into the text "null".
            args[index++] = String.valueOf(channel.getTitle());
        }
        db.execSQL(String.format(Locale.US, "DELETE FROM %1$s WHERE %2$s NOT IN (%3$s)", "channels", "id", ids), args);
    }

    private static void insertChannels(SQLiteDatabase db, List<PushChannel> channels) {
        // One ContentValues is reused for every row; fillValues clears it first, so no value from
        // the previous channel carries over.
        ContentValues values = new ContentValues();
        for (PushChannel channel : channels) {
            fillValues(values, channel);
            // With CONFLICT_REPLACE, a row that clashes on a table constraint is removed and the
            // new one written, instead of the insert failing.
            db.insertWithOnConflict("channels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private static void fillValues(ContentValues values, PushChannel channel) {
        values.clear();
        // The id column is filled from getTitle(), the same value that deleteChannelsNotIn and
        // deleteChannel match against.
        values.put("id", channel.getTitle());
        values.put("name", channel.getBody());
        values.put("address", channel.getUrl());
        values.put("active", channel.isEnabled());
        // The enum name is stored so that cursorToChannel can restore it with valueOf.
        values.put("type", channel.getDeviceType().name());
        values.put("subscription_types", encodeSubscriptionTypes(channel));
        values.put("language", channel.getLanguage());
        values.put("options", encodeOptions(channel));
    }

    /**
     * Joins the categories' name() values with commas, so two categories give "nameA,nameB" and an
     * empty list gives "", which decodeSubscriptionTypes reads back as no categories.
     */
    private static String encodeSubscriptionTypes(PushChannel channel) {
        String types = "";
        for (PushChannel.NotificationCategory category : channel.getCategoryList()) {
            types += (types.isEmpty() ? "" : ",") + category.name();
        }
        return types;
    }

    private static String encodeOptions(PushChannel channel) {
        String options = "";
        for (PushChannel.NotificationEntry entry : channel.getEntryList()) {
            String encoded = entry.toJson().toString();
            try {
                // URL encoding escapes any '&' inside the JSON as %26, so the '&' separator added
                // below can be split on safely when decoding.
                encoded = URLEncoder.encode(encoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // keep the unencoded value
            }

            // Entries are joined with '&' like a query string; an empty entry list yields "".
            options += (options.isEmpty() ? "" : "&") + encoded;
        }
        return options;
    }

    public synchronized static List<PushChannel> getChannels(Context context) {
        // Returns an empty list when the table has no rows.
        return queryChannels(context, "SELECT * FROM channels;", null);
    }

    public synchronized static List<PushChannel> getChannelsByIds(Context context, List<String> ids) {
        String idsString = "";
        // Uses the same placeholder scheme as deleteChannelsNotIn; ids with no matching row are
        // simply absent from the result.
        String[] args = new String[ids.size()];
        int index = 0;
        for (String id : ids) {
            if (!idsString.isEmpty()) {
                idsString += ",";
            }
            idsString += "?";
            args[index++] = String.valueOf(id);
        }

        return queryChannels(context, "SELECT * FROM channels WHERE id IN (" + idsString + ");", args);
    }

    private static List<PushChannel> queryChannels(Context context, String query, String[] args) {
        List<PushChannel> channels = new ArrayList<>();

        // Both the cursor and the database are closed on leaving the block, after every row has
        // been copied into a PushChannel.
        try (SQLiteDatabase db = openDatabase(context); Cursor cursor = db.rawQuery(query, args)) {
            // moveToFirst is false on an empty result, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    channels.add(cursorToChannel(cursor));
                } while (cursor.moveToNext());
            }
        }

        return channels;
    }

    private static PushChannel cursorToChannel(Cursor cursor) {
        // id, name, address and type are read directly, while active, subscription_types, language
        // and options go through CursorUtils with fallbacks of true, "", null and "". valueOf
        // throws IllegalArgumentException if the stored type is not a DeviceType name.
        return new RouteInfo(
                cursor.getString(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("address")),
                CursorUtils.getBoolean(cursor, "active", true),
                PushChannel.DeviceType.valueOf(cursor.getString(cursor.getColumnIndex("type"))),
                decodeSubscriptionTypes(CursorUtils.getString(cursor, "subscription_types", "")),
                CursorUtils.getString(cursor, "language", null),
                decodeOptions(CursorUtils.getString(cursor, "options", ""))
        );
    }

    private static List<PushChannel.NotificationCategory> decodeSubscriptionTypes(String subscriptionTypes) {
        List<PushChannel.NotificationCategory> categories = new ArrayList<>();
        // The empty check matters because "".split(",") yields one empty string, and valueOf("")
        // would throw.
        if (!subscriptionTypes.isEmpty()) {
            String[] categoryStrings = subscriptionTypes.split(",");
            for (String category : categoryStrings) {
                categories.add(PushChannel.NotificationCategory.valueOf(category));
            }
        }

        return categories;
    }

    private static List<PushChannel.NotificationEntry> decodeOptions(String options) {
        List<PushChannel.NotificationEntry> entries = new ArrayList<>();
        if (!options.isEmpty()) {
            String[] optionStrings = options.split("&");
            for (String option : optionStrings) {
                try {
                    // Reverses encodeOptions: each part is URL-decoded back into JSON text and
                    // parsed as an object.
                    option = URLDecoder.decode(option, "UTF-8");
                    entries.add(PushChannel.NotificationEntry.fromJson(new JsonParser().parse(option).getAsJsonObject()));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    throw new RuntimeException("Decoding ChannelOption failed!", e);
                }
            }
        }

        return entries;
    }


    /**
     * Saves a single channel, replaces a channel with same id if exists.
     *
     * @param context the application Context
     * @param channel the channel to save
     */
    public synchronized static void saveChannel(Context context, PushChannel channel) {
        // Writes one row the same way insertChannels does for each channel of a list.
        try (SQLiteDatabase db = openDatabase(context)) {
            ContentValues values = new ContentValues();
            fillValues(values, channel);
            db.insertWithOnConflict("channels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }


    /**
     * Deletes a single channel, does nothing if channel with given id does not exist.
     *
     * @param context the application Context
     * @param channel the channel to delete
     */
    public synchronized static void deleteChannel(Context context, PushChannel channel) {
        try (SQLiteDatabase db = openDatabase(context)) {
            // Matches on getTitle(), the value fillValues put into id; an id with no row deletes
            // zero rows.
            db.delete("channels", "id=?", new String[]{channel.getTitle()});
        }
    }

    /**
     * Saves a channel as JSON under the given id in the key-value storage.
     *
     * @param literalId the named id to save the channel under
     * @param subscription the channel to save
     */
    public static void saveChannel(String literalId, PushChannel subscription) {
        // Stored in the key-value store "PushChannelStorage", apart from the SQLite table;
        // loadChannel reads it back from the same store.
        Storage.open("PushChannelStorage").putString(literalId, new JsonSubscription(subscription).toJson().toString());
    }

    /**
     * Returns the channel saved in the key-value storage under the given id, or null if there is none.
     */
    public static PushChannel loadChannel(String literalId) {
        final KeyValueStore store = Storage.open("PushChannelStorage");
        // Checked first so that a missing key returns null instead of parsing absent text.
        if (!store.contains(literalId)) {
            return null;
        }
        return new JsonSubscription(new JsonParser().parse(store.getString(literalId)).getAsJsonObject());
    }

}
