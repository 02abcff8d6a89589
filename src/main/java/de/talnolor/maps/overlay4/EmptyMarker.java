/*
 * Declares an empty package-private class that has no fields or methods.
 */
package de.talnolor.maps.overlay4;

class EmptyMarker {
}
