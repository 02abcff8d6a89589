/*
 * Decodes the standard encoded polyline format into GeoPoints, where each coordinate pair is
 * stored as a change from the previous one.
 */
package de.talnolor.utils;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.GeoPoint;

/**
 * Decodes an encoded polyline string into a List of GeoPoint objects.
 */
public final class PolylineDecoder {

    public static List<GeoPoint> decode(final String encodedPath) {
        // Null or empty input returns null, not an empty list.
        if (encodedPath == null || encodedPath.equals("")) {
            return null;
        }
        int len = encodedPath.length();
        final List<GeoPoint> path = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                // Each character minus 63 gives five data bits, least significant group first, and
                // a value of 0x20 or more means more groups follow. For example, 'A' gives 2, a
                // single group.
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit marks a negative number: a result of 2 adds 1, and a result of 1 adds
            // -1.
            lat += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

            result = 0;
            shift = 0;
            do {
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += (result & 1) != 0 ? ~(result >> 1) : result >> 1;

            path.add(new GeoPoint(lat * 10, lng * 10));
        }

        return path;
    }
}
