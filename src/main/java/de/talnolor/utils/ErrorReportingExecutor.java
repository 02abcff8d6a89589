package de.talnolor.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that hands every failure of a task to {@link #reportFailure}, also for tasks
 * given to submit(), whose exceptions would otherwise stay in their Future.
 */
public abstract class ErrorReportingExecutor extends ThreadPoolExecutor {

    public ErrorReportingExecutor(int poolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue) {
        super(poolSize, maxPoolSize, keepAliveTime, unit, queue);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new TaskFuture<>(runnable, value);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        Runnable task = r;
        if (t == null && r instanceof TaskFuture) {
            task = ((TaskFuture<?>) r).task;
            try {
                ((TaskFuture<?>) r).get();
            } catch (ExecutionException e) {
                t = e.getCause();
            } catch (CancellationException e) {
                // a cancelled task did not fail
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            reportFailure(task, t);
        }
    }

    /**
     * Called on the worker thread with the task as it was given to the executor.
     */
    protected abstract void reportFailure(Runnable task, Throwable error);

    private static class TaskFuture<T> extends FutureTask<T> {
        final Runnable task;

        TaskFuture(Runnable task, T value) {
            super(task, value);
            this.task = task;
        }
    }
}
