/*
 * Empty interface declaring no methods; implementing it only adds the type.
 */
package de.talnolor.main;

public interface Marker {

}
