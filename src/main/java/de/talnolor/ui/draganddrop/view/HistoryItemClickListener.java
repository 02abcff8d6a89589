/*
 * Forwards a click on a history row's favorite button to that row's onFavoriteClicked, passing the
 * button as the view.
 */
package de.talnolor.ui.draganddrop.view;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final DragAndDropHistoryItemView item;

    HistoryItemClickListener(DragAndDropHistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onFavoriteClicked(item.favoriteButton);
    }

}
