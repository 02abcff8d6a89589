/*
 * Handles the back button of the deletion error dialog by calling the navigator's replaceWithTag
 * with the list screen, two nulls and 9.
 */
package de.talnolor.ticketing.dialog2;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final YesNoCallback parent;

    RetryClickListener(final YesNoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.holder.owner.listScreen.talnolorContext.getNavigator().replaceWithTag(parent.holder.owner.listScreen, null, null, 9);
    }
}
