package de.talnolor.navigation.manager;

import de.talnolor.maps.overlay2.RequestBatchWaiter;

import java.util.Vector;

/**
 * Parts that already hold their trip are left out of the batch. A null route sends an empty
 * batch, which still reaches onFinished.
 */
class RouteUpdateTask implements Runnable {
    final NavigationManager manager;

    RouteUpdateTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        Vector vector = new Vector();
        if (manager.route != null) {
            for (int i = 0; i < manager.route.getPartCount(); i++) {
                if (!manager.route.getPartAt(i).hasResult())
                    vector.add(manager.route.getPartAt(i));
            }
        }

        // This is run synchronously on the task's own thread, so the listener callbacks come from
        // here.
        new RequestBatchWaiter(manager.context, vector, manager.new UpdateListener()).run();
    }
}
