/*
 * On click, lets the history item view handle its favorite button, then syncs the favorite
 * indicator with the item's current favorite state.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

    final HistoryItemView view;

    FavoriteClickListener(HistoryItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View u) {
        view.onItemClick(view.favoriteView.getFavoriteButton());
        if (view.favoriteView != null) {
            view.favoriteView.setFavorite(view.item.isFavorite());
        }
    }

}
