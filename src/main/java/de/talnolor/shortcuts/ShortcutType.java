/*
 * Defines three launcher shortcut kinds and turns a stored candidate into a launcher ShortcutInfo.
 * keyFor builds the key for each kind. configureBuilder either parses the candidate's payload as a
 * station board or connection request, or looks up the take-me-there entry by key. It wraps the
 * result in ShortcutIntentData and sets the short label, long label, icon and intent on the
 * builder. A false return means the candidate could not become a shortcut and the builder was left
 * untouched.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

import de.talnolor.android.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;

/**
 * Kinds of launcher shortcut, stored by name. The key tells entries of one kind apart; station
 * boards and connections keep their serialized request as payload.
 */
public enum ShortcutType implements ShortcutBuilderConfigurer {
    TAKE_ME_THERE,
    STATION_TABLE,
    CONNECTION;

    /**
     * Must match findTakeMeThere, which compares the key with String.valueOf of each store id; for
     * example, store id 7 gives the key "7".
     */
    public static String keyFor(TakeMeThereItem item) {
        return String.valueOf(item.getStoreId());
    }

    /**
     * Start label and active flag joined by a bar; for example, a start labelled Central gives
     * "Central|true" or "Central|false".
     */
    public static String keyFor(StationBoardRequest request) {
        return request.getStartLocation().getLabel() + "|" + request.isActive();
    }

    /**
     * Start and target labels joined by a bar; for example, start A and target B give "A|B".
     */
    public static String keyFor(ConnectionRequest request) {
        return request.getStartLocation().getLabel() + "|" + request.getTarget().getLabel();
    }

    @Override
    public boolean configureBuilder(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder) {
        ShortcutIntentData data;
        int icon;
        switch (this) {
            case STATION_TABLE:
                StationBoardRequest board = RequestParams.parseAs(StationBoardRequest.class, candidate.getPayload());
                // A payload that does not parse as this request type rejects the candidate.
                if (board == null) {
                    return false;
                }
                data = new ShortcutIntentData(board);
                icon = R.mipmap.haf_icon_station;
                break;
            case CONNECTION:
                ConnectionRequest connection = RequestParams.parseAs(ConnectionRequest.class, candidate.getPayload());
                if (connection == null) {
                    return false;
                }
                data = new ShortcutIntentData(connection);
                icon = R.mipmap.haf_icon_connection;
                break;
            // TAKE_ME_THERE lands here. Its payload is not read; the entry is looked up by key and
            // becomes a connection request built only from the entry's location, so it uses the
            // connection icon.
            default:
                TakeMeThereItem item = findTakeMeThere(candidate.getKey());
                if (item == null || item.getLocation() == null) {
                    return false;
                }
                data = new ShortcutIntentData(new ConnectionRequest(null, item.getLocation(), null));
                icon = R.mipmap.haf_icon_connection;
                break;
        }
        // Each kind tags the intent with its key and this type before the labels are taken from
        // the data.
        data.setDynamicKey(candidate.getKey(), this).setWithSearch(true);
        builder.setShortLabel(data.getLabel())
                .setLongLabel(data.getTitle(context))
                .setIcon(Icon.createWithResource(context, icon))
                .setIntent(data.createIntent(context));
        return true;
    }

    private static TakeMeThereItem findTakeMeThere(String key) {
        // Linear scan over all stored items; returns null when no store id matches the key.
        for (TakeMeThereItem item : TakeMeThereStore.getInstance().getAllItems()) {
            if (key.equals(String.valueOf(item.getStoreId()))) {
                return item;
            }
        }
        return null;
    }
}
