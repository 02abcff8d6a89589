/*
 * Pushes each contact list emitted by the overview's LiveData into the fragment's adapter.
 */
package de.talnolor.emergencycontact.overview;

import androidx.lifecycle.Observer;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

class ContactsObserver implements Observer {

    final EmergencyContactFragment fragment;

    ContactsObserver(EmergencyContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        submitContacts((IndexedList<EmergencyContact>) o);
    }

    public void submitContacts(IndexedList<EmergencyContact> contacts) {
        // A null emission is ignored, which leaves the previous rows on screen instead of clearing
        // them.
        if (contacts != null) {
            fragment.adapter.setContacts(contacts);
        }
    }
}
