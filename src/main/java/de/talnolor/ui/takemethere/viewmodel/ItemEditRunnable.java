/*
 * When run, stores the picked place as the location on the host's model, then has the app
 * navigator replace the host's fragment, passing null and 9.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.Place;

class ItemEditRunnable implements Runnable {
    final TakeMeThereItemEditActions.LocationSelectListener host;
    final Place item;

    ItemEditRunnable(TakeMeThereItemEditActions.LocationSelectListener host, Place item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        host.actions.model.setLocation(item);
        host.actions.appContext.getNavigator().replaceAt(host.actions.fragment, null, 9);
    }
}
