/*
 * Receives the navigation manager each time a bound NavigationService connects.
 */
package de.talnolor.navigation;

import de.talnolor.navigation.manager.NavigationManager;

public interface NavigationManagerConsumer {
    void accept(NavigationManager navigationManager);
}
