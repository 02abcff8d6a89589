package de.talnolor.request;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes.NetworkStatuscodes;
import de.talnolor.utils.AppUtils;
import de.talnolor.wear.WearManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Handles a network session that is tunneled through a wearable channel.
 *
 */
public class WearNetworkSession extends AsyncHttpClient {

    private final WearManager wearClient;
    com.google.android.gms.wearable.ChannelClient.Channel channel;
    Executor executor;

    WearNetworkSession(Context context) {
        super(context);

        wearClient = WearManager.getInstance(context);
        // A single thread runs all stream reads and writes, so they execute one at a time in
        // submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public byte[] performRequest(String url) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);

        sendRequest(url, new LatchCallback(this, latch));

        latch.await();
        return result;
    }

    /**
     * sendRequest sends a request through a channel to the connected node.
     * <p>
     * Via a channel, the data is transmitted in two phases. First in a write phase, the request is sent as an OutputStream,
     * and in a reading phase the response is read as an InputStream.
     *
     * @param origReq  the request to send
     * @param callback notified when the request finished or failed
     */
    private void sendRequest(String origReq, WearSessionCallback callback) {

        // When isCancelled is true (the session is cancelled), the request is not tunneled and the
        // callback is notified of the cancel, so the latch in performRequest is released.
        if (isCancelled()) {
            callback.onError(new NetworkException(NetworkStatuscodes.ERROR_KILLME, "cancel", origReq));
            return;
        }

        if (AppUtils.isDebugBuild())
            Log.e("URL", origReq);

        openChannel(new OpenChannelCallback(this, callback));

    }

    private void openChannel(WearSessionCallback callback) {
        wearClient.openChannel(followRedirect(), new AssetCallback(this, callback));
    }

    private String followRedirect() {
        // The timestamp gives each channel a distinct path.
        return "/talnolor/internetaccess/" + System.currentTimeMillis();
    }

    void openInputStream(WearSessionCallback callback) {
        wearClient.openInputStream(channel, new StreamCallback(this, callback));
    }

    void openOutputStream(WearSessionCallback callback) {
        String message = this.url;

        // The request URL stored in the session is sent as the message body.
        wearClient.openOutputStream(channel, new WriteCallback(this, callback, message));
    }

    @Override
    public synchronized void cancelAll() {
        // Status 4 is the same value the callbacks use when they abort because isCancelled turned
        // true.
        closeChannel(4);
        super.cancelAll();
    }

    synchronized void closeChannel(int status) {

        if (channel != null) {
            wearClient.closeChannel(channel, status);


        }
    }

    /**
     * WearSessionCallback which is used in sendRequest to use callback results
     */
    public interface WearSessionCallback {

        void onSuccess();

        void onError(Exception e);
    }

}
