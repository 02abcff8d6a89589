package de.talnolor.maps.overlay2;

import android.util.Log;

import de.talnolor.maps.view.Projection;

import java.util.concurrent.BlockingQueue;

/**
 * Handles queued hints one at a time on its own thread until the poison pill is taken.
 */
public abstract class MapHintConsumer<T extends MapHintKey> implements Runnable {

    private final Projection hintView;
    private final T poisonPill;
    private BlockingQueue<T> queue;
    private Thread thread;

    public MapHintConsumer(BlockingQueue<T> queue, T poisonPill, Projection hintView) {
        this.thread = new Thread(this, "MapHintThread");
        this.queue = queue;
        this.hintView = hintView;
        this.poisonPill = poisonPill;
    }

    @Override
    public void run() {
        while (true) {
            try {
                T hintKey = queue.take();
                // Identity comparison: only the exact pill instance ends the loop, not an equal
                // key.
                if (hintKey == poisonPill) {
                    return;
                }
                consume(hintKey);
            } catch (InterruptedException e) {
                // The pill stop() queued would otherwise stay for the next consumer of this queue.
                queue.remove(poisonPill);
                return;
            } catch (Exception e) {
                Log.e("MapHintConsumer", e.getMessage(), e);
            }
        }
    }

    protected abstract void consume(T hintKey);

    /**
     * One call only; a Thread cannot be started twice.
     */
    public void start() {
        thread.start();
    }

    public void stop() {
        // request the thread to stop after the shown hint.
        queue.add(poisonPill);

        // also stop the thread before, if it is waiting or currently waiting for the hint to disappear.
        if (!thread.isInterrupted() && thread.isAlive()) {
            thread.interrupt();
        }

        // and hide any hint shown for the current hintKey. This is important if the
        // current hintKey does not match the visible one and we are currently not waiting
        // for the requested hint disappear.
        hintView.hideMessage();
    }

    protected void showHint(String message) {
        hintView.showMessage(message);
    }

    protected void hideHint() {
        hintView.hideMessage();
    }
}
