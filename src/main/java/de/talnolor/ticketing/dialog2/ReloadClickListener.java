/*
 * Back button of TicketListScreen's missing-ticket error dialog. It passes the list screen to
 * replaceWithTag under the "ticket_dlg" tag.
 */
package de.talnolor.ticketing.dialog2;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

    final TicketListScreen outer;

    ReloadClickListener(TicketListScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // zur Liste zurückspringen
        outer.talnolorContext.getNavigator().replaceWithTag(outer,null,"ticket_dlg", 12);
    }

}
