/*
 * When run, stores the given place as the location on the host's model, with no navigation step
 * afterwards.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.Place;

class ItemSelectRunnable implements Runnable {
    final TakeMeThereItemEditActions.LocationResultListener host;
    final Place item;

    ItemSelectRunnable(TakeMeThereItemEditActions.LocationResultListener host, Place item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        host.actions.model.setLocation(item);
    }
}
