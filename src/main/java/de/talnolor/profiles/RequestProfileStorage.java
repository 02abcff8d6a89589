/*
 * Keeps the saved request profiles and the active profile in memory and persists them in a
 * key-value store. Store writes and the initial load run as tasks on a single-thread executor in
 * submission order, while each change publishes the new list or active profile through LiveData.
 * The constructor queues the list load but reads the active profile synchronously, so the
 * in-memory list stays empty until LoadProfilesTask replaces it. Public mutators synchronize on
 * the instance, and the tasks reach the converter and the store through package-level fields.
 */
package de.talnolor.profiles;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.request.RequestError;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.LiveDataSource;
import de.talnolor.utils.livedata.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class RequestProfileStorage implements RequestProfileStorageApi {

    private final Executor executor;
    final RequestProfileConverter converter;

    private final MutableLiveData<List<RequestProfile>> profilesLiveData = new MutableLiveData<>();
    private final MutableLiveData<RequestProfile> activeProfileLiveData = new MutableLiveData<>();

    private RequestProfile activeProfile;

    /**
     * Holds one entry per profile keyed by its id, plus the active profile under
     * activeRequestProfile, which LoadProfilesTask skips.
     */
    final KeyValueStore logger = Storage.open("RequestProfileStorage");
    private final SingleLiveEvent<RequestError> profileListeners = new SingleLiveEvent<>();
    private final LiveData<Boolean> loadingLiveData = new InitialValueLiveData<>(false);

    private List<RequestProfile> profiles = new ArrayList<>();

    private static synchronized Executor createExecutor() {
        // One thread with an unbounded queue runs tasks one at a time in order, so a save followed
        // by a delete of the same profile reaches the store in that order. The thread may exit
        // after 10 idle seconds.
        final ThreadPoolExecutor tpe = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        tpe.allowCoreThreadTimeOut(true);
        return tpe;
    }

    RequestProfileStorage(final RequestProfileConverter converter) {
        this(createExecutor(), converter);
    }

    @SuppressWarnings("WeakerAccess")
    RequestProfileStorage(final Executor executor, final RequestProfileConverter converter) {
        this.executor = executor;
        this.converter = converter;

        loadProfilesAsync();

        // Read on the calling thread, before the queued list load finishes. A setActiveProfile
        // call made while the list is still empty replaces its argument with null.
        setActiveProfileInternal(loadActiveProfile());
    }

    private void loadProfilesAsync() {
        executor.execute(new LoadProfilesTask(this));
    }

    void setProfiles(final List<RequestProfile> profiles) {
        // postValue delivers on the main thread. If several values are posted before delivery,
        // only the last one reaches observers.
        this.profiles = profiles;
        this.profilesLiveData.postValue(Collections.unmodifiableList(profiles));
    }

    private RequestProfile loadActiveProfile() {
        if(logger.contains("activeRequestProfile")) {
            return converter.deserialize(logger.getString("activeRequestProfile"));
        }
        return null;
    }

    private void setActiveProfileInternal(final RequestProfile profile) {
        activeProfile = profile;
        activeProfileLiveData.postValue(activeProfile);
    }

    @Override
    public LiveData<List<RequestProfile>> getProfilesLiveData() {
        return profilesLiveData;
    }

    @Override
    public LiveData<RequestProfile> getActiveProfileLiveData() {
        return activeProfileLiveData;
    }

    @Override
    public synchronized RequestProfile getActiveProfile() {
        return activeProfile;
    }

    @Override
    public synchronized void setActiveProfile(RequestProfile profile) {
        // A profile whose id is not in the in-memory list becomes null, so only saved profiles can
        // be active. For example, activating an unsaved profile clears the active profile.
        if (profile != null && indexOfProfile(profile) == -1) {
            profile = null;
        }

        // The store write is queued, while memory and LiveData update immediately.
        persistActiveProfile(profile);
        setActiveProfileInternal(profile);
    }

    private void persistActiveProfile(final RequestProfile profile) {
        executor.execute(new SaveActiveProfileTask(this, profile));
    }

    @Override
    public synchronized void deleteProfile(final RequestProfile profile) {
        // Compares by id. Deleting the active profile first clears the active selection both in
        // memory and in the store.
        if (activeProfile != null && profile.getId().equals(activeProfile.getId())) {
            setActiveProfile(null);
        }

        int i = indexOfProfile(profile);
        // An unknown profile leaves the list unchanged, but the list is still republished and a
        // removal task is still queued, which skips absent keys.
        if (i >= 0) profiles.remove(i);
        setProfiles(profiles);
        executor.execute(new RemoveProfileTask(this, profile));
    }

    private int indexOfProfile(final RequestProfile profile) {
        for (int i = 0; i < profiles.size(); i++) {
            final RequestProfile currentProfile = profiles.get(i);
            // Matches by id, so a different instance with the same id counts as the same profile.
            if (currentProfile.getId().equals(profile.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized void saveProfile(final RequestProfile profile, final boolean overwrite) {
        final int index = indexOfProfile(profile);
        // A new id is appended. An existing id is replaced only when overwrite is set, otherwise
        // the in-memory entry stays as it is.
        if (index == -1) {
            profiles.add(profile);
        } else if (overwrite) {
            profiles.set(index, profile);
        }

        setProfiles(profiles);

        // Writes when overwrite is set or the id is not stored yet. With overwrite false and the
        // key already present, nothing is written.
        if (overwrite || !logger.contains(profile.getId())) {
            executor.execute(new SaveProfileTask(this, profile));
        }
    }

    @Override
    public synchronized boolean hasProfileNamed(final CharSequence name) {
        if(profiles == null)
            return false;

        for (RequestProfile profile : profiles) {
            // TextUtils.equals compares character content, case-sensitively, and treats two nulls
            // as equal.
            if (TextUtils.equals(name, profile.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refresh() {
        //do nothing
    }

    @Override
    public LiveDataSource<RequestError> getProfileListeners() {
        return profileListeners;
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        // Starts as false and is never changed by this class.
        return loadingLiveData;
    }

    @Override
    public boolean hasPendingChanges() {
        return false;
    }
}
