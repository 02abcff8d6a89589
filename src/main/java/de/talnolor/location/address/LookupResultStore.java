/*
 * Stores the delivered Place in the lookup's result field, which lookupSync returns after running
 * the task on the calling thread.
 */
package de.talnolor.location.address;

import de.talnolor.data.Place;

class LookupResultStore implements LocationCallback {
    final LocationLookup owner;

    LookupResultStore(LocationLookup owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Place result) {
        owner.result = result;
    }
}
