/*
 * Handles the back button of the error dialog shown when opening a tapped favorite fails: it
 * passes the favorites screen held by the item click listener to the navigator's replaceWithTag.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class ItemErrorListener implements DialogInterface.OnClickListener 
{
    final TicketFavoriteListScreen.ItemClickListener itemClick;
    ItemErrorListener(TicketFavoriteListScreen.ItemClickListener itemClick)
    {
        this.itemClick = itemClick;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        itemClick.screen.talnolorContext.getNavigator().replaceWithTag(itemClick.screen, null, null,
                                                                      9);
    }
}
