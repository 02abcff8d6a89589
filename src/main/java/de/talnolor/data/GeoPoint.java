/*
 * Stores a coordinate as integer microdegrees (degrees times one million) and converts it to and
 * from degrees and Place. Equality compares both integers, and hashCode hashes the toString text,
 * so equal points get equal hash codes.
 */
package de.talnolor.data;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(double latitude, double longitude) {
        // The cast truncates toward zero, so 52.1234567 degrees is stored as 52123456.
        this.latitudeE6 = (int) (latitude * 1E6);
        this.longitudeE6 = (int) (longitude * 1E6);
    }

    public GeoPoint(Place location) {
        // Takes the Place's Y coordinate as latitude and its X coordinate as longitude.
        this(location.getCoordY(), location.getCoordX());
    }

    public boolean isValid() {
        // Rejects the exact point (0, 0) and latitudes beyond ±90 degrees; longitudes are accepted
        // from -180 up to, but not including, 360 degrees.
        return (latitudeE6 != 0 || longitudeE6 != 0) && latitudeE6 <= 90E6 && latitudeE6 >= -90E6
                && longitudeE6 < 360E6 && longitudeE6 >= -180E6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public double getLongitude() {
        return longitudeE6 / 1E6;
    }

    public double getLatitude() {
        return latitudeE6 / 1E6;
    }

    public Place toLocation(int type) {
        // Place takes longitude before latitude.
        Place location = new Place("", getLongitudeE6(), getLatitudeE6());
        location.setType(type);
        return location;
    }

    @Override
    public boolean equals(Object other) {
        boolean state = false;
        if (other != null && other instanceof GeoPoint) {
            GeoPoint point = (GeoPoint) other;
            if (longitudeE6 == point.longitudeE6 && latitudeE6 == point.latitudeE6) {
                state = true;
            }
        }
        return state;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "[" + latitudeE6 + ", " + longitudeE6 + "]";
    }
}
