/*
 * Runs on the UI thread. It shows the tutorial dialog and attaches a dismiss listener, so startup
 * resumes only after the user closes the dialog.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.tutorial.TutorialDialog;

class TutorialRunnable
    implements Runnable {
    final TutorialTask task;
    final Activity activity;

    TutorialRunnable(TutorialTask task, Activity activity) {
        this.task = (task);
        this.activity = (activity);
    }

    @Override
    public void run() {
        TutorialDialog dialog = new TutorialDialog(activity);
        dialog.setOnDismissListener(new TutorialDismissListener(this));
        dialog.show();
    }
}
