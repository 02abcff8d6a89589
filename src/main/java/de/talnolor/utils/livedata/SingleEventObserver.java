/*
 * Wrapper that passes a change to the real observer only while the owning SingleLiveEvent still
 * marks its value as pending.
 */
package de.talnolor.utils.livedata;

import androidx.lifecycle.Observer;

class SingleEventObserver<T> implements Observer<T> {

    final SingleLiveEvent<T> event;
    final Observer<T> observer;

    SingleEventObserver(SingleLiveEvent<T> event, Observer<T> observer) {
        this.event = event;
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {
        // compareAndSet clears the flag atomically, so only the first delivery of each new value
        // gets through. A later redelivery to a re-activated observer is dropped.
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }
}
