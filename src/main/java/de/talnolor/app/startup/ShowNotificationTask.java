/*
 * Startup step in the high phase that creates the standard notification channel when an activity
 * exists, then continues the chain.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.notification.channel.NotificationChannels;

public class ShowNotificationTask extends StartupTask {

    public ShowNotificationTask(TaskCallback callback) {
        super(StartupPhase.HIGH, callback);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();
        if (activity != null) {
            // Runs before runTasks, so the channel exists when the following tasks run.
            new NotificationChannels(activity).createStandardChannel();
        }

        runTasks();
    }
}
