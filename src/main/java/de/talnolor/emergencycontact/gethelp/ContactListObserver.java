/*
 * Receives contact lists from the view model's repository LiveData, pushes them into the
 * activity's adapter, then calls notifyDataSetChanged so every row is rebuilt.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.lifecycle.Observer;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

class ContactListObserver implements Observer {

    final GetHelpActivity activity;

    ContactListObserver(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Unchecked cast, matching the IndexedList that getContacts emits.
        updateContacts((IndexedList<EmergencyContact>) o);
    }

    public void updateContacts(IndexedList<EmergencyContact> emergencyContacts) {
        activity.contactAdapter.setContacts(emergencyContacts);
        activity.contactAdapter.notifyDataSetChanged();
    }
}
