/*
 * Feeds a RecyclerView from its own copy of the contact list and builds one view model per row on
 * demand. Each row's click goes through a forwarder to the listener registered via onClick.
 * setContacts swaps in a new list and lets DiffUtil emit only the row changes.
 */
package de.talnolor.emergencycontact.overview;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.ui.adapter.base.BaseBindingAdapter;
import de.talnolor.utils.IndexedList;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseBindingAdapter {

    /**
     * Owned copy of the displayed contacts, replaced only in setContacts, so positions match what
     * the last dispatched diff announced.
     */
    final private List<EmergencyContact> contacts = new ArrayList<>();
    EmergencyContactClickListener clickListener;

    public ContactAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected Object createItemModel(int position) {
        EmergencyContactViewModel viewModel = new EmergencyContactViewModel(contacts.get(position));
        viewModel.setOnClickListener(new AdapterClickForwarder(this));
        return viewModel;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Stores the listener that every forwarder reads at click time, so rows created before this
     * call also reach it.
     */
    public void onClick(EmergencyContactClickListener listener) {
        clickListener = listener;
    }

    private List<EmergencyContact> toList(IndexedList<EmergencyContact> list) {
        List<EmergencyContact> outList = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            outList.add(list.get(i));
        }
        return outList;
    }

    public synchronized void setContacts(IndexedList<EmergencyContact> newContacts) {
        List<EmergencyContact> target = toList(newContacts);
        // The diff must be computed while contacts still holds the old items, because the callback
        // reads this same list; clearing it first would make the old list look empty.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ContactDiffCallback(contacts, target));
        contacts.clear();
        contacts.addAll(target);
        // Dispatch follows the swap, so the adapter already reports the new item count when
        // RecyclerView reacts to the notifications.
        diff.dispatchUpdatesTo(this);
    }

}
