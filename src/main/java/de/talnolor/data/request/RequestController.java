package de.talnolor.data.request;

/**
 * Interface for starting and managing requests. Can be used to restrict the number of running
 * tasks.
 */
public interface RequestController {

    /**
     * Starts this task, if necessary in a new Thread or queued in a manner wanted by the
     * controller.
     */
    void start(CancellableTask task);

    /**
     * Cancels the current running task
     */
    void cancel();

}
