package de.talnolor.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * String and byte helpers: splitting and joining, UTF-8/Latin-1 conversion, "key=value" property
 * lines and the reversed binary strings of product bit fields.
 */
public final class StringTools {

    /**
     * No instances; every member is static.
     */
    private StringTools() {
    }

    /**
     * Splits at every character of separators. Inner empty fields are kept, trailing empty fields
     * are dropped; null or empty input gives an empty array.
     */
    public static String[] split(String s, String separators) {
        List<String> parts = new ArrayList<>();
        if (s != null) {
            int start = 0;
            for (int i = 0; i < s.length(); i++) {
                // Each character of separators is a separator on its own, so ",;" splits at either
                // character, never only at the pair.
                if (separators.indexOf(s.charAt(i)) >= 0) {
                    parts.add(s.substring(start, i));
                    start = i + 1;
                }
            }
            // The field after the last separator is always added, so text without separators comes
            // back whole in one element.
            parts.add(s.substring(start));
        }
        int size = parts.size();
        // Only trailing empty fields are removed: "a,,b,," gives ["a", "", "b"], and "" gives an
        // empty array.
        while (size > 0 && parts.get(size - 1).isEmpty()) {
            size--;
        }
        return parts.subList(0, size).toArray(new String[0]);
    }

    public static String[] splitLines(String s) {
        return split(s, "\n");
    }

    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * Joins with line breaks, the counterpart of {@link #splitLines(String)}.
     */
    public static String join(String... parts) {
        return join(parts, "\n");
    }

    public static byte[] toUtf8Bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String toUtf8String(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String toLatin1String(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * Decodes UTF-8, leaving out a leading byte order mark.
     */
    public static String decodeUtf8WithoutBom(byte[] data) {
        int offset = 0;
        // Bytes are signed in Java, so each is masked with 0xff before it is compared with the
        // UTF-8 byte order mark EF BB BF.
        if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            offset = 3;
        }
        return new String(data, offset, data.length - offset, StandardCharsets.UTF_8);
    }

    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // copyOf pads the tail with zeros, and arraycopy then fills that tail with second.
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Reads "key=value" lines; lines without '=' are skipped, the value is everything after the
     * first '='.
     */
    public static Hashtable<String, String> parseProperties(String s) {
        Hashtable<String, String> result = new Hashtable<>();
        for (String line : split(s, "\n")) {
            // Drops the carriage return of a CRLF line end so that it does not end up in the
            // value.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            int pos = line.indexOf('=');
            // pos > 0 also skips lines that start with '=', which would give an empty key. A later
            // duplicate key overwrites the earlier value.
            if (pos > 0) {
                result.put(line.substring(0, pos), line.substring(pos + 1));
            }
        }
        return result;
    }

    public static Hashtable<String, String> parseProperties(byte[] data) {
        return parseProperties(decodeUtf8WithoutBom(data));
    }

    public static Hashtable<String, String> parsePropertiesString(String s) {
        return parseProperties(s);
    }

    /**
     * Bit 0 first: 5 gives "101", 6 gives "011", 0 gives "0".
     */
    public static String toReversedBinaryString(int bits) {
        // A negative int gives all 32 digits, so bit 31 comes last and parseReversedBinary reads
        // it back.
        return new StringBuilder(Integer.toBinaryString(bits)).reverse().toString();
    }

    /**
     * The inverse of {@link #toReversedBinaryString(int)}; null or empty gives 0, every character
     * other than '1' counts as a cleared bit.
     */
    public static int parseReversedBinary(String s) {
        int bits = 0;
        if (s != null) {
            // Characters past the 32nd are ignored. A '1' at index 31 sets the sign bit.
            for (int i = 0; i < s.length() && i < 32; i++) {
                if (s.charAt(i) == '1') {
                    bits |= 1 << i;
                }
            }
        }
        return bits;
    }

    /**
     * "#rrggbb" of a colour int, alpha left out.
     */
    public static String toHexColor(int color) {
        // The mask drops alpha and %06x pads to six digits: 0x8000ff00 gives "#00ff00".
        return String.format(Locale.ROOT, "#%06x", color & 0xffffff);
    }

    /**
     * Runs of whitespace become one space; leading and trailing whitespace is removed.
     */
    public static String collapseSpaces(String s) {
        return s == null ? null : s.trim().replaceAll("\\s+", " ");
    }

    public static int identity(int value) {
        return value;
    }
}
