package de.talnolor.data.request;

/**
 * Base for tasks that check a cancel flag themselves; cancel never interrupts the running code.
 */
public abstract class CancellableTask implements Runnable {

    private boolean cancelled = false;

    /**
     * Flag this task as cancelled, so it may respect this flag.
     */
    public void cancel() {
        // Only sets the flag, and it is never reset, so a cancelled task stays cancelled.
        this.cancelled = true;
    }

    /**
     * Return true when this task has been cancelled.
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

}
