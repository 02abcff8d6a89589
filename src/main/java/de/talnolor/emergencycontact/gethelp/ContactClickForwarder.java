/*
 * Relays row button taps to the adapter's listener, looking it up on each tap so a listener set
 * later still receives them, and ignoring taps while none is set.
 */
package de.talnolor.emergencycontact.gethelp;

class ContactClickForwarder implements ContactItemViewModel.ItemClickListener {

    final ContactAdapter adapter;

    ContactClickForwarder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void sendMessage(String phoneNumber) {
        if (adapter.listener != null) {
            adapter.listener.sendMessage(phoneNumber);
        }
    }

    @Override
    public void call(String phoneNumber) {
        if (adapter.listener != null) {
            adapter.listener.call(phoneNumber);
        }
    }
}
