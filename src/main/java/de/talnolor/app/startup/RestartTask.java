/*
 * Single queued dialog task in the restart phase that, once its queue is drained, relaunches the
 * app's starter activity in a fresh task.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import de.talnolor.android.TalnolorStarter;
import de.talnolor.app.startup2.StartupPhase;

public final class RestartTask extends QueuedDialogTask {

    /**
     * Built with a null callback.
     */
    public static final QueuedDialogTask INSTANCE = new RestartTask();

    private RestartTask() {
        super(StartupPhase.RESTART, null);
    }

    @Override
    public void onQueueDrained() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent rebootIntent = new Intent();
            rebootIntent.setClass(activity, TalnolorStarter.class);
            // Clearing the task leaves the starter opening alone; the current process id goes
            // along as an extra.
            rebootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            rebootIntent.putExtra("RestartProcess", Process.myPid());
            activity.startActivity(rebootIntent);
        }

    }
}
