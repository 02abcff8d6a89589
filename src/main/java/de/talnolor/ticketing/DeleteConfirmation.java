/*
 * Answers the yes/no dialog that TicketListFragment opens on a long press, keeping that fragment
 * and the pressed row. On yes it removes the row's favourite and refreshes the list. The dialog
 * tag is ignored, and a row whose definition is not a TicketFavorite is left alone.
 */
package de.talnolor.ticketing;

import de.talnolor.main.YesNoListener;
import de.talnolor.ticketing.dialog.FavoriteStore;
import de.talnolor.ticketing.dialog.TicketFavorite;

class DeleteConfirmation implements YesNoListener {

    final TicketListFragment fragment;
    final TicketListFragment.TicketInfo info;

    DeleteConfirmation(TicketListFragment fragment, TicketListFragment.TicketInfo ticketInfo) {
        this.fragment = fragment;
        this.info = ticketInfo;
    }

    @Override
    public void setYesOrNo(boolean yes, int tag) {
        // Deletes the favourite from the store TicketFavoriteListScreen lists, then refreshes the list.
        if (yes && info.getDefinition() instanceof TicketFavorite) {
            FavoriteStore.create(fragment.talnolorContext).removeFavorite(((TicketFavorite) info.getDefinition()).getName());
            fragment.refreshTickets();
        }
    }
}
