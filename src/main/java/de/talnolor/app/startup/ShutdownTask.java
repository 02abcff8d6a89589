/*
 * Singleton queued-dialog task that shows its queued messages and then finishes the activity
 * instead of continuing startup.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import de.talnolor.app.startup2.StartupPhase;

public final class ShutdownTask extends QueuedDialogTask {

    /**
     * A single shared instance, so messages enqueued by different tasks collect in one queue.
     */
    public static final QueuedDialogTask INSTANCE = new ShutdownTask();

    private ShutdownTask() {
        super(StartupPhase.SHUTDOWN, null);
    }

    @Override
    protected void onQueueDrained() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

}
