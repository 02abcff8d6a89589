package de.talnolor.tariff.filters.config;

/**
 * Declares the appearance of a filter.
 */
public enum TariffFilterAppearance {
    /**
     * displays a label and a value, opens a selection dialog on click.
     * works with any number of options >= 1.
     */
    SELECTION,
    /**
     * displays a button switch to select one out of two options.
     * Only works with exactly 2 options.
     */
    SWITCH
}
