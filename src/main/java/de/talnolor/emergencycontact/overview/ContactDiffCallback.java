/*
 * Tells DiffUtil how two contact lists relate. Rows are matched by uid and count as unchanged when
 * name, phone number and photo storage id all agree.
 */
package de.talnolor.emergencycontact.overview;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.emergencycontact.storage.room.EmergencyContact;

import java.util.List;

public class ContactDiffCallback extends DiffUtil.Callback {

    private List<EmergencyContact> oldContacts;
    private List<EmergencyContact> newContacts;

    ContactDiffCallback(List<EmergencyContact> oldContacts, List<EmergencyContact> newContacts) {
        this.oldContacts = oldContacts;
        this.newContacts = newContacts;
    }

    @Override
    public int getOldListSize() {
        // A null list is treated as empty; a null old list against three new contacts yields three
        // insertions.
        return oldContacts != null ? oldContacts.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newContacts != null ? newContacts.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        EmergencyContact old = oldContacts.get(oldItemPosition);
        EmergencyContact next = newContacts.get(newItemPosition);
        // Identity rests on the uid alone, so an edited contact is reported as a change to the
        // same row rather than as a removal plus an insertion.
        return old.getUid() == next.getUid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        EmergencyContact old = oldContacts.get(oldItemPosition);
        EmergencyContact next = newContacts.get(newItemPosition);
        // The photo is compared by storage id, not by the loaded drawable, so reloading an image
        // under the same id does not count as a content change.
        return old.getName().contentEquals(next.getName())
                && old.getPhoneNumber().contentEquals(next.getPhoneNumber())
                && old.getBitmapStorageId() == next.getBitmapStorageId();
    }
}
