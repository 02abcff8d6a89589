/*
 * Handles the back button of the error dialog shown when deleting one favorite fails: it goes from
 * the confirm callback through its menu and long-click listeners to the favorites screen and
 * passes that screen to the navigator's replaceWithTag.
 */
package de.talnolor.ticketing.dialog;

import android.content.DialogInterface;

class DeleteErrorListener implements DialogInterface.OnClickListener
{
    final DeleteConfirmCallback confirm;
    DeleteErrorListener(DeleteConfirmCallback confirm)
    {
        this.confirm = confirm;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        confirm.menuListener.longClick.screen.talnolorContext.getNavigator()
            .replaceWithTag(confirm.menuListener.longClick.screen, null, null,
                                              9);
    }
}
