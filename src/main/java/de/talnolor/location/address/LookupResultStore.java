package de.talnolor.location.address;

import de.talnolor.data.Location2;

class LookupResultStore implements LocationCallback {
    final LocationLookup owner;

    LookupResultStore(LocationLookup owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Location2 result) {
        // Stores the result for lookupSync to return.
        owner.result = result;
    }
}
