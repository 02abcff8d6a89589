/*
 * Opens the fragment's editor on the tapped contact; the fragment installs this on the adapter, so
 * a row click reaches it through the row view model and the forwarder.
 */
package de.talnolor.emergencycontact.overview;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

class EditClickListener implements EmergencyContactClickListener {

    final EmergencyContactFragment fragment;

    EditClickListener(EmergencyContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(EmergencyContact contact) {
        fragment.editor.openEditor(fragment, contact);
    }
}
