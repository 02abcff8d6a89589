/*
 * Converts raw bytes and Java-serialized objects to and from Base64 text. serializeToBase64 writes
 * the object into an in-memory stream and encodes the result through encodeBytes. deserialize
 * decodes the text and reads back one object. Encoding writes no line breaks, and decoding uses
 * the default flags.
 */
package de.talnolor.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base64 text of bytes and of Java-serialized objects.
 */
public final class ByteArrayTools {

    private ByteArrayTools() {
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Null when the text is not Base64.
     */
    public static byte[] decodeBytes(String text) {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String serializeToBase64(Serializable object) throws NotSerializableException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (NotSerializableException e) {
            // This catch must come before the IOException one: NotSerializableException is an
            // IOException and would otherwise be wrapped.
            throw e;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Read only after the try block, because closing the ObjectOutputStream flushes its
        // buffered data into the byte stream.
        return encodeBytes(bytes.toByteArray());
    }

    public static Object deserialize(String base64) throws IOException, ClassNotFoundException {
        // Unlike decodeBytes, text that is not Base64 ends here in an IllegalArgumentException
        // rather than null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)))) {
            return in.readObject();
        }
    }
}
