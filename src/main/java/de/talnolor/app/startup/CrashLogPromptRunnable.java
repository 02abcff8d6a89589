/*
 * Builds and shows the crash log yes/no prompt for the crashlytics task. The yes, no and dismiss
 * listeners each hold this runnable, which gives them access to the task.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;

class CrashLogPromptRunnable
    implements Runnable {
    final CrashlyticsTask task;
    final Activity activity;

    CrashLogPromptRunnable(CrashlyticsTask task, Activity activity) {
        this.task = (task);
        this.activity = (activity);
    }

    @Override
    public void run() {
        // When the activity is finishing, no dialog is shown, so none of the three listeners fire
        // from this runnable.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                .setTitle(de.talnolor.common.R.string.haf_settings_crashlogs)
                .setMessage(de.talnolor.common.R.string.haf_settings_crashlogs_text)
                .setPositiveButton(R.string.haf_yes, new CrashLogYesListener(this))
                .setNegativeButton(R.string.haf_no, new CrashLogNoListener(this))
                .setOnDismissListener(new CrashLogDismissListener(this))
                .show();
        }
    }
}
