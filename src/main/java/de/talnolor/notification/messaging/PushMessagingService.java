package de.talnolor.notification.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.notification.registration.PushRegistrationHandler;

import java.util.concurrent.CountDownLatch;

/**
 * The app's messaging service, called by Android's push service: a new token is stored and
 * registered, a received message is handed to PushMessageHandler.
 */
public class PushMessagingService extends FirebaseMessagingService implements PushMessageProcessingListener {

    /**
     * Replaced for each message, so both callbacks count down the latch of the most recent
     * message.
     */
    private CountDownLatch processed;

    @Override
    public void onNewToken(String token) {
        PushRegistrationHandler.getInstance().setRegistrationId(this, token);
    }

    /**
     * Returns once the handler has reported the message processed or failed.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Created before the handler starts, so a handler that reports synchronously still finds
        // its latch.
        processed = new CountDownLatch(1);
        new PushMessageHandler(this, this).onMessage(message.getData());
        try {
            // Blocks the calling thread until onSuccess or onError is called.
            processed.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so that the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onSuccess() {
        processed.countDown();
    }

    @Override
    public void onError() {
        processed.countDown();
    }
}
