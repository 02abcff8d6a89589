/*
 * Exposes the repository's contact list and a derived flag that says whether another contact may
 * be added. Both LiveData objects are created once in the constructor, so repeated getter calls
 * return the same instances.
 */
package de.talnolor.emergencycontact.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

public class EmergencyContactListViewModel {

    private EmergencyContactRepository repository;

    private LiveData<IndexedList<EmergencyContact>> contacts;
    private LiveData<Boolean> canAddContact;

    public EmergencyContactListViewModel(EmergencyContactRepository repository) {
        this.repository = repository;
        loadData();
    }

    private void loadData() {
        contacts = this.repository.getAllContacts();
        // CanAddContactFunction recomputes the flag each time the contact list emits, but only
        // while the flag itself has an active observer.
        canAddContact = Transformations.map(contacts, new CanAddContactFunction(this));
    }

    public LiveData<IndexedList<EmergencyContact>> getContacts() {
        return contacts;
    }

    public LiveData<Boolean> getCanAddContact() {
        return canAddContact;
    }
}
