/*
 * Sends the request text over the channel on the session executor, reports the outcome to the
 * callback, then closes the stream.
 */
package de.talnolor.request;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

class WriteTask implements Runnable {

    final WriteCallback owner;
    final OutputStream stream;

    WriteTask(WriteCallback owner, OutputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        OutputStream outputStream = null;

        try {
            outputStream = stream;
            // getBytes without a charset encodes with the platform default charset.
            outputStream.write(owner.message.getBytes());
            // Success is reported before the finally block closes the stream, so the read phase
            // can start while the stream is still open.
            owner.callback.onSuccess();
        } catch (IOException e) {
            // The log reads the node ID and path from session.channel, which was set when the
            // channel opened.
            Log.w(WearNetworkSession.class.getSimpleName(), "writeDataToChannel: onResult: ioexception \n " + "Could not send message from smartwatch to given node." + "\nNode ID: " + owner.session.channel.getNodeId() + "\nPath: " + owner.session.channel.getPath() + "\nError message: " + e.getMessage() + "\nError cause: " + e.getCause(), e);
            owner.callback.onError(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // A failed close is only logged; the outcome already reported stands.
                    Log.w(WearNetworkSession.class.getSimpleName(), "writeDataToChannel: onResult: ioexception \n " + "Could not close Output Stream from smartwatch to given node." + "\nNode ID: " + owner.session.channel.getNodeId() + "\nPath: " + owner.session.channel.getPath() + "\nError message: " + e.getMessage() + "\nError cause: " + e.getCause(), e);
                }
            }
        }
    }


}
