package de.talnolor.location.address;

import androidx.lifecycle.x;

import de.talnolor.data.Location2;
import de.talnolor.location3.LocationState;

class LiveDataForwarder implements LocationCallback {
    final LocationLookup owner;
    final x<LocationState> liveData;

    LiveDataForwarder(LocationLookup owner, x<LocationState> liveData) {
        this.owner = owner;
        this.liveData = liveData;
    }

    @Override
    public void onResult(Location2 result) {
        // Called from the lookup thread, so the value is set from a background thread.
        liveData.a(LocationState.success(result));
    }
}
