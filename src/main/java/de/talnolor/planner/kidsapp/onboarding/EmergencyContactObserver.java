/*
 * Observer of the stored emergency contacts that pushes the first entry into the page's edit view
 * model.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

class EmergencyContactObserver implements androidx.lifecycle.Observer {
    final EmergencyContactPage page;

    EmergencyContactObserver(EmergencyContactPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(Object contacts) {
        // This is a raw Observer, so the value arrives as an Object and is cast here.
        updateContact((IndexedList) contacts);
    }

    public void updateContact(IndexedList<EmergencyContact> contacts) {
        // The model holds at most one contact, taken from the first list entry.
        if (contacts != null && contacts.size() > 0) {
            page.contactModel.getEditViewModel().setContact(contacts.get(0));
        } else {
            // A null or empty list sets a null contact, which clears whatever the edit view model
            // held before.
            page.contactModel.getEditViewModel().setContact((EmergencyContact) null);
        }
    }
}
