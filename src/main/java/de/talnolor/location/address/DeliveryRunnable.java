package de.talnolor.location.address;

import de.talnolor.data.Place;

/**
 * Hands a lookup result to the adapter's target on the UI thread, if the target is still alive.
 */
class DeliveryRunnable<T> implements Runnable {
    final LocationCallbackAdapter<T> adapter;
    final Place result;

    DeliveryRunnable(LocationCallbackAdapter<T> adapter, Place result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void run() {
        // The reference is read when the runnable runs, not when it was posted. If it has been
        // cleared by then, the result is dropped.
        T target = adapter.targetRef.get();
        if (target != null) {
            adapter.deliver(target, result);
        }
    }
}
