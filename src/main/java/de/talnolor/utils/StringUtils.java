/*
 * Decodes a slice of a byte array, length bytes from offset, as UTF-8 or as Latin-1 text.
 */
package de.talnolor.utils;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static String decodeUtf8(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8);
    }

    public static String decodeLatin1(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.ISO_8859_1);
    }
}
