package de.talnolor.utils.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData with a mandatory initial value.
 */
public class InitialValueLiveData<T> extends MutableLiveData<T> {

    /**
     * Chooses the call by thread so the constructor works from any thread; off the main thread the
     * initial value arrives later.
     */
    public InitialValueLiveData(T initialValue) {
        //On the main thread the value can be set directly
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(initialValue);
        } else {
            //Otherwise it has to be posted.
            postValue(initialValue);
        }
    }

}
