package de.talnolor.location.address;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.Location2;
import de.talnolor.location3.LocationState;

class LiveDataForwarder implements LocationCallback {
    final LocationLookup owner;
    final MutableLiveData<LocationState> liveData;

    LiveDataForwarder(LocationLookup owner, MutableLiveData<LocationState> liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void onResult(Location2 result) {
        // Called from the lookup thread, so the value is set from a background thread.
        liveData.postValue(LocationState.success(result));
    }
}
