/*
 * Receives refused start, pause or resume transitions as a status; the shown notify tasks pass a
 * null message.
 */
package de.talnolor.navigation.manager;

/**
 * Empfängt Statusänderungen
 */
public interface NavigationStateListener {
	void onStateChanged(NavigationStatus state, String message);

	enum NavigationStatus {
		NOT_STARTED, NOT_PAUSED, NOT_RESUMED
	}
}
