/*
 * Wraps an AlertDialog whose yes and no buttons report to a YesNoListener together with a request
 * code. Every constructor ends in the seven-argument one with defaults filled in: the warning
 * title when only a message is given, the hint title for custom captions without a title, and the
 * standard yes and no captions otherwise. The dialog is created at construction and displayed by
 * show.
 */
package de.talnolor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.main.YesNoListener;

public final class YesNoDialog {

    private AlertDialog dialog = null;

    public YesNoDialog(Context context, YesNoListener listener, String title, String msg, int requestCode,
                       String yesCaption, String noCaption) {
        // One YesNoDialogListener serves both buttons and cancellation, so all three paths share
        // the request code.
        final YesNoDialogListener internListener = new YesNoDialogListener(this, listener, requestCode);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(yesCaption, internListener)
                .setNegativeButton(noCaption, internListener)
                .setOnCancelListener(internListener)
                .create();
    }

    public YesNoDialog(Context context, YesNoListener listener, String msg, int requestCode) {
        // A message alone gets the warning title and the standard yes and no captions.
        this(context, listener, context.getResources().getString(R.string.haf_warning), msg, requestCode, context.getResources().getString(de.talnolor.android.R.string.haf_yes), context.getResources().getString(de.talnolor.android.R.string.haf_no));
    }

    public YesNoDialog(Context context, YesNoListener listener, String title, String msg, int requestCode) {
        this(context, listener, title, msg, requestCode, context.getResources().getString(de.talnolor.android.R.string.haf_yes), context.getResources().getString(de.talnolor.android.R.string.haf_no));
    }

    public YesNoDialog(Context context, YesNoListener listener, String msg, int requestCode,
                       String yesCaption, String noCaption) {
        // Custom captions without a title get the hint title, not the warning title.
        this(context, listener, context.getResources().getString(R.string.haf_hint), msg, requestCode, yesCaption, noCaption);
    }

    public void show() {
        dialog.show();
    }

}
