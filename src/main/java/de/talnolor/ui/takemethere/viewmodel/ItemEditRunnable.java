package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.data.LocationItem;

/**
 * Edit callback: the item is selected first, so the target screen opened by the navigation already
 * sees it.
 */
class ItemEditRunnable implements Runnable {
    final TakeMeThereItemEditActions.ItemEditHost host;
    final LocationItem item;

    ItemEditRunnable(TakeMeThereItemEditActions.ItemEditHost host, LocationItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        host.actions.model.setSelectedItem(item);
        // Selection must happen before navigating; the null and 9 arguments are passed as they
        // stand to the navigation.
        host.actions.appContext.getNavigation().navigate(host.actions.fragment, null, 9);
    }
}
