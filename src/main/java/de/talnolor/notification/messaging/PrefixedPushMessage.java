/*
 * Reads push payloads whose fields carry a "data." prefix; PushMessage.create builds this variant
 * when HCI push is disabled. Like the plain variant, its static initializer writes the key names
 * into the base class's static fields that the base constructor reads. getText builds its text
 * from other payload fields when the message is absent or not used for the type. getAction maps
 * each subscription type to the same action strings as the plain variant.
 */
package de.talnolor.notification.messaging;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;

import java.util.Map;

/**
 * Represents a push message with prefixed keys.
 */
class PrefixedPushMessage extends PushMessage {

    static {
        ACTION_KEY_SID = "data.sid";
        // The type is read from "data.stype", not "data.type".
        KEY_TYPE = "data.stype";
        KEY_MESSAGE = "data.message";
        KEY_NO_SOUND = "data.nosound";
    }

    protected PrefixedPushMessage(Context context, Map<String, String> data) throws Exception {
        super(context, data);
    }

    @Override
    protected String getText() {
        switch (subscriptionType) {
            case 0:
            case 3:
                String text = data.get(KEY_MESSAGE);

                // For connection types 0 and 3, an explicit message wins. Only when it is missing
                // is the text formatted from origin and destination, and either of those is passed
                // on as null if absent.
                if (text == null) {
                    String origin = data.get("data.origin");
                    String destination = data.get("data.destination");

                    text = String.format(context.getString(R.string.haf_push_noti_text_con), origin, destination);
                }
                return text;

            // RSS and line types never read data.message. Their text always comes from a resource
            // format filled with data.feed or data.text.
            case 1:
                // rss
                return String.format(context.getString(R.string.haf_push_noti_text_rss), data.get("data.feed"));

            case 2:
                // line
                return String.format(context.getString(R.string.haf_push_noti_text_line), data.get("data.text"));
        }
        // Only types 4 and 5 reach this line, because the constructor limits the type to 0 to 5.
        // They get an empty text rather than null.
        return "";
    }

    /**
     * Types 4 and 5 open the subscription message list.
     */
    @Override
    protected String getAction() {
        // create action based on subscription type
        switch (subscriptionType) {
            case 0:
                if (MainConfig.getInstance().isPushListOpensDetails()) {
                    return "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS";
                } else {
                    return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";
                }

            case 1:
                return "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION";

            case 3:
                if (MainConfig.getInstance().isPushListIntervalOpensOverview()) {
                    return "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS";
                } else {
                    return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";
                }

            case 2:
                return "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION";

            case 4:
            case 5:
                return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";

            default:
                return null;
        }
    }
}
