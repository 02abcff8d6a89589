package de.talnolor.data.history;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the history's storage writes one after another off the calling thread.
 */
public final class HistoryWorker {

    /**
     * One thread runs the tasks in submission order, so storage writes never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HistoryWorker() {
    }

    public static void post(Runnable task) {
        executor.execute(task);
    }
}
