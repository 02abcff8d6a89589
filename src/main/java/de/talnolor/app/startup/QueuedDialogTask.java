/*
 * Holds a FIFO queue of title/message pairs. run posts a check to the UI thread, and each dialog's
 * dismissal shows the next message. Once the queue is empty or the activity is gone,
 * onQueueDrained runs on a fresh thread. Subclasses override onQueueDrained to end differently
 * than by continuing startup. Messages enqueued after the queue has drained are not shown by that
 * run.
 */
package de.talnolor.app.startup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.android.R;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.utils.AppUtils;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Supports a queue of messages that are to be displayed one after another.
 */
public class QueuedDialogTask extends StartupTask {

    /**
     * ArrayDeque rejects null, so enqueueing a null message throws NullPointerException.
     */
    private final Queue<DialogMessage> messages = new ArrayDeque<>();

    /**
     * Protected, so instances come from subclasses or from this package, as in PlanDataCheckTask.
     */
    protected QueuedDialogTask(StartupPhase phase, TaskCallback callback) {
        super(phase, callback);
    }

    public final void enqueueMessage(DialogMessage message) {
        messages.offer(message);
    }

    @Override
    public final void run() {
        AppUtils.runOnUiThread(new QueueCheckRunnable(this));
    }

    final void showNextMessage() {
        AppCompatActivity activity = getActivity();
        // A missing activity ends the queue just like an empty one, so any remaining messages are
        // dropped.
        if (activity != null && !messages.isEmpty()) {
            // poll removes the message, so each enqueued message is shown at most once.
            DialogMessage message = messages.poll();
            new AlertDialog.Builder(activity)
                .setTitle(message.title)
                .setMessage(message.message)
                .setPositiveButton(R.string.haf_ok, null)
                .setOnDismissListener(new QueueDismissListener(this))
                .show();
        } else {
            // onQueueDrained runs off the UI thread here, because this branch is reached from the
            // UI-thread runnable or dismiss listener.
            new Thread(new QueueEmptyRunnable(this)).start();
        }
    }

    /**
     * Default end of the queue: continue startup. ShutdownTask overrides this to finish the
     * activity instead.
     */
    protected void onQueueDrained() {
        runTasks();
    }

    /**
     * Immutable title/message pair. The message is a CharSequence, so styled text can be passed.
     */
    public static final class DialogMessage {

        private final String title;

        private final CharSequence message;

        public DialogMessage(String title, CharSequence message) {
            this.title = title;
            this.message = message;
        }
    }
}
