/*
 * Common view of a location fix: subclasses supply the coordinate, time and Android Location,
 * while the defaults report accuracy 0 of type UNKNOWN and bearing -1.
 */
package de.talnolor.location3;

import android.location.Location;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;

/**
 * Repraesentation eines Locationobjektes.
 * 
 */
public abstract class LocationInfo {
    abstract public GeoPoint getCoordinate();

    /**
     * Each call reads getCoordinate again, so a subclass that builds a new GeoPoint creates one
     * per call.
     */
    public int getLongitudeE6() {
        return getCoordinate().getLongitudeE6();
    }

    public int getLatitudeE6() {
        return getCoordinate().getLatitudeE6();
    }

    abstract public TalnolorDateTime getTime();

    public int getAccuracy() {
        return 0;
    }

    abstract public Location getLocation();

    public AccuracyType getAccuracyType() {
        return AccuracyType.UNKNOWN;
    }

    public int getBearing() {
        return -1;
    }

    public enum AccuracyType {
        UNKNOWN, METERS, BINARY
    }

    @Override
    public String toString() {
        // E6 values are divided back to degrees, so a latitude of 52520000 prints as 52.52.
        return getClass().getSimpleName() + ": <Lat , Lon: " + getLatitudeE6() / 1E6 + ", " + getLongitudeE6() / 1E6 + "> <Bearing: " + getBearing() + ">";
    }
}
