package de.talnolor.utils;

/**
 * Provides a textual description of an object's options.
 */
public interface OptionsDescribable {

    /**
     * Returns the description text.
     */
    String getOptionsDescription();

}
