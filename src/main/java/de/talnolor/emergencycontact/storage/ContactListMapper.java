/*
 * Turns each raw contact list from the database into a new LiveData that is filled later, once
 * photos have been loaded on the repository's executor.
 */
package de.talnolor.emergencycontact.storage;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

import java.util.List;

class ContactListMapper implements Function {

    final EmergencyContactRepository owner;

    ContactListMapper(EmergencyContactRepository owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        return loadContacts((List<EmergencyContact>) o);
    }

    public LiveData<IndexedList<EmergencyContact>> loadContacts(List<EmergencyContact> contacts) {
        MutableLiveData<IndexedList<EmergencyContact>> result = new MutableLiveData<>();
        // Returns the still-empty LiveData at once. The repository's switchMap observes it, so the
        // list reaches observers only after PhotoLoadTask posts it, and a newer database emission
        // replaces this source.
        owner.executor.execute(new PhotoLoadTask(this, contacts, result));
        return result;
    }
}
