/*
 * Writes the downloaded payload to the channel's output stream once WearManager.openOutputStream
 * delivers it, then closes the stream. It keeps the ChannelReader only to read the channel's node
 * id and path in its debug messages. Write and close failures produce no callback or error code,
 * so the other side sees only the stream ending.
 */
package de.talnolor.wear;

import de.talnolor.utils.AppUtils;

import java.io.IOException;
import java.io.OutputStream;

class ChannelWriter implements WearManager.ResultCallback<OutputStream> {
    final ChannelReader reader;
    final byte[] payload;

    ChannelWriter(ChannelReader reader, byte[] payload) {
        this.reader = reader;
        this.payload = payload;
    }

    @Override
    public void onResult(OutputStream byteStream) {
        try {
            // The whole array goes out in one call; an empty array writes nothing, and the stream
            // is simply closed.
            byteStream.write(payload);
        } catch (IOException e) {
            if (AppUtils.isDebugBuild()) {
                String message = "writeDataToChannel: onResult: ioexception \n Could not send message from smartwatch to given node.\n" +
                        "Node ID: " + reader.channel.getNodeId() + "\n" +
                        "Path: " + reader.channel.getPath() + "\n" +
                        "Error message: " + e.getMessage() + "\n" +
                        "Error cause: " + e.getCause();
            }
        } finally {
            // Closing here ends the channel output even after a failed write, so the peer's read
            // does not wait forever.
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    if (AppUtils.isDebugBuild()) {
                        String message = "writeDataToChannel: onResult: ioexception \n Could not close Output Stream from smartwatch to given node.\n" +
                                "Node ID: " + reader.channel.getNodeId() + "\n" +
                                "Path: " + reader.channel.getPath() + "\n" +
                                "Error message: " + e.getMessage() + "\n" +
                                "Error cause: " + e.getCause();
                    }
                }
            }
        }
    }

    /**
     * Failures to open the output stream are dropped without notice.
     */
    @Override
    public void onError(int error) {

    }
}
