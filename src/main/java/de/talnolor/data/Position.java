package de.talnolor.data;

import java.io.Serializable;

/**
 * Latitude and longitude are int values, so the coordinates are scaled integers and not degrees.
 */
public interface Position extends Serializable {

    int getLatitude();

    int getLongitude();

    int getAccuracy();

    int getAltitude();

    ConnectionSignature getFromStop();

    /**
     * @return The from-stop name, or null if not set.
     */
    String getFromName();

    ConnectionSignature getToStop();

    /**
     * @return The to-stop name, or null if not set.
     */
    String getToName();
}
