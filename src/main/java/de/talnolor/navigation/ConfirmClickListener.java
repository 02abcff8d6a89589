/*
 * Dialog button handler that first closes the dialog and then tells the stored StopListener that
 * the user confirmed stopping navigation.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final NavigationUtil.StopListener stopListener;

    ConfirmClickListener(NavigationUtil.StopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        stopListener.onConfirm();
    }
}
