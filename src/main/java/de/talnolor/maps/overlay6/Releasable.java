/*
 * Lets holders of a native map object free it with one call.
 */
package de.talnolor.maps.overlay6;

public interface Releasable {
    void release();
}
