package de.talnolor.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Class for running background tasks using a pool of threads.
 * The pool is static and shared by all callers.
 */
public class BackgroundRunner {
    /**
     * A cached pool creates threads on demand and has no upper bound.
     */
    private static final Executor backgroundExecutor = Executors.newCachedThreadPool();

    public static void execute(Runnable job) {
        backgroundExecutor.execute(job);
    }

}
