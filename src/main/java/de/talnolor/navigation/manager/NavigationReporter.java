/*
 * Receives progress values and navigation events passed to NavigationHandler.requestRoute.
 */
package de.talnolor.navigation.manager;

public interface NavigationReporter {

	void onProgress(int progress);

	void onEvent(NavigationEvent e);

}
