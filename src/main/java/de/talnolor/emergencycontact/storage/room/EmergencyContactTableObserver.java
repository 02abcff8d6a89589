/*
 * Watches the emergency_contact table on behalf of its owning EmergencyContactsLiveData. Any
 * invalidation, whatever tables the set names, makes the owner recompute its list.
 */
package de.talnolor.emergencycontact.storage.room;

import androidx.room.InvalidationTracker;

import java.util.Set;

class EmergencyContactTableObserver
extends InvalidationTracker.Observer {
    final EmergencyContactsLiveData owner;

    EmergencyContactTableObserver(EmergencyContactsLiveData emergencyContactsLiveData, String string, String ... stringArray) {
        super(string, stringArray);
        this.owner = emergencyContactsLiveData;
    }

    @Override
    public void onInvalidated(Set<String> set) {
        this.owner.invalidate();
    }
}
