/*
 * Applies a chosen item of the favorite popup menu. The item id picks both the target (connection
 * request, start location or destination) and the action: save ids store it as a favorite, remove
 * ids clear it, via HistoryManager. A handled item then shows the matching toast through the
 * owning FavoriteClickListener, which also schedules a view update, and returns true; any other id
 * returns false without changing anything.
 */
package de.talnolor.ui.view;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.common.R;
import de.talnolor.data.history.HistoryManager;

/**
 * Item listener for favorite menu items in {@link FavoriteClickListener}.
 */
class FavoriteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    FavoriteMenuItemListener(FavoriteClickListener flist) {
        owner = flist;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the three save ids yield true; every remove id yields false.
        final boolean setIsFavoriteElement = itemId == R.id.menu_favorite_save_start
                || itemId == R.id.menu_favorite_save_destination
                || itemId == R.id.menu_favorite_save_connection_request;

        if (itemId == R.id.menu_favorite_save_connection_request
                || itemId == R.id.menu_favorite_remove_connection_request) {
            HistoryManager.setFavoriteConnection(owner.view.connection, setIsFavoriteElement);
        } else if (itemId == R.id.menu_favorite_save_start
                || itemId == R.id.menu_favorite_remove_start) {
            HistoryManager.setFavoriteLocation(owner.view.connection.getStartLocation(), setIsFavoriteElement);
        } else if (itemId == R.id.menu_favorite_save_destination
                || itemId == R.id.menu_favorite_remove_destination) {
            HistoryManager.setFavoriteLocation(owner.view.connection.getTarget(), setIsFavoriteElement);
        } else {
            return false;
        }


        owner.showFavoriteToast(setIsFavoriteElement);

        return true;
    }

    final FavoriteClickListener owner;
}
