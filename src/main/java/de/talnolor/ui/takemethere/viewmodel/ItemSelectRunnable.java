package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.LocationItem;

/**
 * Selection callback bound to one item; running it only forwards the item to the host's model,
 * with no navigation.
 */
class ItemSelectRunnable implements Runnable {
    final TakeMeThereItemEditActions.ItemSelectionHost host;
    final LocationItem item;

    ItemSelectRunnable(TakeMeThereItemEditActions.ItemSelectionHost host, LocationItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        host.actions.model.setSelectedItem(item);
    }
}
