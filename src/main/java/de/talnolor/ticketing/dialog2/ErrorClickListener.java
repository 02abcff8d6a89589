/*
 * Back button of the dialog shown when ScreenParser fails in openScreen. It navigates to the
 * owning DialogScreen's parentScreen.
 */
package de.talnolor.ticketing.dialog2;

import android.content.DialogInterface;

class ErrorClickListener implements DialogInterface.OnClickListener {

    final DialogScreen outer;

    ErrorClickListener(DialogScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.talnolorContext.getNavigator().replaceWithTag(outer.parentScreen, null, null, 9);
    }

};
