/*
 * Reads the whole reply on the session executor into a byte array, stores it in session.result and
 * then signals success. Failures become NetworkExceptions that carry the session URL.
 */
package de.talnolor.request;

import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class StreamReadTask implements Runnable {

    final StreamCallback owner;
    final InputStream stream;

    StreamReadTask(StreamCallback owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void run() {
        // read data from channel into a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];

            int read;
            // Reads in chunks of up to 1024 bytes until end of stream, so a 2500-byte reply could
            // arrive as 1024, 1024 and 452 bytes.
            while ((read = stream.read(buffer)) != -1) {

                bos.write(buffer, 0, read);
            }
            // Stored before onSuccess so that the thread woken by it finds the result.
            owner.session.result = bos.toByteArray();
            bos.close();

            owner.callback.onSuccess();
        } catch (OutOfMemoryError e) {
            owner.callback.onError(new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_OUT_OF_MEMORY, e.toString(), owner.session.url));
        } catch (Exception e) {
            owner.callback.onError(new NetworkException(TalnolorDataTypes.NetworkStatuscodes.ERROR_STREAM_READ, e, owner.session.url));
        }

    }
}
