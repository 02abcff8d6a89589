/*
 * Passes each popup menu selection to the history item view and returns its result as whether the
 * click was handled.
 */
package de.talnolor.ui.history.view;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final HistoryItemView view;

    MenuItemListener(HistoryItemView view) {
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return view.handleMenuItem(item);
    }

}
