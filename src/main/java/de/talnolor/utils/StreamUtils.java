package de.talnolor.utils;

import de.talnolor.data.callback.SubscriptionListener;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies until the end of input; both streams stay open. Returns the number of bytes copied.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        // read can return fewer bytes than the buffer holds, so only the bytes read are written.
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            // A long keeps the count right for copies over 2 GB.
            total += read;
        }
        // Flushed so buffered output reaches its target, but neither stream is closed.
        output.flush();
        return total;
    }

    /**
     * Copies like {@link #copyStream(InputStream, OutputStream)}; the listener has no progress
     * callback, so the expected size only serves the caller's bookkeeping.
     */
    public static long copyStreamWithProgress(InputStream input, OutputStream output, SubscriptionListener listener,
                                              int expectedSize) throws IOException {
        return copyStream(input, output);
    }
}
