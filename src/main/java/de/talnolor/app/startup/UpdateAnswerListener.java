/*
 * Handles the update prompt's answer. Yes starts the updater activity from the app's own package
 * and then shuts down. No shuts down only when offline search is configured and otherwise
 * continues startup.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.Intent;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.main.YesNoListener;

class UpdateAnswerListener
    implements YesNoListener {
    final UpdateAskTask task;
    final Activity activity;

    UpdateAnswerListener(UpdateAskTask task, Activity activity) {
        this.task = (task);
        this.activity = (activity);
    }

    @Override
    public void setYesOrNo(boolean answer, int id) {
        if (answer) {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), "de.talnolor.updater.MainActivity");
            // Starts the updater in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // After handing over to the updater, the app finishes through the shared shutdown
            // task.
            task.runTasks(ShutdownTask.INSTANCE);
        } else {
            boolean shutdown = AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE;
            // An empty array adds no follow-up task, so runTasks just continues startup.
            task.runTasks(shutdown ? new StartupTask[]{ShutdownTask.INSTANCE} : new StartupTask[0]);
        }

    }
}
