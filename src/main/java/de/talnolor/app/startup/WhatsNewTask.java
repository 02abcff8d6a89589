/*
 * Shows the what's-new dialog at most once per what's-new id. On a fresh install the current id is
 * only stored; on later starts the dialog appears when the stored id is missing or differs. The
 * dialog is shown on the UI thread, a screen view is tracked, and startup resumes on dismissal.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.tracking.Tracking;
import de.talnolor.tutorial.WhatsNewDialog;
import de.talnolor.utils.AppUtils;

public class WhatsNewTask extends StartupTask {

    private final boolean newInstall;

    public WhatsNewTask(TaskCallback callback, boolean newInstall) {
        super(StartupPhase.WHATS_NEW, callback);
        this.newInstall = newInstall;
    }

    @Override
    public void run() {
        Activity activity = getActivity();
        if (activity != null && shouldShowWhatsNew(newInstall)) {
            // Startup waits on this path until onWhatsNewDismissed calls runTasks.
            AppUtils.runOnUiThread(() -> showWhatsNewDialog(activity));
        } else {
            runTasks();
        }
    }

    private void showWhatsNewDialog(Activity activity) {
        WhatsNewDialog dialog = new WhatsNewDialog(activity);
        dialog.setOnDismissListener(this::onWhatsNewDismissed);
        Tracking.trackScreen(activity, "whatsnew");
        dialog.getDialog().show();
    }

    private void onWhatsNewDismissed(DialogInterface dialog) {
        runTasks();
    }

    /**
     * Writes the current id as a side effect, so it counts as shown before the dialog appears. For
     * example, with stored id 5 and current id 6 it stores 6 and returns true, and a second call
     * then returns false.
     */
    private boolean shouldShowWhatsNew(boolean newInstall) {
        if (AppConfig.getInstance().isWhatsNewEnabled() && !TextUtils.isEmpty(AppConfig.getInstance().getWhatsNewUrl())) {
            KeyValueStore keyValueStore = Storage.open("firststart");
            if (newInstall) {
                // only remember the current version as shown, without showing the dialog
                keyValueStore.putString("whatsNewShown", AppConfig.getInstance().getWhatsNewId());
                return false;
            } else if (!keyValueStore.contains("whatsNewShown") || !keyValueStore.getString("whatsNewShown").equals(AppConfig.getInstance().getWhatsNewId())) {
                keyValueStore.putString("whatsNewShown", AppConfig.getInstance().getWhatsNewId());
                return true;
            }
        }
        // When the feature is disabled or the URL is empty, nothing is stored and no dialog is
        // shown.
        return false;
    }
}
