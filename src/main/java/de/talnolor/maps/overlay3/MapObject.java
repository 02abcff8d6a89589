/*
 * Empty base type shared by map elements, points and lifecycle events.
 */
package de.talnolor.maps.overlay3;

public abstract class MapObject {
}
