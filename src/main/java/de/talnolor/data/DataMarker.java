/*
 * Empty interface with no members, so implementing it only marks a type.
 */
package de.talnolor.data;

public interface DataMarker {
}
