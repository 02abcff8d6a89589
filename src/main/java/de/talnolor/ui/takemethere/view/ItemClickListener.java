/*
 * Routes a plain click on an item tile to the tile's handleClick, which chooses between editing
 * and forwarding.
 */
package de.talnolor.ui.takemethere.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final TakeMeThereItemView item;

    ItemClickListener(TakeMeThereItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.handleClick();
    }
}
