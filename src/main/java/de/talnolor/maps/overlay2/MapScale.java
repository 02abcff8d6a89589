/*
 * Immutable holder for one float scale value set at construction.
 */
package de.talnolor.maps.overlay2;

public class MapScale {

    private float value;

    public MapScale(float pValue) {
        value = pValue;
    }

    public float getValue() {
        return value;
    }
}
