package de.talnolor.base;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.common.R;
import de.talnolor.main.ConnectionAction;
import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;

/**
 * This class creates and shows the deprecated appversion dialog.
 */
public class AppUpdateDialog implements YesNoListener {
    public static String UPDATE_CODE = "IN10";
    ConnectionAction callback;
    private AppAccessor talnolor;
    private int requestCode;

    public AppUpdateDialog(AppAccessor talnolor, ConnectionAction callback, int requestCode) {
        super();

        this.talnolor = talnolor;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Create a dialog which asks the user, whether he wants to update the app.
     * If the user selects no, the callback is executed.
     *
     * @param talnolor       the app context used for the dialog and the store intent
     * @param callback    will be executed when the dialog is finished
     * @param requestCode will be forwarded to the callback
     */
    public static void showUpdateDialog(AppAccessor talnolor, ConnectionAction callback, int requestCode) {
        // Builds a yes/no dialog whose listener is a fresh instance carrying the callback and
        // request code; the 0 argument is passed where no further value is supplied.
        YesNoDialog dialog = new YesNoDialog(talnolor.getContext(), //
                new AppUpdateDialog(talnolor, callback, requestCode), //
                talnolor.getContext().getResources().getString(R.string.haf_deprecated_upd_ask_update),
                0,
                talnolor.getContext().getResources().getString(R.string.haf_deprecated_upd_ask_update_update),
                talnolor.getContext().getResources().getString(R.string.haf_cancel));
        dialog.show();
    }

    @Override
    public void setYesOrNo(boolean yesIsTrue, int id) {
        // Yes opens the store; no hands control back to the caller straight away with the stored
        // request code.
        if (yesIsTrue) {
            openStore();
        } else {
            callback.execute(requestCode);
        }
    }

    private void openStore() {

        // The store link is built from the running package name, so every app variant opens its
        // own entry.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + talnolor.getContext().getPackageName()));
        // NEW_TASK is added because the context used here need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Check whether a store app can handle the intent.
        if (talnolor.getContext().getPackageManager().resolveActivity(intent, 0x10000) != null) {
            // After the store is launched the callback still runs, so the caller continues the
            // same way whether or not the user updates.
            talnolor.getContext().startActivity(intent);
            callback.execute(requestCode);
        } else {
            // No store app is available: show a hint instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(talnolor.getContext());
            // When no store can handle the intent, a hint dialog is shown and the callback runs
            // only once the user leaves it.
            builder.setMessage("").setTitle(talnolor.getContext().getResources().getString(R.string.haf_hint))
                    .setNegativeButton(de.talnolor.android.R.string.haf_back, new DeclineClickListener(this));
            builder.show();
        }
    }

}
