/*
 * Persists RSS feeds, their items and their images in three SQLite tables, and keeps push status
 * per push id as flat string entries in the key-value store named rss_push. Writes go through
 * insertChannel, saveItems and insertItem, each of which first stores its image with saveImage and
 * then records that image's key in the channel or item row. Reads go through buildQuery, one
 * joined query whose rows fillChannels or queryChannel fold back into feeds with their items. The
 * static push methods share the rss_push keys, including a per-id .timestamp entry that
 * updatePushTimestamp raises and hasNewPushData compares against.
 */
package de.talnolor.data.rss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.rss.database.RssDatabaseHelper;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONException;

public class RssChannelStore {

    // Column and table names used in the SQL statements below
    private static final String COL_CHANNEL_ID = "id";
    private static final String COL_CHANNEL_NAME = "name";
    private static final String COL_CHANNEL_URL = "url";
    private static final String COL_CHANNEL_SUBSCRIBABLE = "subscribable";
    private static final String COL_CHANNEL_AUTOMATIC_DISPLAY = "automatic_display";
    private static final String COL_CHANNEL_DESCRIPTION = "description";
    private static final String COL_CHANNEL_LIST_POSITION = "list_position";
    private static final String COL_CHANNEL_PUSH_ID = "pushId";

    private static final String COL_ITEM_GUID = "guid";
    private static final String COL_ITEM_CHANNEL = "channel";
    private static final String COL_ITEM_TITLE = "title";
    private static final String COL_ITEM_READ_DATE = "read_date";

    /**
     * The images table serves both channel icons and item images; buildQuery joins it twice, under
     * the aliases channel_icon and item_image.
     */
    private static final String TABLE_CHANNEL = "rsschannels";
    private static final String TABLE_ITEM = "rssitems";
    private static final String TABLE_IMAGE = "images";

    /**
     * Source of the writable database for every instance method; the static methods fetch their
     * own from RssDatabaseHelper.getInstance(context).
     */
    private final RssDatabaseHelper helper;

    public RssChannelStore(Context context) {
        helper = RssDatabaseHelper.getInstance(context);
    }

