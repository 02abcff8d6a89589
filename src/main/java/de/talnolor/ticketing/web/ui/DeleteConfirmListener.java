/*
 * Handles the answer of the delete confirmation dialog for one ticket row: on yes it removes that
 * row's ticket from the store, then reloads, resorts and redraws the adapter's list.
 */
package de.talnolor.ticketing.web.ui;

import de.talnolor.ticketing.web.Ticket;
import de.talnolor.ticketing.web.TicketStore;
import de.talnolor.main.YesNoListener;

class DeleteConfirmListener implements YesNoListener {

    final TicketListAdapter.TicketViewHolder viewHolder;

    DeleteConfirmListener(TicketListAdapter.TicketViewHolder viewHolderParam) {
        viewHolder = viewHolderParam;
    }

    @Override
    public void setYesOrNo(boolean bool, int code) {
        if(bool) {
            // The row's position is read when the answer arrives, not when the dialog was opened.
            Ticket ticket = viewHolder.getAdapter().tickets.get(viewHolder.getAdapterPosition());
            TicketStore.getInstance().removeTicket(ticket.getId());
            viewHolder.getAdapter().tickets = TicketStore.getInstance().getTickets();
            viewHolder.getAdapter().sortTickets();
            viewHolder.getAdapter().notifyDataSetChanged();
        }
    }
}
