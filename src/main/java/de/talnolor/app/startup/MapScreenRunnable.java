package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;

/**
 * This task is used to quickly jump to a certain screen during development.
 * Currently configured for MapScreen.
 */
class MapScreenRunnable
    implements Runnable {
    final MapScreenTask task;
    final Activity activity;

    /**
     * The activity must implement both AppAccessor and TalnolorBaseApp, because run() casts it to
     * both.
     */
    MapScreenRunnable(MapScreenTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The config chooses between the expanding and the basic variant of the map screen.
        BasicMapScreen screen = AppConfig.getInstance().isRequestExpandingMap() ?
                new ExpandableMapScreen((AppAccessor) activity, null) :
                new BasicMapScreen((AppAccessor) activity, null);

        ((TalnolorBaseApp) activity).showFragment(screen);
        // Called after the fragment is shown, so later tasks run on top of the map screen.
        task.runTasks();
    }

}
