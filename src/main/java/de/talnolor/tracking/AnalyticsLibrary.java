package de.talnolor.tracking;

/**
 * Marker interface for tracking library wrappers which are instantiated by reflection in
 * TrackerFactory and do not implement UsageTracker.
 */
public interface AnalyticsLibrary {
}
