/*
 * Reports through one method whether something is currently available.
 */
package de.talnolor.data;

public interface Availability {
   boolean isAvailable();
}
