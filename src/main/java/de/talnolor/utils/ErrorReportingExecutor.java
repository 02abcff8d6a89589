package de.talnolor.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that hands every failure of a task, also one kept in the Future of a submitted
 * task, to {@link #reportFailure}.
 */
public abstract class ErrorReportingExecutor extends ThreadPoolExecutor {

    public ErrorReportingExecutor(int poolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> queue) {
        super(poolSize, maxPoolSize, keepAliveTime, unit, queue);
    }

    @Override
    protected void afterExecute(Runnable task, Throwable error) {
        super.afterExecute(task, error);
        // A task from submit() never throws into the pool: its FutureTask keeps the failure, so it
        // is read back from the Future here. The task has just run, so get() returns at once.
        if (error == null && task instanceof Future<?>) {
            try {
                ((Future<?>) task).get();
            } catch (ExecutionException e) {
                error = e.getCause();
            } catch (CancellationException e) {
                // a cancelled task is no failure
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so it is set again for
                // the worker thread.
                Thread.currentThread().interrupt();
            }
        }
        if (error != null) {
            reportFailure(task, error);
        }
    }

    /**
     * Called on the worker thread right after the task, once per failed task.
     */
    protected abstract void reportFailure(Runnable task, Throwable error);
}
