/*
 * Creates threads for the given runnables, each set to the single priority chosen at construction;
 * all other settings come from the Thread constructor.
 */
package de.talnolor.maps.tiles;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable);
        thread.setPriority(priority);
        return thread;
    }

}
