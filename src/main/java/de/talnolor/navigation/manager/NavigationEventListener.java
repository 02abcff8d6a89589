package de.talnolor.navigation.manager;

/**
 * Ein Interface, welches sich an NavigationEvents registrieren kann.
 *
 */
public interface NavigationEventListener {

	/**
	 * Wird ausgelöst, wenn sich der Fortschritt der Navigation geändert hat.
	 *
	 * @param distance aktueller Fortschritt ({@link NavigationManager#getProgress()})
	 * @param maxDistance maximaler Fortschritt ({@link NavigationManager#getProgressMax()})
	 */
	void onProgressChanged(int distance, int maxDistance);

	/**
	 * Wird ausgelöst, wenn ein neues Event auftritt
	 *
	 * @param event Ein Navigation Event Objekt
	 */
	boolean onEvent(NavigationEvent event);
}
