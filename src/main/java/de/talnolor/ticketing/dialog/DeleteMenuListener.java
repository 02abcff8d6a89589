/*
 * Reacts to the popup menu opened by a long press on one favorite. Only the delete item is
 * handled: it opens a yes/no dialog and sends the answer to a DeleteConfirmCallback holding this
 * listener, so the callback can later read the favorite and the screen from here. Any other item
 * returns false, which leaves it unhandled.
 */
package de.talnolor.ticketing.dialog;

import android.view.MenuItem;

import de.talnolor.common.R;
import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;

class DeleteMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
{
    final TicketFavoriteListScreen.ItemLongClickListener longClick;
    final TicketFavorite fav;
    DeleteMenuListener(TicketFavoriteListScreen.ItemLongClickListener longClick,
            TicketFavorite fav)
    {
        this.longClick = longClick;
        this.fav = fav;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.fasttrack_button_delete_favorite)
        {
            YesNoListener callback = new DeleteConfirmCallback(this);
            
            YesNoDialog sure = new YesNoDialog(
                    longClick.screen.getContext(), callback,
                    longClick.screen.getContext().getResources().getString(R.string.haf_ticketlang_fav_ask_del), 0
            );
            sure.show();
            return true;
        }
        else
        {
            return false;
        }
    }
}
