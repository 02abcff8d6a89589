package de.talnolor.app.startup2;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Ordered by phase only, so tasks of the same phase have no fixed order in the queue.
 */
public abstract class StartupTask implements Comparable<StartupTask>, Runnable {
    @Override
    public int compareTo(StartupTask task) {
        return compareByPhase(task);
    }

    // phase used to order the tasks in the queue
    private final StartupPhase phase;
    /**
     * A weak reference, so a task that is still pending does not keep a finished activity alive.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private boolean started;
    private TaskCallback callback;

    /**
     * Create a new Task of a given {@link StartupPhase} that notifies the given callback about completion.
     *
     * @param phase    The phase this task is running in.
     * @param callback The callback to notify about completion.
     */
    protected StartupTask(StartupPhase phase, TaskCallback callback) {
        this.phase = phase;
        this.callback = callback;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * May return null once the activity is collected, and throws if setActivity was never called.
     */
    public AppCompatActivity getActivity() {
        return activityRef.get();
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports completion and enqueues follow-up tasks to the current running {@link StartupCoordinator}.
     * Only the first call has an effect.
     *
     * @param followUp array with potential follow-up {@link StartupTask}s to queue.
     */
    public synchronized void runTasks(StartupTask... followUp) {
        // A call is ignored if the thread is interrupted or no callback is set; started stays
        // false, so a later call can still report.
        if (!Thread.interrupted() && callback != null && !started) {
            started = true;
            callback.onDone(followUp);
        } else if (started) {
            // A repeated call only builds a Throwable, which is never thrown.
            new Throwable();
        }
    }

    public final int compareByPhase(StartupTask task) {
        return phase.compareTo(task.phase);
    }
}