    /** Quotes a value as an SQL string literal; null becomes 'null'. */
    private static String quote(String value) {
        // String.valueOf turns a null reference into the text null before escaping, and
        // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so O'Hara
        // becomes 'O''Hara'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Only this method takes the class lock. Channel rows are matched on their id column, which
     * insertChannel fills with the feed URL, and item rows on their channel column. Both tables
     * are therefore filtered by the same list of quoted URLs.
     */
    public static synchronized void pruneChannels(Context context, List<RssFeed> remaining) {
        SQLiteDatabase db = RssDatabaseHelper.getInstance(context).getWritableDatabase();
        // Nothing is deleted when the database could only be opened read-only.
        if (db.isReadOnly()) {
            return;
        }
        StringBuilder filter = new StringBuilder();
        for (RssFeed f : remaining) {
            if (filter.length() > 0) {
                filter.append(",");
            }
            filter.append(quote(f.getUrl()));
        }

        // An IllegalStateException from either statement is swallowed. If the first DELETE throws,
        // the second one does not run.
        try {
            db.execSQL(String.format(Locale.US, "DELETE FROM %1$s WHERE %2$s NOT IN (%3$s)",
                    TABLE_CHANNEL, COL_CHANNEL_ID, filter.toString()));
            db.execSQL(String.format(Locale.US, "DELETE FROM %1$s WHERE %2$s NOT IN (%3$s)",
                    TABLE_ITEM, COL_ITEM_CHANNEL, filter.toString()));
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * Returns one feed per channel row, in the order of the first row seen for each channel, with
     * its items attached. Items keep the row order, so they follow the list_position columns.
     */
    public List<RssFeed> loadChannels() {
        List<RssFeed> ret = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery(selectAllQuery(), null);
        // The try-with-resources closes the cursor even if reading a row throws.
        try (c) {
            fillChannels(ret, c);
        }
        return ret;
    }

    /**
     * The joined query yields one row per item, or a single row with null item columns for a
     * channel without items. For example, channel A with two items and channel B with none give
     * three rows: A is built from the first row, both of A's rows add an item, and B's row adds B
     * with no items.
     */
    private void fillChannels(List<RssFeed> ret, Cursor c) {
        if (c.moveToFirst()) {
            // Channels are keyed by channel_id, so the later rows of the same channel reuse the
            // feed built from their first row.
            HashMap<String, RssFeed> existingChannels = new HashMap<>();
            do {
                String channelId;
                try {
                    channelId = c.getString(c.getColumnIndexOrThrow("channel_id"));
                } catch (Exception e) {
                    // In a do-while loop, continue jumps to the moveToNext check, so a row whose
                    // column lookup throws is skipped rather than ending the loop.
                    continue;
                }
                RssFeed channel = existingChannels.get(channelId);
                if (channel == null) {
                    channel = readChannel(c);
                    existingChannels.put(channelId, channel);
                    ret.add(channel);
                }
                String guid;
                try {
                    guid = c.getString(c.getColumnIndexOrThrow("item_guid"));
                } catch (Exception e) {
                    continue;
                }
                // A null guid marks the all-null item side of the LEFT OUTER JOIN, not a real
                // item.
                if (guid != null) {
                    RssItem item = readItem(channel, c);
                    channel.addItem(item);
                }
            } while (c.moveToNext());
        }
    }

    private String selectAllQuery() {
        return buildQuery(null);
    }

    /**
     * The base query joins channels to items and then to images twice. An optional WHERE filters
     * by channel ids and/or push id, and the result is sorted by channel list_position and then
     * item list_position. The format arguments are positional: %1$s to %30$s match the 30 values
     * in order, and several names appear twice (url at %3$s and %8$s, pubdate at %17$s and %26$s,
     * link at %15$s and %27$s).
     */
    private String buildQuery(String pushId, String... channelIds) {
        String selectQuery = "SELECT "
                + "c.%3$s AS channel_url, "
                + "c.%27$s AS channel_link, "
                + "c.%4$s AS channel_subscribable, "
                + "c.%5$s AS channel_automatic_display, "
                + "c.%6$s AS channel_description, "
                + "c.%7$s AS channel_list_position, "
                + "c.%26$s AS channel_pubdate, "
                + "c.%1$s AS channel_id, "
                + "c.%2$s AS channel_name, "
                + "c.%28$s AS channel_has_unread, "
                + "c.%29$s AS channel_autoSubscribed, "
                + "c.%30$s AS channel_hasSubscribed, "
                + "channel_icon.%23$s AS channel_icon_id, "
                + "channel_icon.%8$s AS channel_icon_url, "
                + "channel_icon.%9$s AS channel_icon_external_url, "
                + "channel_icon.%10$s AS channel_icon_data, "
                + "c.%11$s AS channel_push_id, "
                + "i.%12$s AS item_guid, "
                + "i.%14$s AS item_title, "
                + "i.%15$s AS item_link, "
                + "i.%16$s AS item_description, "
                + "i.%17$s AS item_pubdate, "
                + "item_image.%23$s AS item_image_data_id, "
                + "item_image.%8$s AS item_image_url, "
                + "item_image.%9$s AS item_image_external_url, "
                + "item_image.%10$s AS item_image_data, "
                + "i.%18$s AS item_category, "
                + "i.%25$s AS item_read_date "
                + "FROM %19$s c "
                + "LEFT OUTER JOIN %20$s i ON c.%1$s = i.%13$s "
                + "LEFT OUTER JOIN %21$s channel_icon ON c.%22$s = channel_icon.%23$s "
                + "LEFT OUTER JOIN %21$s item_image ON i.%24$s = item_image.%23$s ";
        // Locale.US keeps String.format from applying locale-specific formatting to the SQL text.
        selectQuery = String.format(Locale.US, selectQuery,
                COL_CHANNEL_ID,
                COL_CHANNEL_NAME,
                COL_CHANNEL_URL,
                COL_CHANNEL_SUBSCRIBABLE,
                COL_CHANNEL_AUTOMATIC_DISPLAY,
                COL_CHANNEL_DESCRIPTION,
                COL_CHANNEL_LIST_POSITION,
                "url",
                "external_url",
                "data",
                COL_CHANNEL_PUSH_ID,
                COL_ITEM_GUID,
                COL_ITEM_CHANNEL,
                COL_ITEM_TITLE,
                "link",
                "description",
                "pubdate",
                "category",
                TABLE_CHANNEL,
                TABLE_ITEM,
                TABLE_IMAGE,
                "icon",
                "_id",
                "image",
                COL_ITEM_READ_DATE,
                "pubdate",
                "link",
                "hasUnread",
                "autoSubscribed",
                "hasSubscribed");

        // buildQuery(null, "u1", "u2") appends WHERE c.id in ('u1','u2') . Each id passes through
        // quote, so a null id becomes the literal 'null'.
        if (channelIds.length > 0) {
            StringBuilder ids = new StringBuilder();
            for (String channelId : channelIds) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(quote(channelId));
            }
            String query = String.format(Locale.US, "WHERE c.%1$s in (%2$s) ",
                    COL_CHANNEL_ID,
                    ids.toString());
            selectQuery += query;
        }

        // The fragment starts with a space because the joining keyword does not end with one.
        // buildQuery("p") yields WHERE c.pushId = 'p' , and with ids present the same condition is
        // joined with AND.
        if (pushId != null) {
            String query = String.format(Locale.US, " c.%1$s = %2$s ",
                    COL_CHANNEL_PUSH_ID,
                    quote(pushId));
            selectQuery += (channelIds.length > 0) ? "AND" : "WHERE";
            selectQuery += query;
        }

        // Both the base query and each WHERE fragment end with a space, which separates ORDER BY
        // from the text before it.
        selectQuery += String.format(Locale.US, "ORDER BY c.%1$s,i.%2$s",
                "list_position",
                "list_position");
        return selectQuery;
    }


    /**
     * The channel row is written before its items, and saveItems rewrites the whole item set of
     * this channel.
     */
    public void saveChannel(RssFeed channel) {
        insertChannel(channel);
        saveItems(channel);
    }

    /**
     * The channel row stores the feed's own getters under these column names. For example, the
     * description goes into url, the refresh interval into list_position and the auth token into
     * pushId, and readChannel maps them back the same way. CONFLICT_REPLACE replaces any existing
     * row that conflicts on a unique constraint.
     */
    public void insertChannel(RssFeed channel) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", channel.getUrl());
        values.put("name", channel.getTitle());
        values.put("link", channel.getLink());
        values.put("url", channel.getDescription());
        values.put("subscribable", channel.isEnabled());
        values.put("automatic_display", channel.isFavorite());
        values.put("description", channel.getSummary());
        values.put("pubdate", channel.getLastUpdate());
        values.put("list_position", channel.getRefreshInterval());
        values.put("pushId", channel.getAuthToken());
        values.put("hasUnread", channel.isChanged());
        values.put("autoSubscribed", channel.isNeedsRefresh());
        values.put("hasSubscribed", channel.isLoaded());
        // The feed must have an image object, because saveImage calls hasContent on it. The icon
        // key is written only when that image has content, and it defaults to the channel URL when
        // the image has no title.
        RssImage img = channel.getImage();
        if (saveImage(img, channel.getUrl())) {
            values.put("icon", channel.getImage().getTitle());
        }
        db.insertWithOnConflict(TABLE_CHANNEL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void saveItems(RssFeed channel) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All items of this channel are deleted first, so items missing from the feed disappear.
        // The rest are reinserted with their index as list_position, which is the order buildQuery
        // later sorts by.
        db.execSQL(String.format(Locale.US, "DELETE FROM %1$s WHERE %2$s=%3$s",
                TABLE_ITEM, COL_ITEM_CHANNEL, quote(channel.getUrl())));
        for (int i = 0; i < channel.getItemCount(); i++) {
            insertItem(channel.getItem(i), i);
        }
    }

    /**
     * position goes into list_position, which the ORDER BY of buildQuery uses to restore the item
     * order. The item image key defaults to the item ID, and the item's image object must not be
     * null, because saveImage calls hasContent on it.
     */
    public void insertItem(RssItem item, int position) {
        ContentValues values = new ContentValues();
        values.put("channel", item.getChannel().getUrl());
        values.put("title", item.getTitle());
        values.put("link", item.getLink());
        values.put("description", item.getDescription());
        values.put("guid", item.getID());
        values.put("pubdate", item.getPubDate());
        if (saveImage(item.getImage(), item.getID())) {
            values.put("image", item.getImage().getTitle());
        }
        values.put("category", item.getCategory());
        values.put("read_date", item.getVisitDate());
        values.put("list_position", position);
        helper.getWritableDatabase().insertWithOnConflict(TABLE_ITEM, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The read date is taken from the item as it is, so the caller sets the visit date first. The
     * push timestamp is raised only when the channel has a non-empty auth token.
     */
    public void markItemRead(RssItem item) {
        String authToken = item.getChannel().getAuthToken();
        if (!TextUtils.isEmpty(authToken)) {
            updatePushTimestamp(authToken);
        }
        ContentValues values = new ContentValues();
        values.put("read_date", item.getVisitDate());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The update matches on guid alone, so every item row with this guid gets the read date.
        db.update(TABLE_ITEM, values, "guid=?", new String[]{item.getID()});

        RssFeed channel = item.getChannel();
        // The unread flag is recomputed from the items held in memory, and only then written to
        // the channel row below.
        channel.setChanged(channel.countUnvisited() > 0);

        values.clear();
        values.put("hasUnread", channel.isChanged());
        db.update(TABLE_CHANNEL, values, "id=?", new String[]{channel.getUrl()});
    }

    /**
     * Returns false, and writes nothing, when the image has no content. Otherwise the image is
     * stored under its title, and a null title is first set to the given id, so the caller can
     * store getTitle() as the foreign key.
     */
    public boolean saveImage(RssImage img, String id) {
        if (!img.hasContent()) {
            return false;
        }
        if (img.getTitle() == null) {
            img.setTitle(id);
        }
        ContentValues values = new ContentValues();
        values.put("_id", img.getTitle());
        // Only non-null fields are put, so the update path below never overwrites stored columns
        // with null.
        if (img.getLink() != null) {
            values.put("url", img.getLink());
        }
        if (img.getDescription() != null) {
            values.put("external_url", img.getDescription());
        }
        if (img.getImageData() != null) {
            values.put("data", img.getImageData());
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            // insertOrThrow throws SQLException on a constraint failure, for example an existing
            // _id. The update then rewrites the remaining fields of that row.
            db.insertOrThrow(TABLE_IMAGE, null, values);
        } catch (SQLException e) {
            // image is already stored, so update it
            values.remove("_id");
            db.update(TABLE_IMAGE, values, "_id=?", new String[]{img.getTitle()});
        }
        return true;
    }


    /**
     * Returns null when no channel row has this id.
     */
    public RssFeed getChannelById(String id) {
        return queryChannel(buildQuery(null, id));
    }

    public RssFeed getChannelByPushId(String pushId) {
        // With no channel ids passed, the query is filtered by pushId alone.
        return queryChannel(buildQuery(pushId));
    }

    /**
     * The feed is built from the first row only, and each later row with a non-null item_guid adds
     * an item to it. When the query returns no rows, null is returned.
     */
    private RssFeed queryChannel(String query) {
        RssFeed feed = null;
        RssItem item;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try (c) {
            if (c.moveToFirst()) {
                do {
                    if (feed == null)
                        feed = readChannel(c);
                    String guid = c.getString(c.getColumnIndexOrThrow("item_guid"));
                    if (guid != null) {
                        item = readItem(feed, c);
                        feed.addItem(item);
                    }
                } while (c.moveToNext());
            }
        }
        return feed;
    }

    /**
     * The constructor receives the channel name, the channel_url column (or an empty string) and
     * the channel id. Columns read through CursorUtils pass the feed's current value as their
     * fallback argument.
     */
    private static RssFeed readChannel(Cursor c) {
        RssFeed channel = new RssFeed(
                c.getString(c.getColumnIndexOrThrow("channel_name")),
                CursorUtils.getString(c, "channel_url", ""),
                c.getString(c.getColumnIndexOrThrow("channel_id")));
        channel.setLink(CursorUtils.getString(c, "channel_link", channel.getLink()));
        channel.setEnabled(CursorUtils.getBoolean(c, "channel_subscribable", channel.isEnabled()));
        channel.setFavorite(CursorUtils.getBoolean(c, "channel_automatic_display", channel.isFavorite()));
        channel.setSummary(CursorUtils.getString(c, "channel_description", channel.getSummary()));
        // channel_pubdate and channel_list_position carry the last-update time and the refresh
        // interval stored by insertChannel.
        channel.setLastUpdate(c.getLong(c.getColumnIndexOrThrow("channel_pubdate")));
        channel.setRefreshInterval(c.getInt(c.getColumnIndexOrThrow("channel_list_position")));
        channel.setAuthToken(c.getString(c.getColumnIndexOrThrow("channel_push_id")));
        channel.setChanged(CursorUtils.getBoolean(c, "channel_has_unread", channel.isChanged()));
        channel.setNeedsRefresh(CursorUtils.getBoolean(c, "channel_autoSubscribed", channel.isNeedsRefresh()));
        channel.setLoaded(CursorUtils.getBoolean(c, "channel_hasSubscribed", channel.isLoaded()));

        // An RssImage is always set, even when no icon row joined. In that case all of its fields
        // come from null columns.
        RssImage image = readChannelIcon(c);
        channel.setImage(image);
        return channel;
    }

    private static RssItem readItem(RssFeed channel, Cursor c) {
        RssItem item = new RssItem(channel);
        item.setID(c.getString(c.getColumnIndexOrThrow("item_guid")));
        item.setTitle(c.getString(c.getColumnIndexOrThrow("item_title")));
        item.setLink(c.getString(c.getColumnIndexOrThrow("item_link")));
        item.setDescription(c.getString(c.getColumnIndexOrThrow("item_description")));
        item.setPubDate(c.getLong(c.getColumnIndexOrThrow("item_pubdate")));
        item.setCategory(c.getString(c.getColumnIndexOrThrow("item_category")));
        item.setVisitDate(c.getLong(c.getColumnIndexOrThrow("item_read_date")));
        RssImage image = readItemImage(c);
        item.setImage(image);

        return item;
    }

    /**
     * Reads the item_image alias of the images join. When the item has no image, these columns are
     * null from the LEFT OUTER JOIN.
     */
    private static RssImage readItemImage(Cursor c) {
        RssImage image = new RssImage();
        image.setTitle(c.getString(c.getColumnIndexOrThrow("item_image_data_id")));
        image.setLink(c.getString(c.getColumnIndexOrThrow("item_image_url")));
        image.setDescription(c.getString(c.getColumnIndexOrThrow("item_image_external_url")));
        image.setImageData(c.getBlob(c.getColumnIndexOrThrow("item_image_data")));
        return image;
    }

    private static RssImage readChannelIcon(Cursor c) {
        RssImage image = new RssImage();
        image.setTitle(c.getString(c.getColumnIndexOrThrow("channel_icon_id")));
        image.setLink(c.getString(c.getColumnIndexOrThrow("channel_icon_url")));
        image.setDescription(c.getString(c.getColumnIndexOrThrow("channel_icon_external_url")));
        image.setImageData(c.getBlob(c.getColumnIndexOrThrow("channel_icon_data")));
        return image;
    }

    /**
     * The token is quoted, so a null token searches for the text 'null' rather than for SQL NULL.
     */
    public static boolean hasChannelWithPushId(Context context, String authToken) {
        SQLiteDatabase db = RssDatabaseHelper.getInstance(context).getWritableDatabase();
        boolean hasChannel = false;
        String query = String.format(Locale.US, "SELECT * FROM %1$s WHERE %2$s=%3$s", TABLE_CHANNEL, COL_CHANNEL_PUSH_ID, quote(authToken));
        Cursor c = db.rawQuery(query, null);
        try (c) {
            hasChannel = (c.getCount() > 0);
        }
        return hasChannel;
    }

    /**
     * Only counts channels whose pushId is neither NULL nor an empty string.
     */
    public static boolean hasAnyPushChannel(Context context) {
        boolean hasChannel = false;
        SQLiteDatabase db = RssDatabaseHelper.getInstance(context).getWritableDatabase();
        String query = String.format(Locale.US, "SELECT * FROM %1$s WHERE %2$s IS NOT NULL AND %2$s != ''", TABLE_CHANNEL, COL_CHANNEL_PUSH_ID);
        Cursor c = db.rawQuery(query, null);
        try (c) {
            hasChannel = (c.getCount() > 0);
        }
        return hasChannel;
    }

    /**
     * Sets hasUnread to true on every channel row whose pushId equals the token.
     */
    public static void markUnreadByPushId(Context context, String authToken) {
        ContentValues markReadContentValues = new ContentValues();
        markReadContentValues.put("hasUnread", true);
        RssDatabaseHelper.getInstance(context).getWritableDatabase().update(
                TABLE_CHANNEL,
                markReadContentValues,
                "pushId=?",
                new String[]{authToken}
        );
    }

    /**
     * Entries are written only for channels whose push id exists in the channel table and has a
     * non-null status. For a push id p with two events, this writes p.status, p.count = 2, and
     * p.message, p.received and p.relevantdate for indices 0 and 1, with the times as millisecond
     * strings.
     */
    public static void savePushStatus(Context context, KeyedDataSource data) throws JSONException {
        KeyValueStore store = Storage.open("rss_push");
        List<RssFeed> channels = new RssChannelStore(context).loadChannels();
        for (RssFeed channel : channels) {
            String pushId = channel.getAuthToken();
            if (hasChannelWithPushId(context, pushId) && data.getStatus(pushId) != null) {
                store.putString(pushId + ".status", data.getStatus(pushId));
                store.putString(pushId + ".count", "" + data.getEventCount(pushId));
                for (int i = 0; i < data.getEventCount(pushId); i++) {
                    store.putString(pushId + ".message." + i, data.optString(pushId, i));
                    store.putString(pushId + ".received." + i, "" + data.getTime(pushId, i).getMillis());
                    store.putString(pushId + ".relevantdate." + i, "" + data.optTime(pushId, i).getMillis());
                }
            }
        }
    }

    /**
     * Rebuilds the data written by savePushStatus. A missing count entry yields no messages, while
     * a missing received or relevantdate entry for an index below the count makes Long.valueOf
     * throw NumberFormatException. The status is passed through even when it is null.
     */
    public static KeyedDataSource loadPushStatus(String pushId) {
        KeyValueStore store = Storage.open("rss_push");

        String status = store.getString(pushId + ".status");
        String countString = store.getString(pushId + ".count");
        int cnt = (countString != null) ? Integer.valueOf(countString) : 0;

        Vector<RssPushMessage> messages = new Vector<>();
        for (int i = 0; i < cnt; i++) {
            String message = store.getString(pushId + ".message." + i);
            long recvStamp = Long.valueOf(store.getString(pushId + ".received." + i));
            long relevantStamp = Long.valueOf(store.getString(pushId + ".relevantdate." + i));
            messages.add(new RssPushMessage(message, new TalnolorDateTime().setMillis(recvStamp), new TalnolorDateTime().setMillis(relevantStamp)));
        }
        return new RssFeedDataSource(status, messages);
    }

    /**
     * Returns true as soon as any stored received time of a channel with a push id is later than
     * that id's .timestamp entry. A missing entry counts as 0. A JSONException ends the scan and
     * returns false.
     */
    public static boolean hasNewPushData(Context context) {
        RssChannelStore channelStore = new RssChannelStore(context);
        try {
            List<RssFeed> channels = channelStore.loadChannels();
            for (RssFeed channel : channels) {
                String pushId = channel.getAuthToken();
                if (!TextUtils.isEmpty(pushId)) {
                    KeyValueStore store = Storage.open("rss_push");
                    String lastTimestampStr = store.getString(pushId + ".timestamp");
                    long lastTimestamp;
                    if (lastTimestampStr == null) {
                        lastTimestamp = 0;
                    } else {
                        lastTimestamp = Long.valueOf(lastTimestampStr);
                    }
                    KeyedDataSource data = loadPushStatus(pushId);
                    for (int i = 0; i < data.getEventCount(pushId); i++) {
                        long recvStamp = data.getTime(pushId, i).getMillis();
                        if (recvStamp > lastTimestamp) {
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return false;
    }

    /**
     * Empties the whole rss_push store and sets pushId to NULL on every channel row, because the
     * update has no WHERE clause.
     */
    public void clearPushIds() {
        Storage.open("rss_push").clear();
        ContentValues clearPushIdValues = new ContentValues();
        clearPushIdValues.putNull(COL_CHANNEL_PUSH_ID);
        helper.getWritableDatabase().update(TABLE_CHANNEL, clearPushIdValues, null, null);
    }

    /**
     * Raises the stored timestamp to the latest received time of this id, and never lowers it.
     * With a stored 100 and received times 50 and 150, it writes 150, after which hasNewPushData
     * finds nothing newer for this id.
     */
    private void updatePushTimestamp(String authToken) {
        try {
            KeyValueStore store = Storage.open("rss_push");

            String lastTimestampStr = store.getString(authToken + ".timestamp");
            long lastTimestamp = (lastTimestampStr == null) ? 0 : Long.valueOf(lastTimestampStr);

            KeyedDataSource data = loadPushStatus(authToken);
            for (int i = 0; i < data.getEventCount(authToken); i++) {
                long recvStamp = data.getTime(authToken, i).getMillis();
                if (recvStamp > lastTimestamp) {
                    lastTimestamp = recvStamp;
                }
            }

            // The value is written even when no event was newer, which turns a missing entry into
            // 0.
            store.putString(authToken + ".timestamp", Long.toString(lastTimestamp));
        } catch (JSONException e) {
            // ignore
        }
    }

}
