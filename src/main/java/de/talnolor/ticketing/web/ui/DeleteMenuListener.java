/*
 * Reacts to a row's popup menu: the delete item opens the delete confirmation for that row, and
 * any other item is left unhandled.
 */
package de.talnolor.ticketing.web.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.common.R;

class DeleteMenuListener implements PopupMenu.OnMenuItemClickListener {

    final TicketListAdapter.TicketViewHolder viewHolder;

    DeleteMenuListener(TicketListAdapter.TicketViewHolder viewHolderParam) {
        viewHolder = viewHolderParam;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.ticketweb_menu_del_ticket_button) {
            viewHolder.confirmDelete();
            return true;
        }

        // False reports the item as not handled here.
        return false;
    }

}
