/*
 * Runs on the repository's executor to attach a photo drawable to each contact of one database
 * emission, then publishes the whole list to the LiveData that ContactListMapper returned.
 */
package de.talnolor.emergencycontact.storage;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.android.R;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.utils.IndexedList;

import java.util.List;

class PhotoLoadTask implements Runnable {

    final ContactListMapper owner;
    final List<EmergencyContact> contacts;
    final MutableLiveData<IndexedList<EmergencyContact>> liveData;

    PhotoLoadTask(ContactListMapper mapper, List<EmergencyContact> contacts, MutableLiveData<IndexedList<EmergencyContact>> liveData) {
        this.owner = mapper;
        this.contacts = contacts;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        for (int i = 0; i < contacts.size(); ++i) {

            EmergencyContact next = contacts.get(i);

            // Each photo is looked up by the contact's storage id, with a placeholder drawable
            // resource passed along; the contacts are mutated in place.
            Drawable drawable = owner.owner.photoProvider.loadImage(next.getBitmapStorageId(), R.drawable.haf_help_placeholder);

            next.setBitmap(drawable);
        }

        // postValue is needed because this runs off the main thread; the list is posted only after
        // every photo is set, so observers never see a partly loaded list.
        liveData.postValue(new IndexedList<>(contacts));
    }
}
