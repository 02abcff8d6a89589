/*
 * Wraps a lookup result into a successful LocationState on a LiveData. It uses postValue because
 * the asynchronous lookup delivers on a worker thread, where setValue is not allowed.
 */
package de.talnolor.location.address;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.Place;
import de.talnolor.location3.LocationState;

class LiveDataForwarder implements LocationCallback {
    final LocationLookup owner;
    final MutableLiveData<LocationState> liveData;

    LiveDataForwarder(LocationLookup owner, MutableLiveData<LocationState> liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void onResult(Place result) {
        liveData.postValue(LocationState.success(result));
    }
}
