/*
 * Empty package-private class with no members or behavior.
 */
package de.talnolor.maps.overlay2;

class MapOverlayStub {
}
