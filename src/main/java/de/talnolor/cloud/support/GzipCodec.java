/*
 * Compresses and decompresses whole byte arrays in memory with GZIP. Each method builds its
 * streams per call, so no state is shared between calls. Any IOException is rethrown as an
 * IllegalStateException, so callers need not handle checked exceptions.
 */
package de.talnolor.cloud.support;

import de.talnolor.utils.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Wraps GZIP compression and decompression.
 */
public class GzipCodec {

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bos;
        GZIPOutputStream gos = null;
        try {
            bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            gos.flush();
            gos.close(); // gos must be closed before calling
                         // bos.toByteArray()
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // On the failure path this releases the stream that the try block could not close.
            StreamUtils.closeQuietly(gos);
        }
    }

    public static byte[] decompress(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPInputStream gis = null;
        try {
            bos = new ByteArrayOutputStream();
            // The constructor reads the GZIP header, so input that is not GZIP data fails here
            // with an IOException, including an empty array, and is rethrown as
            // IllegalStateException.
            gis = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] b = new byte[256];
            int length;
            // read returns -1 at end of stream and at most 256 bytes per call; for example, 600
            // decompressed bytes might arrive as 256, 256 and 88.
            while ((length = gis.read(b)) >= 0) {
                bos.write(b, 0, length);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            StreamUtils.closeQuietly(gis);
        }
    }

}
