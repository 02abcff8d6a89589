/*
 * Delivers each value at most once, instead of replaying the latest value to new or re-activated
 * observers. Values are kept in an inner MutableLiveData. Every observer is wrapped in a
 * SingleEventObserver. The wrappers share the pending flag: the first one to consume it delivers,
 * and it is cleared for the rest.
 */
package de.talnolor.utils.livedata;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> implements LiveDataSource<T> {

    private final MutableLiveData<T> liveData;

    final AtomicBoolean pending;


    public SingleLiveEvent() {
        pending = new AtomicBoolean(false);
        liveData = new MutableLiveData<>();
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<T> observer) {
        // Extra observers are still registered, but whichever wrapper clears the pending flag
        // first is the only one that delivers.
        if (liveData.hasObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        liveData.observe(owner, new SingleEventObserver<T>(this, observer));
    }

    public void setValue(T value) {
        // The flag is set before the value so that the wrapper finds it pending when it is
        // notified.
        pending.set(true);
        liveData.setValue(value);
    }

    public void postValue(T value) {
        // With postValue, delivery happens later on the main thread; the flag is already set by
        // then.
        pending.set(true);
        liveData.postValue(value);
    }
}
