/*
 * Handles the long-click popup for one ticket in TicketListScreen. The update entry opens the
 * ticket update dialog through the owning list screen. The delete entry asks for confirmation in a
 * YesNoDialog whose YesNoCallback receives this listener. Both entries return true, and any other
 * item returns false, leaving the click unconsumed.
 */
package de.talnolor.ticketing.dialog2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.common.R;
import de.talnolor.ui.dialog.YesNoDialog;

class TicketMenuListener implements PopupMenu.OnMenuItemClickListener {

    final TicketListScreen.TicketLongClickListener owner;
    final TicketListScreen.TicketEntry ticket;

    TicketMenuListener(TicketListScreen.TicketLongClickListener owner, TicketListScreen.TicketEntry ticket) {
        this.owner = owner;
        this.ticket = ticket;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.fasttrack_button_update_ticket) {
            owner.listScreen.openTicketUpdate();
            return true;
        }
        if (item.getItemId() == R.id.fasttrack_button_delete_ticket) {
            YesNoCallback callBack = new YesNoCallback(this);
            (new YesNoDialog(owner.listScreen.getContext(), callBack, owner.listScreen.getContext().getResources().getString(R.string.haf_ticketlang_ticket_ask_del), 0)).show();
            return true;
        }
        return false;
    }

}
