/*
 * Single-method interface for anything that supplies a label string.
 */
package de.talnolor.maps.label;

public interface LabelProvider {
    String getLabel();
}
