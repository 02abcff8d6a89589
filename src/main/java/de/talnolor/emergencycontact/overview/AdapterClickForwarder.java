/*
 * Relays a row's click to whatever listener the adapter holds at the moment of the click, so a
 * listener registered after rows were built still receives it; nothing happens while none is set.
 */
package de.talnolor.emergencycontact.overview;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

class AdapterClickForwarder implements EmergencyContactClickListener {

    final ContactAdapter adapter;

    AdapterClickForwarder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(EmergencyContact contact) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(contact);
        }
    }
}
