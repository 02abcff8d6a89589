/*
 * Builds the yes/no dialog once in the constructor; show displays it. On yes,
 * CloudService.logout(true) runs on a new thread, off the UI thread. No just closes the dialog.
 */
package de.talnolor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.cloud.CloudService;

/**
 * Asks whether to sign out of the cloud and signs out on yes.
 */
public class LogoutDialog {
    private final AlertDialog dialog;

    public LogoutDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.haf_logout_question)
                .setPositiveButton(R.string.haf_yes, (d, which) -> new Thread(() -> CloudService.logout(true)).start())
                .setNegativeButton(R.string.haf_no, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
