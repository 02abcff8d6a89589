package de.talnolor.ticketing;

import de.talnolor.main.YesNoListener;

/**
 * Receives the answer of the delete dialog for one ticket; a "no" does nothing.
 */
class DeleteConfirmation implements YesNoListener {

    final TicketListFragment fragment;
    final TicketListFragment.TicketInfo info;

    DeleteConfirmation(TicketListFragment fragment, TicketListFragment.TicketInfo ticketInfo) {
        this.fragment = fragment;
        this.info = ticketInfo;
    }

    @Override
    public void setYesOrNo(boolean yes, int tag) {
        if (yes) {
        }
    }
}
