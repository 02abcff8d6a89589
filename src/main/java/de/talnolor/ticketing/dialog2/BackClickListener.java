/*
 * Back button of the dialog shown when parsing a screen fails. It navigates from the failed
 * DialogScreen to its parentScreen.
 */
package de.talnolor.ticketing.dialog2;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {

    final DialogScreen outer;

    BackClickListener(DialogScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.talnolorContext.getNavigator().replaceWithTag(outer.parentScreen, null, null, 9);
    }

}
