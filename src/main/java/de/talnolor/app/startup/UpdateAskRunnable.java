/*
 * Posted to the UI thread. It shows a yes/no dialog with the update task's title and message, and
 * routes the answer to the given listener.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.main.YesNoListener;
import de.talnolor.ui.dialog.YesNoDialog;

class UpdateAskRunnable
    implements Runnable {
    final UpdateAskTask task;
    final Activity activity;
    final YesNoListener answerListener;

    UpdateAskRunnable(UpdateAskTask task, Activity activity, YesNoListener answerListener) {
        this.task = (task);
        this.activity = (activity);
        this.answerListener = (answerListener);
    }

    @Override
    public void run() {
        YesNoDialog dialog = new YesNoDialog(
                activity, answerListener, task.title, task.message, 0);
        dialog.show();
    }
}
