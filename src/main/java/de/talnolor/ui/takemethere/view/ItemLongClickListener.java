/*
 * Turns a long press on a tile into an edit request for its item.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final TakeMeThereItemView item;

    ItemLongClickListener(TakeMeThereItemView item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        item.handleEdit();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
