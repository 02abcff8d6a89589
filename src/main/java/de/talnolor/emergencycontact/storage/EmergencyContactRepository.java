/*
 * Mediates between the contact DAO, a bitmap cache for contact photos and the overview screens.
 * With the single-thread executor from getInstance, inserts, updates and deletes run one at a
 * time, in submission order, off the caller's thread. Each write stores or drops photos in the
 * cache before the DAO call. Reads come from the DAO's LiveData, switch-mapped through
 * ContactListMapper so each emitted list has its photos loaded on the same executor before
 * observers see it.
 */
package de.talnolor.emergencycontact.storage;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.emergencycontact.EmergencyContactImages;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.emergencycontact.storage.room.EmergencyContactDao;
import de.talnolor.emergencycontact.storage.room.EmergencyContactDatabase;
import de.talnolor.storage.BitmapCache;
import de.talnolor.storage.Storage;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.IndexedList;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EmergencyContactRepository {

    /**
     * Shared instance, built on the first getInstance call.
     */
    private static EmergencyContactRepository instance;

    private LiveData<IndexedList<EmergencyContact>> contacts;

    final Executor executor;
    final EmergencyContactImages photoProvider;

    private final BitmapCache photoStore;
    private final EmergencyContactDao dao;

    EmergencyContactRepository(Executor executor, EmergencyContactDao dao, BitmapCache cache, EmergencyContactImages photoInterface) {
        this.executor = executor;
        this.dao = dao;
        this.photoStore = cache;
        this.photoProvider = photoInterface;
    }

    /**
     * The application context is used for the database and images, so the shared instance does not
     * keep the caller's context.
     */
    public static EmergencyContactRepository getInstance(Context context) {
        if (instance == null) {
            instance = new EmergencyContactRepository(
                    Executors.newSingleThreadExecutor(),
                    EmergencyContactDatabase.getInstance(context.getApplicationContext()).getEmergencyContactDao(),
                    Storage.bitmapCache(),
                    new EmergencyContactImages(context.getApplicationContext())
            );
        }
        return instance;
    }

    /**
     * Returns at once; prepareContact mutates the entities on the executor thread, setting the
     * storage id or default image, before they are written.
     */
    public void insert(EmergencyContact... entities) {
        executor.execute(new InsertRunnable(entities));
    }

    public void update(EmergencyContact... entities) {
        executor.execute(new UpdateRunnable(entities));
    }

    public void delete(EmergencyContact... entities) {
        executor.execute(new DeleteRunnable(entities));
    }

    public LiveData<IndexedList<EmergencyContact>> getAllContacts() {
        // Built once per repository, so all callers share one transformed LiveData and one DAO
        // subscription.
        if (contacts == null) {
            LiveData<List<EmergencyContact>> src = this.dao.getAll();
            contacts = Transformations.switchMap(src, new ContactListMapper(this));
        }
        return contacts;
    }

    /**
     * A contact with a drawable has it stored in the cache and the returned id recorded; one
     * without gets the default image and id 0. Synchronized so that concurrent calls do not
     * interleave their cache writes.
     */
    public synchronized void prepareContact(EmergencyContact contact) {
        if (contact.getBitmap() != null) {
            final int id = photoStore.add(DrawableUtils.toBitmap(contact.getBitmap()));
            contact.setBitmapStorageId(id);
        } else {
            contact.setBitmap(photoProvider.defaultImage());
            contact.setBitmapStorageId(0);
        }
    }

    private class DeleteRunnable implements Runnable {
        private EmergencyContact[] entities;

        private DeleteRunnable(EmergencyContact... entities) {
            this.entities = entities;
        }

        @Override
        public void run() {
            for (EmergencyContact entity : entities) {
                // Photos are dropped by the storage ids these entities carry, before their rows
                // are deleted.
                photoStore.remove(entity.getBitmapStorageId());
            }

            dao.delete(entities);
        }
    }

    private class UpdateRunnable implements Runnable {
        private EmergencyContact[] entities;

        private UpdateRunnable(EmergencyContact... entities) {
            this.entities = entities;
        }

        @Override
        public void run() {

            for (EmergencyContact next : entities) {
                // The old photo is removed under its current id, then prepareContact stores the
                // present drawable under a new id, so even an unchanged photo is added again.
                photoStore.remove(next.getBitmapStorageId());
                prepareContact(next);
            }

            dao.update(entities);
        }
    }

    private class InsertRunnable implements Runnable {
        private EmergencyContact[] entities;

        private InsertRunnable(EmergencyContact... entities) {
            this.entities = entities;
        }


        @Override
        public void run() {

            for (EmergencyContact contact : entities) {
                prepareContact(contact);
            }

            // The insert writes the storage ids that prepareContact set above.
            dao.insert(entities);
        }
    }


}
