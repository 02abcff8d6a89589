/*
 * Runnable that moves the map camera to the given options and, when a list screen exists, passes
 * the same options to its search update.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.component.MapOptions;

class ComponentRefresher implements Runnable {

    final MapOptions component;
    final BasicMapScreen screen;

    ComponentRefresher(BasicMapScreen screen, MapOptions comp) {
        this.screen = screen;

        this.component = comp;
    }

    @Override
    public void run() {
        screen.mapView.moveCamera(component);
        if (screen.listScreen != null) {
            screen.listScreen.onSearchUpdate(component);
        }
    }
}
