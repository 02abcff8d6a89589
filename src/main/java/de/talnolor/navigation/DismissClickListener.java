/*
 * Dialog button handler for the negative choice, which only closes the dialog and never calls the
 * StopListener it holds.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final NavigationUtil.StopListener stopListener;

    DismissClickListener(NavigationUtil.StopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
