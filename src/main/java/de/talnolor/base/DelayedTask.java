/*
 * Timer task that passes a stored request code to an IndexListener, either directly on the timer
 * thread or, by default, posted to the main looper through MainThreadRunnable.
 */
package de.talnolor.base;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.main.IndexListener;

import java.util.TimerTask;

/**
 * Listener call with delay.
 */
public class DelayedTask extends TimerTask {
    IndexListener target;
    int requestCode = 0;
    private boolean onMainThread;

    public DelayedTask(IndexListener target, int i, boolean mainThread) {
        this.target = target;
        requestCode = i;
        onMainThread = mainThread;
    }

    public DelayedTask(IndexListener target) {
        this(target, 0, true);
    }

    @Override
    public void run() {
        if (onMainThread) {
            // MainThreadRunnable reads target and requestCode from this task when the main looper
            // runs it, not when it is posted.
            new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(this));
        } else {
            target.onIndexSelected(requestCode);
        }
    }
}
