/*
 * Holds either a station board request or a connection request and turns it into a shortcut title,
 * a label and a launch intent for the TalnolorApp class. The constructor fixes the kind code, 1
 * for station board and 2 for connection, and the text methods read the matching request by it.
 * The chained setters add time, search and dynamic-shortcut flags, which createIntent copies into
 * the intent extras.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.talnolor.android.R;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.main.TalnolorApp;

public class ShortcutIntentData {

    private final StationBoardRequest journeyRequest;
    private final ConnectionRequest connectionRequest;
    /**
     * 1 when built from a station board request, 2 when built from a connection request; the
     * request field of the other kind stays null.
     */
    private final int kind;
    private boolean withSearch;
    private boolean withTime;
    private String dynamicKey;
    private String dynamicType;

    public ShortcutIntentData(StationBoardRequest journeyRequest) {
        this.journeyRequest = journeyRequest;
        connectionRequest = null;
        kind = 1;
    }

    public ShortcutIntentData(ConnectionRequest connectionRequest) {
        journeyRequest = null;
        this.connectionRequest = connectionRequest;
        kind = 2;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle(Context context) {
        switch (kind) {
            default:
                return "";

            case 1:
                // The suffix follows the request's active flag: an active request gets the
                // departure string, any other the arrival string.
                String postfix = context.getString(journeyRequest.isActive()
                        ? de.talnolor.common.R.string.haf_shortcut_editor_screen_depart
                        : de.talnolor.common.R.string.haf_shortcut_editor_screen_arrival);
                return journeyRequest.getStartLocation().getLabel() + " - " + postfix;

            case 2:
                // The start label, the arrow resource string and the target label, separated by
                // single spaces.
                return connectionRequest.getStartLocation().getLabel()
                        + " " + context.getString(de.talnolor.android.R.string.haf_arrow_right) + " "
                        + connectionRequest.getTarget().getLabel();
        }
    }

    public String getLabel() {
        switch (kind) {
            default:
                return "";

            case 1:
                // A station board shortcut is labelled by its start location, a connection
                // shortcut by its target.
                return journeyRequest.getStartLocation().getLabel();

            case 2:
                return connectionRequest.getTarget().getLabel();
        }
    }

    public ShortcutIntentData setWithTime(boolean withTime) {
        this.withTime = withTime;
        return this;
    }

    public ShortcutIntentData setWithSearch(boolean withSearch) {
        this.withSearch = withSearch;
        return this;
    }

    public ShortcutIntentData setDynamicKey(String dynamicKey, ShortcutType type) {
        this.dynamicKey = dynamicKey;
        // Only the enum constant's name is kept, as a string for the intent extras.
        this.dynamicType = type.name();
        return this;
    }

    public Intent createIntent(Context context) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        launchIntent.setClass(context, TalnolorApp.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        // The source code repeats the kind: 2 when a connection request is present, otherwise 1.
        bundle.putInt("de.talnolor.android.source", connectionRequest != null ? 2 : 1);
        // The request travels as its serialized string form, taken from whichever request is set.
        bundle.putString("de.talnolor.android.requestdata", connectionRequest != null ? connectionRequest.serialize() : journeyRequest.serialize());
        bundle.putBoolean("de.talnolor.android.time", withTime);
        bundle.putBoolean("de.talnolor.android.search", withSearch);
        // Key and type are written only after setDynamicKey has set both.
        if (dynamicType != null && dynamicKey != null) {
            bundle.putString("de.talnolor.android.dynamicshortcut.key", dynamicKey);
            bundle.putString("de.talnolor.android.dynamicshortcut.type", dynamicType);
        }

        launchIntent.putExtras(bundle);

        return launchIntent;
    }
}
