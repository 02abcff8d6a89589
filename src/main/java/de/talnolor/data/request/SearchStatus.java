package de.talnolor.data.request;

/**
 * Status values reported by {@link LocationResolver}.
 */
public enum SearchStatus {
    /**
     * Only CANCELED, LOCATION_UNKNOWN and SEARCH_MODE_INCOMPATIBLE are sent by LocationResolver.
     */
    CANCELED, // search was canceled
    LOCATION_UNKNOWN, // one of the given locations has not been recognized
    INPUT_INCOMPLETE,
    INPUT_INCOMPLETE_START,
    INPUT_INCOMPLETE_TARGET,
    INPUT_INCOMPLETE_START_TARGET,
    INPUT_INCOMPLETE_STATION,
    SEARCH_MODE_INCOMPATIBLE, // current search mode can not be satisfied
    INPUT_EQUIVALENT, // start and target are equivalent
}
