/*
 * Keeps one process-wide FIFO queue of Runnables drained by a single worker thread started with
 * the instance, so queued tasks run one at a time in enqueue order. enqueue adds under the queue's
 * monitor and wakes the worker.
 */
package de.talnolor.data.request;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Creates a queue with runnables. To be used for example by the QueuedRequestController.
 */
public class TaskQueue {

    private static TaskQueue instance;

    private final Queue<Runnable> queue = new LinkedList<>();

    private TaskQueue() {
        new QueueWorker().start();
    }

    public static TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public void enqueue(Runnable task) {
        synchronized (this.queue) {
            this.queue.add(task);
            this.queue.notify();
        }
    }

    private class QueueWorker extends Thread {
        @Override
        public void run() {
            Runnable task;

            while (true) {
                synchronized (TaskQueue.this.queue) {
                    // Emptiness is rechecked after every wake-up, so spurious wakeups and
                    // interrupts just resume waiting.
                    while (TaskQueue.this.queue.isEmpty()) {
                        try {
                            TaskQueue.this.queue.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }

                    task = TaskQueue.this.queue.remove();
                }
                // The task runs outside the synchronized block, so enqueue is not blocked
                // meanwhile; a RuntimeException is dropped and the loop continues, while an Error
                // ends the worker thread.
                try {
                    task.run();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }


}
