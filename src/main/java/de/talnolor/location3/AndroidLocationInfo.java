/*
 * Adapts an Android Location to LocationInfo, converting its coordinates to a GeoPoint and its fix
 * time in epoch milliseconds to a TalnolorDateTime.
 */
package de.talnolor.location3;

import android.location.Location;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;

import java.util.Date;

/**
 * Wrapper für Android Location - Objekte.
 */
public class AndroidLocationInfo extends LocationInfo {
    private Location location;

    public AndroidLocationInfo(final Location location) {
        this.location = location;
    }

    @Override
    public GeoPoint getCoordinate() {
        return new GeoPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public TalnolorDateTime getTime() {
        return new TalnolorDateTime(new Date(location.getTime()));
    }

    @Override
    public int getAccuracy() {
        // The float accuracy is truncated, so 12.8 m becomes 12.
        return (int) location.getAccuracy();
    }

    @Override
    public AccuracyType getAccuracyType() {
        if (location.hasAccuracy()) {
            return AccuracyType.METERS;
        }
        return AccuracyType.UNKNOWN;
    }

    @Override
    public int getBearing() {
        if (location.hasBearing()) {
            // Truncated like accuracy, so 359.7 degrees becomes 359; -1 marks a fix without
            // bearing, matching the LocationInfo default.
            return (int) location.getBearing();
        } else {
            return -1;
        }
    }

    @Override
    public Location getLocation() {
        return this.location;
    }
}
