package de.talnolor.utils.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * A SingleLiveEvent accepts only one observer but it's okay as it gets
 * consumed anyway when getting observed.
 * <p>
 * Use {@link #observe(LifecycleOwner, Observer)} and not
 * {@link androidx.lifecycle.LiveData#observe(LifecycleOwner, Observer)} as we have
 * to wrap the observer before passing it to the LiveData backend.
 *
 * @param <T> The Type of objects that are sent via this live data
 */
public interface LiveDataSource<T> {
    /**
     * Implementations wrap the observer before registering it with their backing LiveData.
     */
    public void observe(LifecycleOwner owner, Observer<T> observer);
}
