/*
 * Wraps one contact as the data a list row binds to: name, phone number and photo, plus a click
 * hook that the row triggers.
 */
package de.talnolor.emergencycontact.overview;

import android.graphics.drawable.Drawable;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

public class EmergencyContactViewModel {

    private EmergencyContactClickListener clickListener;
    private EmergencyContact contact;

    public EmergencyContactViewModel(EmergencyContact contact) {
        this.contact = contact;
    }

    public void setOnClickListener(EmergencyContactClickListener value) {
        clickListener = value;
    }

    public String getContactName() {
        return contact.getName();
    }

    public String getContactPhoneNumber() {
        return contact.getPhoneNumber();
    }

    public Drawable getContactPhoto() {
        // Returns whatever drawable PhotoLoadTask or prepareContact last stored on the contact.
        return contact.getBitmap();
    }

    /**
     * Without a listener the click is dropped; the adapter sets a forwarder on every row model it
     * creates.
     */
    public void onItemClick() {
        if (clickListener != null) {
            clickListener.onClick(contact);
        }
    }
}
