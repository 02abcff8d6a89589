/*
 * Passes each selected index on to the options' selectionListener, which is read at every call, so
 * it may be assigned or cleared after this forwarder is created.
 */
package de.talnolor.location.stationtable;

import de.talnolor.ui.view.IndexSelectionHost;

class ItemSelectedForwarder implements IndexSelectionHost.IndexListener {
    final StationTableOverviewOptions options;

    ItemSelectedForwarder(StationTableOverviewOptions options) {
        this.options = options;
    }

    @Override
    public void selectIndex(int index) {
        if (this.options.selectionListener != null) {
            this.options.selectionListener.selectIndex(index);
        }

    }
}
