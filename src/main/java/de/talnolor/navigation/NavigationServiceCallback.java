/*
 * Handles the navigation manager's initialization result for NavigationService. On success it
 * starts navigation at once, without an activity result host, but only when the app is configured
 * for background navigation. Initialization errors are ignored.
 */
package de.talnolor.navigation;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.navigation.manager.NavigationManager;

class NavigationServiceCallback implements NavigationManager.InitCallback {
    final NavigationService service;

    NavigationServiceCallback(final NavigationService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        if (AppConfig.getInstance().getNavigationMode() == MainConfig.NavigationMode.BACKGROUND) {
            service.navigationManager.startNavigation((ActivityResultHost) null);
        }
    }

    @Override
    public void onError(final String error) {
        // ignore
    }
}
