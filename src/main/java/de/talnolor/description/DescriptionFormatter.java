/*
 * Builds localized accessibility-style descriptions from string resources. getHistoryDescription
 * formats a stored connection request's endpoints, option summary and favorite flag.
 * getMessageDescription picks a plain or clickable template, fills in a style label from
 * getMessageStyleText and the message text, and converts the HTML result into a spannable.
 */
package de.talnolor.description;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ConnectionOptionsDescription;
import de.talnolor.utils.ViewHelper;

public class DescriptionFormatter {

    /**
     * creates a language specific description for a history item
     *
     * @param context      the Android context
     * @param historyEntry a StoredEntry
     * @return a localized short description, or null if the entry holds no connection request
     */
    public static <T extends RequestParams> String getHistoryDescription(Context context,
                                                                         StoredEntry<T> historyEntry) {
        // Any other request type, or a null value, yields null, so callers must handle a missing
        // description.
        if (!(historyEntry.getValue() instanceof ConnectionRequest)) {
            return null;
        }

        ConnectionRequest request = (ConnectionRequest) historyEntry.getValue();
        String options = new ConnectionOptionsDescription(context, request).getOptionsDescription();
        // The yes/no strings come from a different R class than the template below.
        String isFavorite = context.getString(historyEntry.isFavorite()
                ? de.talnolor.android.R.string.haf_yes
                : de.talnolor.android.R.string.haf_no );

        // Template arguments in order: start label, target label, options text, favorite text.
        return context.getString(R.string.haf_descr_connectionrequest_history_item,
                request.getStartLocation().getLabel(),
                request.getTarget().getLabel(),
                options,
                isFavorite);
    }

    public static CharSequence getMessageDescription(Context context,
                                                     TalnolorDataTypes.MessageStyleType style,
                                                     String messageText,
                                                     boolean isClickable) {
        // Clickable messages use a separate template, so the description can tell the user the
        // message can be activated.
        int descrMessageResId = isClickable ? R.string.haf_descr_messaging_clickable : R.string.haf_descr_messaging;


        return ViewHelper.htmlToSpannable(
                context,
                context.getString(descrMessageResId,
                        getMessageStyleText(context, style),
                        messageText),
                true);
    }

    private static String getMessageStyleText(Context context, TalnolorDataTypes.MessageStyleType style) {
        // The default label is used for a null style and for any style other than the three
        // handled cases.
        int msgTypeResId = R.string.haf_descr_messaging_default;
        if (style != null) {
            switch (style){
                case CRITICAL:
                    msgTypeResId = R.string.haf_descr_messaging_critical;
                    break;
                case INFO:
                    msgTypeResId = R.string.haf_descr_messaging_info;
                    break;
                case ANNOUNCEMENT:
                    msgTypeResId = R.string.haf_descr_messaging_announcement;
                    break;
            }
        }
        return context.getString(msgTypeResId);
    }
}
