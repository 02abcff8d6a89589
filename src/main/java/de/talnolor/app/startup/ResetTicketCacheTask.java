/*
 * Startup step that starts ErrorLogSender when an activity exists, then continues the chain.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.ticketing.dialog.ErrorLogSender;

public class ResetTicketCacheTask extends StartupTask {

    public ResetTicketCacheTask(TaskCallback callback) {
        super(StartupPhase.NORMAL, callback);
    }

    @Override
    public void run() {

        Activity activity = getActivity();
        // The application context is passed rather than the activity itself.
        if(activity!=null)
            ErrorLogSender.start(activity.getApplicationContext());

        runTasks();
    }

}
