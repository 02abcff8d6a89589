/*
 * Empty marker interface, implemented by BaseTagListener.
 */
package de.talnolor.input.tag;

public interface TagListenerMarker {
}
