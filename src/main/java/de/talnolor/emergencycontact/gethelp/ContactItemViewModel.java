/*
 * Exposes one EmergencyContact to a bound row layout: name and icon for display, an SMS-button
 * flag, and two click handlers that pass the contact's phone number to the item listener. Without
 * a listener, both handlers do nothing.
 */
package de.talnolor.emergencycontact.gethelp;

import android.graphics.drawable.Drawable;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

public class ContactItemViewModel {

    private EmergencyContact contact;

    private ItemClickListener listener;

    private boolean smsButtonEnabled;

    public ContactItemViewModel(EmergencyContact contact) {
        this.contact = contact;
    }

    public String getName() {
        return contact.getName();
    }

    public Drawable getContactIcon() {
        // The contact's stored bitmap is handed out as the row icon drawable.
        return contact.getBitmap();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void onSendMessage() {
        if (listener != null) {
            listener.sendMessage(contact.getPhoneNumber());
        }
    }

    public void onCallNow() {
        if (listener != null) {
            listener.call(contact.getPhoneNumber());
        }
    }

    /**
     * Set by ContactAdapter from its smsEnabled flag each time the row model is built, so it only
     * changes after a redraw.
     */
    public boolean isSmsButtonEnabled() {
        return smsButtonEnabled;
    }

    public void setSmsButtonEnabled(boolean smsButtonEnabled) {
        this.smsButtonEnabled = smsButtonEnabled;
    }

    public interface ItemClickListener {
        void sendMessage(String phoneNumber);
        void call(String phoneNumber);
    }
}
