/*
 * WearBootstrap.readConfig starts this by opening the channel's input stream; the answer is
 * written only after that input has been read and the download has finished. The channel field is
 * shared with ChannelWriter, which reads its node id and path for its own messages. The input
 * stream is closed after both success and failure, and errors never reach the watch as codes.
 */
package de.talnolor.wear;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.ChannelClient;

import de.talnolor.app.NetworkException;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads one line from the watch, fetches it and writes the result back on the same channel.
final class ChannelReader implements WearManager.ResultCallback<InputStream> {
    final Context context;
    final WearManager manager;
    final ChannelClient.Channel channel;

    ChannelReader(final Context context, final WearManager manager, final ChannelClient.Channel channel) {
        this.context = context;
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void onResult(InputStream input) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input));
            // Only the first line is read, so the sender must end the URL with a newline or close
            // its side. readLine returns null if the stream ends before any characters arrive.
            String configUrl = reader.readLine();
            try {
                // The download runs on the thread that delivers the input stream. On
                // NetworkException nothing is written back and the output stream is never opened.
                byte[] jsonBytes = HttpTransportFactory.create(context).getBytes(configUrl);
                manager.openOutputStream(channel, new ChannelWriter(this, jsonBytes));
            } catch (NetworkException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            // Read failures are only logged, and only in debug builds; no error code is sent to
            // anyone.
            if (AppUtils.isDebugBuild()) {
                String message = "Could not read message from smartwatch to given node.\n" +
                        "Node ID: " + channel.getNodeId() + "\n" +
                        "Path: " + channel.getPath() + "\n" +
                        "Error message: " + e.getMessage() + "\n" +
                        "Error cause: " + e.getCause();
                Log.w("TEMP", message);
            }
        } finally {
            // Runs after success and after failure, so the channel input is released either way.
            try {
                if (input != null) {
                    input.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                if (AppUtils.isDebugBuild()) {
                    String message = "onChannelOpened: onResult: Could not close buffered reader.\n" +
                            "Node ID: " + channel.getNodeId() + "\n" +
                            "Path: " + channel.getPath() + "\n" +
                            "Error message: " + e.getMessage() + "\n" +
                            "Error cause: " + e.getCause();
                }
            }
        }
    }

    /**
     * Failures to open the input stream, code 1 or 3, are ignored.
     */
    @Override
    public void onError(int error) {

    }
}
