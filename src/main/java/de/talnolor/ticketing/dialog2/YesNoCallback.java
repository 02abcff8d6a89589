/*
 * Handles a yes/no answer for the selected ticket. On yes, it deletes the ticket by name and sets
 * a new TicketAdapter on the list. Any exception shows an error dialog with the exception message,
 * whose back button runs RetryClickListener.
 */
package de.talnolor.ticketing.dialog2;

import de.talnolor.android.R;
import de.talnolor.main.YesNoListener;

class YesNoCallback implements YesNoListener {
    final TicketMenuListener holder;

    YesNoCallback(final TicketMenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void setYesOrNo(boolean b, int dialogid) {
        try {
            // A no answer, or a missing ticket, leaves everything unchanged.
            if (b && holder.ticket != null) {
                TicketListScreen.deleteTicket(holder.owner.listScreen.talnolorContext, holder.ticket.getName());
                // A new adapter replaces the old one so the list is rebuilt after the deletion.
                holder.owner.listScreen.listView.setAdapter(holder.owner.listScreen.new TicketAdapter());
            }
        } catch (Exception e) {
            androidx.appcompat.app.AlertDialog.Builder bld = new androidx.appcompat.app.AlertDialog.Builder(holder.owner.listScreen.talnolorContext.getContext());
            bld.setMessage(e.getMessage()).setTitle(holder.owner.listScreen.getContext().getResources().getString(R.string.haf_error_caption));
            bld.setNegativeButton(R.string.haf_back, new RetryClickListener(this));
            bld.show();
        }
    }
}
