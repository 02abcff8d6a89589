package de.talnolor.maps.overlay2;

import android.content.Context;

import de.talnolor.data.TripHandler;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.request.DefaultTaskFactory;

import java.util.Vector;

/**
 * Runs the given trip requests and blocks the calling thread until every one has reported back,
 * then fires the listener once.
 */
public class RequestBatchWaiter implements RequestListener, Runnable {

    private Context context;
    // items to request
    private Vector<TripHandler> items;
    private RequestListener listener;
    // amount of items in the queue.
    private int expectedCount;
    // number of finished requests
    private int completedCount;
    // monitor to wait on until all requests are finished
    private final Object lock;

    public RequestBatchWaiter(Context context, Vector<TripHandler> items, RequestListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.lock = new Object();
    }

    /**
     * Errors count as completion too, so a failed request does not keep run() waiting.
     */
    @Override
    public void onRequestChanged(RequestError error) {
        // The counter is read and written under the lock because callbacks may run on other
        // threads.
        synchronized (lock) {
            completedCount++;
            if (completedCount == expectedCount) {
                lock.notify();
            }
        }
    }

    @Override
    public void onFinished() {
        synchronized (lock) {
            completedCount++;
            if (completedCount == expectedCount) {
                lock.notify();
            }
        }
    }

    @Override
    public void run() {
        // Empty or null input finishes immediately without waiting.
        if (items == null || items.size() == 0) {
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }

        // Must be set before any request starts, otherwise an early callback could compare against
        // zero.
        expectedCount = items.size();
        for (TripHandler tripHandler : items) {
            if (!tripHandler.hasResult()) {
                // wait for completion
                tripHandler.handleResponse(DefaultTaskFactory.getInstance(context), this);
            } else {
                // no need to wait...
                synchronized (lock) {
                    completedCount++;
                }
            }
        }

        // wait for all requests to complete
        if (completedCount < expectedCount) {
            // Only one notify is ever sent; the count is rechecked under the lock, so callbacks
            // that arrived before this wait starts do not block it. An interrupt also ends the
            // wait early.
            synchronized (lock) {
                try {
                    while (completedCount < expectedCount) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }

        // trigger finished callback
        if (listener != null) {
            listener.onFinished();
        }
    }
}
