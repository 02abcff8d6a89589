/*
 * Handles clicks on the favorite button of a ConnectionOverviewHeaderView. When the app option
 * OVERVIEW_SHOW_FAVORITE_MENU is true (default false), a popup menu offers to save or remove the
 * connection request, the start and the destination as favorites; its item clicks go to
 * FavoriteMenuItemListener, which calls back into showFavoriteToast. Otherwise a click flips the
 * view's isDirect flag and stores it as the connection's favorite state. Both paths end with a
 * toast and view.scheduleUpdate().
 */
package de.talnolor.ui.view;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.utils.ViewHelper;

/**
 * Click listener for favorite button in {@link ConnectionOverviewHeaderView}.
 */
class FavoriteClickListener implements View.OnClickListener {
    FavoriteClickListener(ConnectionOverviewHeaderView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getInstance()
                .getBooleanOption("OVERVIEW_SHOW_FAVORITE_MENU", false)) {
            showFavoriteMenu(v);
        } else {
            toggleFavorite();
        }
    }

    private void showFavoriteMenu(View anchor) {
        // The three states are read once before the menu opens, so the shown items reflect the
        // state at click time.
        final boolean isFavoriteConnection = HistoryManager.isFavoriteConnection(view.connection);
        final boolean isFavoriteStart = HistoryManager.isFavoriteLocation(view.connection.getStartLocation());
        final boolean isFavoriteGoal = HistoryManager.isFavoriteLocation(view.connection.getTarget());

        PopupMenu favoriteMenu = new PopupMenu(view.getContext(), anchor);
        favoriteMenu.getMenuInflater().inflate(R.menu.haf_connection_favorite_button_menu, favoriteMenu.getMenu());

        setMenuItemVisibility(favoriteMenu, isFavoriteConnection,
                de.talnolor.common.R.id.menu_favorite_save_connection_request,
                de.talnolor.common.R.id.menu_favorite_remove_connection_request);
        setMenuItemVisibility(favoriteMenu, isFavoriteStart, de.talnolor.common.R.id.menu_favorite_save_start,
                de.talnolor.common.R.id.menu_favorite_remove_start);
        setMenuItemVisibility(favoriteMenu, isFavoriteGoal, de.talnolor.common.R.id.menu_favorite_save_destination,
                de.talnolor.common.R.id.menu_favorite_remove_destination);


        favoriteMenu.setOnMenuItemClickListener(new FavoriteMenuItemListener(this));
        favoriteMenu.show();
    }

    private void setMenuItemVisibility(PopupMenu menu, boolean elementIsSet, int iSet, int iRemove) {
        // if the element is already set, the save item is hidden, otherwise the remove item
        MenuItem item = menu.getMenu().findItem(elementIsSet ? iSet : iRemove);
        // An id missing from the inflated menu is skipped instead of failing.
        if (item != null) {
            item.setVisible(false);
        }
    }

    private void toggleFavorite() {
        // The flag is flipped first, so the stored state and the toast both use the new value:
        // true adds, false removes.
        view.isDirect = !view.isDirect;
        HistoryManager.setFavoriteConnection(view.connection, view.isDirect);
        showFavoriteToast(view.isDirect);
    }

    /**
     * Package-visible so FavoriteMenuItemListener can reuse it; the flag only picks the added or
     * removed message.
     */
    void showFavoriteToast(boolean setIsDirectConnection) {
        String message;
        if (setIsDirectConnection) {
            message = view.getContext().getString(de.talnolor.common.R.string.haf_toast_favorite_added);
        } else {
            message = view.getContext().getString(de.talnolor.common.R.string.haf_toast_favorite_removed);
        }
        ViewHelper.showToast(view.getContext(), message, false);
        view.scheduleUpdate();
    }

    final ConnectionOverviewHeaderView view;
}
