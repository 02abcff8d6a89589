/*
 * Feeds EmergencyContact items into a binding list adapter with the haf_view_get_help_contact row
 * layout, building a fresh ContactItemViewModel for each position. Contacts and the SMS flag are
 * set from outside and only show once the caller notifies a data change; row clicks go through
 * ContactClickForwarder to the current listener.
 */
package de.talnolor.emergencycontact.gethelp;

import de.talnolor.android.R;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.ui.adapter.base.BindingListAdapter;
import de.talnolor.utils.IndexedList;

public class ContactAdapter extends BindingListAdapter {

    /**
     * Package-visible so ContactClickForwarder can read it at click time; while null, clicks are
     * dropped.
     */
    ContactActionListener listener;

    private IndexedList<EmergencyContact> contacts;

    private boolean smsEnabled;

    public ContactAdapter() {
        super(R.layout.haf_view_get_help_contact);
    }

    @Override
    protected Object getItemViewModel(int position) {
        ContactItemViewModel viewModel = new ContactItemViewModel(contacts.get(position));
        viewModel.setSmsButtonEnabled(smsEnabled);
        viewModel.setOnItemClickListener(new ContactClickForwarder(this));
        return viewModel;
    }

    @Override
    public int getItemCount() {
        // Before the first contact list arrives, contacts is null and the list shows no rows.
        return contacts == null ? 0 : contacts.size();
    }

    public void setContacts(IndexedList<EmergencyContact> contacts) {
        this.contacts = contacts;
    }

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public interface ContactActionListener {
        void sendMessage(String phoneNumber);

        void call(String phoneNumber);
    }
}
