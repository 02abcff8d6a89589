/*
 * Contract for items with a display name, a numeric code and a label.
 */
package de.talnolor.data.binary;

public interface Labelled {

    String getDisplayName();

    int getCode();

    String getLabel();
}
