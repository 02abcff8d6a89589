/*
 * Startup step that shows an opt-in dialog when the configured dialog id is newer than the last id
 * the user accepted, and otherwise just continues. A runnable builds the dialog on the UI thread.
 * Its accept button stores the id and resumes the chain.
 */
package de.talnolor.app.startup;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;

public class OptInTask extends StartupTask {

    public OptInTask(TaskCallback callback) {
        super(StartupPhase.OPT_IN, callback);
    }

    @Override
    public void run() {

        if (this.isOptInNeeded()) {
            showDialog();

        } else {
            runTasks();
        }
    }

    private boolean isOptInNeeded() {

        int dialogId = getDialogId();
        int lastId = getLastConfirmedId();

        // Example: a configured id of 3 with a stored id of 2 shows the dialog, while a stored 3
        // does not. An id of 0 or below, the default, never shows it.
        return dialogId > 0 && dialogId > lastId;
    }

    private int getDialogId() {
        return AppConfig.getInstance().getIntOption("SIMPLE_OPT_IN_DIALOG_ID", 0);
    }

    private int getLastConfirmedId() {
        KeyValueStore storage = getStorage();
        return storage.contains("LAST_CONFIRMED_ID") ?
                Integer.parseInt(storage.getString("LAST_CONFIRMED_ID")) : Integer.MIN_VALUE;
    }

    private KeyValueStore getStorage() {
        return Storage.open("DIALOG_ID_STORAGE");
    }

    private void showDialog() {
        AppUtils.runOnUiThread(new ShowOptInDialogRunnable(this));
    }

    View createDialogView(Context context, AlertDialog dialog) {
        View view = LayoutInflater.from(context).inflate(R.layout.haf_dialog_optin, null);
        // The accept listener holds the dialog so it can dismiss it itself.
        view.findViewById(de.talnolor.common.R.id.accept_button).setOnClickListener(new OptInAcceptListener(this, dialog));
        ((TextView) view.findViewById(de.talnolor.common.R.id.dlg_message)).setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    final void saveConfirmedId() {
        // Stored as a string, matching the parse in getLastConfirmedId.
        getStorage().putString("LAST_CONFIRMED_ID", "" + getDialogId());
    }
}
