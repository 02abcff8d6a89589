package de.talnolor.navigation.manager;

/**
 * Enumeration, die modelliert wie sich die Verbindung in der Ausführung
 * ändern kann.
 *
 */
public enum NavigationEvent {
	/**
	 * Constants outside the started/paused/resumed/stopped group are only sent by subclasses
	 * through notifyEvent, plus CONNECTION_UPDATED on restart and TRIP_START.
	 */
	NAVIGATION_STARTED, NAVIGATION_PAUSED, NAVIGATION_RESUMED, NAVIGATION_STOPPED, ROUTE_INITIALIZED, INTERNAL_RE_ROUTING, INTERNAL_RE_ROUTING_FAILED,
	ON_THE_WAY, OFF_ROAD, UNKNOWN_POSITION, INACCURATE_POSITION, ACCURATE_POSITION, OFFLINE, ABORTED, CONNECTION_TIGHT, CONNECTION_LOST, JOURNEY_LOST, DESTINATION_REACHED,
	CONNECTION_UPDATED, TRIP_START, UNKNOWN_STATUS_RECEIVED
}
