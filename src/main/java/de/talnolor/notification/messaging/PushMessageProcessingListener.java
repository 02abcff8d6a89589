package de.talnolor.notification.messaging;

/**
 * Told whether PushMessageHandler could process a received push message.
 */
public interface PushMessageProcessingListener {

    /**
     * Either call releases PushMessagingService, which waits for one per message.
     */
    void onSuccess();

    void onError();
}
