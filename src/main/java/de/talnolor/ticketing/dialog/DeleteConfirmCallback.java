/*
 * Handles the answer to the confirmation for deleting a single favorite. On yes, it removes the
 * favorite named by the menu listener's item through FavoriteStore and gives the screen's list a
 * new adapter. A failure in either step is shown in an error dialog, and DeleteErrorListener
 * handles that dialog's back button.
 */
package de.talnolor.ticketing.dialog;

import de.talnolor.android.R;

import de.talnolor.main.YesNoListener;

class DeleteConfirmCallback implements YesNoListener
{
    final DeleteMenuListener menuListener;
    DeleteConfirmCallback(DeleteMenuListener menuListener)
    {
        this.menuListener = menuListener;
    }
    
    @Override
    public void setYesOrNo(boolean setYesOrNo, int dlgButton)
    {
        try
        {
            if (setYesOrNo &&
                menuListener.fav != null)
            {
                FavoriteStore.create(menuListener.longClick.screen.talnolorContext)
                        .removeFavorite(menuListener.fav.getName());
                // A new adapter reads the favorites from FavoriteStore again, so the list stops
                // showing the removed entry.
                menuListener.longClick.screen.favoriteList.setAdapter(
                        menuListener.longClick.screen.new FavoriteAdapter());
            }
        }
        catch (Exception e)
        {
            androidx.appcompat.app.AlertDialog.Builder b =
                new androidx.appcompat.app.AlertDialog.Builder(
                        menuListener.longClick.screen.talnolorContext.getContext());
            b.setMessage(e.getMessage()).setTitle(menuListener.longClick.screen.getContext().getResources().getString(R.string.haf_error_caption)).setNegativeButton(
                    R.string.haf_back,
                    new DeleteErrorListener(this));
            b.show();
        }
    }
}
