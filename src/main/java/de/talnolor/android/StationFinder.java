package de.talnolor.android;

/**
 * Marks a location search callback that looks up stations for the ticket shop; the locations it
 * gets are refreshed from the history first.
 */
public interface StationFinder {
}
