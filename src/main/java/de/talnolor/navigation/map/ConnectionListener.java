/*
 * Receives the navigation manager once it is available and hands it, with the owning screen as
 * activity-result host, to that screen's navigation map content.
 */
package de.talnolor.navigation.map;

import de.talnolor.navigation.NavigationManagerConsumer;
import de.talnolor.navigation.manager.NavigationManager;

class ConnectionListener implements NavigationManagerConsumer {

    final NavigationMapScreen screen;

    ConnectionListener(NavigationMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void accept(NavigationManager manager) {
        ((NavigateMapContent) screen.mapContent).attachNavigationManager(screen, manager);
    }
}
