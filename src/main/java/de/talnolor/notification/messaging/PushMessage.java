package de.talnolor.notification.messaging;

import android.content.Context;

import de.talnolor.app.MainConfig;

import java.util.Map;

/**
 * Represents a push message which is received.
 */
abstract class PushMessage {

    /**
     * Factory method for the creation of a push message.
     */
    static PushMessage create(Context context, Map<String, String> message) throws Exception {
        // HCI mode delivers unprefixed keys like "sid", while cloud mode prefixes them with
        // "data.".
        if (MainConfig.getInstance().isPushHciEnabled()) {
            return new PlainPushMessage(context, message);
        } else {
            return new PrefixedPushMessage(context, message);
        }
    }

    /**
     * The data key for the subscription id.
     */
    protected static String ACTION_KEY_SID;

    /**
     * The data key for the subscription type.
     */
    protected static String KEY_TYPE;

    /**
     * The data key for the display message.
     */
    protected static String KEY_MESSAGE;

    /**
     * The data key for the "nosound" flag.
     */
    protected static String KEY_NO_SOUND;


    protected Context context;
    protected Map<String, String> data;
    protected int subscriptionType;

    private int subscriptionId;

    /**
     * The id is parsed before the type, so a message with both fields bad reports the invalid id.
     */
    protected PushMessage(Context ctx, Map<String, String> msg) throws Exception {
        this.context = ctx;
        this.data = msg;

        // subscription id, has to be a integer as we're using it
        // for notification ids
        parseSubscriptionId();

        // subscription type, used to create the correct notification action
        parseSubscriptionType();
    }

    private void parseSubscriptionId() throws Exception {
        try {
            // A missing sid gives null, and parseInt(null) throws NumberFormatException, so it is
            // reported as invalid.
            this.subscriptionId = Integer.parseInt(data.get(ACTION_KEY_SID));
        } catch (NumberFormatException e) {
            throw new Exception("Invalid Subscription ID: " + data.get(ACTION_KEY_SID));
        }
    }

    private void parseSubscriptionType() throws Exception {
        try {
            this.subscriptionType = Integer.parseInt(data.get(KEY_TYPE));
            // The range check keeps the type between 0 and 5. Every switch on it relies on this
            // range.
            if (this.subscriptionType < 0 || this.subscriptionType > 5) {
                throw new Exception("Unknown Subscription Type: " + this.subscriptionType);
            }
        } catch (NumberFormatException e) {
            throw new Exception("Invalid Subscription Type: " + data.get(KEY_TYPE));
        }
    }

    /**
     * Get the subscription ID.
     */
    String getSubscriptionId() {
        // Returns the raw string, not the parsed int, for example "0042" for id 42.
        return data.get(ACTION_KEY_SID);
    }

    /**
     * Get the subscription type.
     */
    int getSubscriptionType() {
        return this.subscriptionType;
    }

    /**
     * Returns the notification id for this notification.
     */
    int getNotificationId() {
        return this.subscriptionId;
    }

    /**
     * Returns, whether this push should be played with sound or not.
     */
    boolean isSoundEnabled() {
        // Sound is on unless the flag equals exactly "1". A missing key means sound is on.
        return !("1".equals(data.get(KEY_NO_SOUND)));
    }

    /**
     * Get the action for the notification.
     */
    protected abstract String getAction();

    /**
     * Get the text for the notification.
     */
    protected abstract String getText();

    /**
     * Returns the flags which control the notification display.
     */
    int getDisplayFlags() {
        boolean cloudLogin = MainConfig.getInstance().getBooleanOption("FORCE_CLOUD_LOGIN", false);

        // The value 4 keeps only the light default, dropping sound and vibration. It applies only
        // with forced cloud login and nosound set.
        return (cloudLogin && !isSoundEnabled()) ? 4 : 7;
    }
}
