/*
 * Reads push payloads whose fields use bare keys; PushMessage.create picks this class when HCI
 * push is enabled. Its static initializer writes the key names into the base class's static
 * fields, and the base constructor uses them to parse the id and type. getText returns the message
 * field, and getAction maps the subscription type to an action string.
 */
package de.talnolor.notification.messaging;

import android.content.Context;

import de.talnolor.app.MainConfig;

import java.util.Map;

/**
 * Represents a push message with plain keys.
 */
class PlainPushMessage extends PushMessage {

    static {
        // These assignments run once, when this class is initialized. That happens before its
        // first constructor runs, so the base constructor's parse methods already read "sid" and
        // "type".
        ACTION_KEY_SID = "sid";
        KEY_TYPE = "type";
        KEY_MESSAGE = "message";
        KEY_NO_SOUND = "nosound";
    }

    protected PlainPushMessage(Context context, Map<String, String> data) throws Exception {
        super(context, data);
    }

    @Override
    protected String getText() {
        // Returns the raw field with no fallback, so a payload without "message" gives null text.
        return data.get(KEY_MESSAGE);
    }

    @Override
    protected String getAction() {
        // create action based on subscription type
        switch (subscriptionType) {
            // Types 0 and 3 each choose between details and the message list using two different
            // MainConfig switches. The default case cannot be reached because the base constructor
            // rejects types outside 0 to 5.
            case 0:
                if (MainConfig.getInstance().isPushListOpensDetails()) {
                    return "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS";
                } else {
                    return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";
                }

            case 1:
                return "de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION";

            case 2:
                return "de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION";

            case 3:
                if (MainConfig.getInstance().isPushListIntervalOpensOverview()) {
                    return "de.talnolor.notification.NotificationAction.SHOW_CONNECTION_DETAILS";
                } else {
                    return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";
                }

            case 4:
            case 5:
                return "de.talnolor.notification.NotificationAction.SHOW_SUBSCRIPTION_MESSAGES";

            default:
                return null;
        }
    }
}
