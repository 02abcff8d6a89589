/*
 * Turns a yes/no dialog's button clicks and cancellation into a single setYesOrNo call that
 * carries the stored request code.
 */
package de.talnolor.ui.dialog;

import android.content.DialogInterface;

import de.talnolor.main.YesNoListener;
import de.talnolor.main.YesNoTarget;

class YesNoDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final YesNoDialog owner;
    final YesNoListener listener;

    final int requestCode;

    YesNoDialogListener(YesNoDialog owner, YesNoListener listener, int requestCode) {
        this.owner = owner;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling reports no to plain listeners by passing BUTTON_NEUTRAL, which is not
        // BUTTON_POSITIVE; a YesNoTarget gets no call on cancel.
        if (!(listener instanceof YesNoTarget)) {
            onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE counts as yes; the negative and neutral buttons both give false.
        this.listener.setYesOrNo(which == DialogInterface.BUTTON_POSITIVE, this.requestCode);
    }
}
