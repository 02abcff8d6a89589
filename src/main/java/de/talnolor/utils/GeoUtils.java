package de.talnolor.utils;

import java.util.Comparator;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;

/**
 * some simple algorithms for coordinates
 */
public class GeoUtils {

    /**
     * Earth's equatorial circumference in m
     */
    public static double earthCircumference = 40075016.68557849;

    /**
     * Calculate distance between two geographical locations. Result is rough approximation (+/- meters).
     * Use only to compare locations against each other in a short range (ie. sorting)
     *
     * @return distance in meters
     */
    public static int distanceMeters(GeoPoint a, GeoPoint b) {
        // Equal points return 0 straight away; otherwise rounding could push the acos argument
        // slightly above 1 and give NaN.
        if (a.equals(b)) {
            return 0;
        }
        /* get coordinates as radians */
        double lat1 = a.getLatitudeE6() * 0.017453292f / 1000000.0;
        double lat2 = b.getLatitudeE6() * 0.017453292f / 1000000.0;
        // This is the longitude difference in radians; the factor converts degrees, and dividing
        // by 1e6 undoes the E6 scaling.
        double dLon = (a.getLongitudeE6() - b.getLongitudeE6()) * 0.017453292f / 1000000.0;
        /* distance,radius of earth = 6378.137km at equator */
        return (int) (6378137.0 * Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
    }

    /**
     * Convenience class for sorting
     */
    public static class DistanceComparator implements Comparator {

        private final GeoPoint origin;

        public DistanceComparator(GeoPoint locationE6) {
            this.origin = locationE6;
        }

        @Override
        public int compare(Object l1, Object l2) {
            return compareByDistance((Place) l1, (Place) l2);
        }

        public int compareByDistance(Place l1, Place l2) {

            // distanceMeters never returns a negative value, so abs leaves it unchanged. The
            // subtraction stays far from int overflow for distances on Earth.
            int dis1 = Math.abs(distanceMeters(origin, l1.getCoordinates()));
            int dis2 = Math.abs(distanceMeters(origin, l2.getCoordinates()));
            return dis1 - dis2;
        }
    }

    /**
     * Calculates initial bearing in degrees from a to b
     * <p/>
     * The final bearing will differ from the initial bearing by varying degrees
     * according to distance and latitude.
     *
     * @param a GeoPoint
     * @param b GeoPoint
     * @return Bearing in degrees N
     */
    public static double bearingDegrees(GeoPoint a, GeoPoint b) {
        /* bearing from a to b:  φ1,λ1 to φ2,λ2:
         * atan2( sin λ2−λ1 ⋅ cos φ2 , cos φ1 ⋅ sin φ2 − sin φ1 ⋅ cos φ2 ⋅ cos λ2−λ1 )
         */
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lon1 = Math.toRadians(a.getLongitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double lon2 = Math.toRadians(b.getLongitudeE6() / 1E6);
        double y = Math.sin(lon2 - lon1) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1);
        double degreesFromNorth = Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180..180; adding 360 and taking the modulo maps it to 0..360, so -90
        // becomes 270.
        return (degreesFromNorth + 360) % 360;
    }

    /**
     * Return the coordinates of end point, given a start point, a bearing and a distance.
     *
     * @param from                 coordinates from which to calculate destination
     * @param distanceFromStartInM distance from start to destination, in metres
     * @param bearingInDegrees     bearingInDegrees at which to measure distanceFromStart to destination, in degrees
     */
    public static GeoPoint destinationPoint(GeoPoint from, double distanceFromStartInM, float bearingInDegrees) {
        /* δ is the angular distance (d/R); d being the distance travelled, R the earth's radius*/
        double δ = distanceFromStartInM / 6378137.0;
        double θ = bearingInDegrees * 0.017453292f;  /* bearing in radians     */
        double lat1 = from.getLatitudeE6() * 0.017453292f / 1000000.0;
        double lon1 = from.getLongitudeE6() * 0.017453292f / 1000000.0;
        double sinLat1 = Math.sin(lat1), cosLat1 = Math.cos(lat1), sinδ = Math.sin(δ), cosδ = Math.cos(δ), sinθ = Math.sin(θ), cosθ = Math.cos(θ);
        /* Calculate new lat lon, where φ is latitude, λ is longitude, θ is the bearing (clockwise from north),
         * δ is the angular distance d/R; d being the distance travelled, R the earth’s radius*/
        double lat2 = Math.asin(sinLat1 * cosδ + cosLat1 * sinδ * cosθ);
        double lon2 = lon1 + Math.atan2(sinθ * sinδ * cosLat1, cosδ - sinLat1 * Math.sin(lat2));
        // Dividing by the degree-to-radian factor converts back to degrees for the GeoPoint
        // constructor.
        return new GeoPoint(lat2 / 0.01745329238474369, lon2 / 0.01745329238474369);
    }

    /**
     * Convenience method to calculate min/max coordinates of a range of locations (as an array of two locations)
     * from which a boundingbox can be built. Use this as a simple pre-selection to check locations
     * which *may* be in a certain range
     *
     * @param coordinates coordinates to build bounding box from, e.g. a station board of the nearby stations
     * @return two locations, min and max (coordinates) of the bounding box
     */
    public static GeoPoint[] boundingBox(GeoPoint... coordinates) {
        // The int extremes act as sentinels. With no non-null points, the returned box stays
        // inverted (min above max).
        double minlat = Integer.MAX_VALUE, minlon = Integer.MAX_VALUE,
                maxlat = Integer.MIN_VALUE, maxlon = Integer.MIN_VALUE;
        for (GeoPoint coor : coordinates) {
            if (coor != null) {
                minlat = Math.min(minlat, coor.getLatitude());
                minlon = Math.min(minlon, coor.getLongitude());
                maxlat = Math.max(maxlat, coor.getLatitude());
                maxlon = Math.max(maxlon, coor.getLongitude());
            }
        }
        /* this returns two geopoints; the first of them is the minlat/minlon of all given coordinates
         * the second the maxlat and maxlon */
        return new GeoPoint[]{new GeoPoint(minlat, minlon), new GeoPoint(maxlat, maxlon)};
    }

    /**
     * Check whether a coordinate is in a certain boundingbox
     * This method can be used as a simple comparison, if a distance calculation should be performed.
     *
     * @param coordinates GeoPoint to check for
     * @param bb_min the minimum coordinates of the boundingbox
     * @param bb_max the maximum coordinates of the boundingbox
     * @return true, if it is within the box given, false if it is not in the box given
     */
    public static boolean isWithinBox(GeoPoint coordinates, GeoPoint bb_min, GeoPoint bb_max) {
        if (coordinates == null) {
            return false;
        }
        // Bounds are inclusive on every side. The box must not cross the antimeridian, since
        // longitudes are compared linearly.
        return (bb_min.getLatitudeE6() <= coordinates.getLatitudeE6() && bb_max.getLatitudeE6() >= coordinates.getLatitudeE6()
                && bb_min.getLongitudeE6() <= coordinates.getLongitudeE6() && bb_max.getLongitudeE6() >= coordinates.getLongitudeE6());
    }
}
