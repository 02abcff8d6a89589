/*
 * Passes edit requests from every tile on to whichever edit listener the owning bar holds when the
 * request arrives.
 */
package de.talnolor.ui.takemethere.view;

import de.talnolor.data.takemethere.TakeMeThereItem;

class ItemEditForwarder implements TakeMeThereItemView.OnEditItemListener {
    final TakeMeThereView view;

    ItemEditForwarder(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onItemEdit(TakeMeThereItem item) {
        // If setListener has not supplied an edit listener yet, the request is dropped.
        if(view.editListener != null) {
            view.editListener.onItemEdit(item);
        }
    }
}
