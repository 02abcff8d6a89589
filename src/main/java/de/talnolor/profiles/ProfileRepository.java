/*
 * Presents one profile storage built from a local store and a cloud store; the four observers
 * registered in the constructor feed both lists and both selections into mediator LiveData. The
 * published list is the cloud list followed by the local list. The active profile is the cloud
 * selection when there is one, else the local one. Selection changes and deletes go to both stores
 * and saves to exactly one, while errors, loading state and refresh come from the cloud store
 * alone.
 */
package de.talnolor.profiles;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.LiveDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile storage that delegates the storing of profiles - both local and cloud - to other classes.
 */
@SuppressWarnings("CanBeFinal")
class ProfileRepository implements RequestProfileStorageApi {

    private MediatorLiveData<List<RequestProfile>> profilesData = new MediatorLiveData<>();
    MediatorLiveData<RequestProfile> selectedData = new MediatorLiveData<>();
    /**
     * Both stay null until the matching store first emits; mergeAndPublish treats null as empty.
     */
    List<RequestProfile> localProfiles;
    List<RequestProfile> cloudProfiles;
    private final RequestProfileStorageApi localStore = new RequestProfileStorage(new JsonProfileSerializer());
    private final CloudProfileStore cloudStore = new CloudProfileStore();

    ProfileRepository() {
        profilesData.addSource(localStore.getProfilesLiveData(), new LocalProfilesObserver(this));
        profilesData.addSource(cloudStore.getProfilesLiveData(), new CloudProfilesObserver(this));
        selectedData.addSource(localStore.getActiveProfileLiveData(), new LocalSelectedObserver(this));
        selectedData.addSource(cloudStore.getActiveProfileLiveData(), new CloudSelectedObserver(this));
    }

    // cloud profiles first, then the local ones
    final void mergeAndPublish() {
        // No deduplication by id: a profile present in both lists appears twice.
        List<RequestProfile> merged = new ArrayList<>();
        if (cloudProfiles != null) {
            merged.addAll(cloudProfiles);
        }
        if (localProfiles != null) {
            merged.addAll(localProfiles);
        }
        // Uses setValue because it runs inside mediator source observers, which are called on the
        // main thread.
        profilesData.setValue(merged);
    }

    @Override
    public LiveData<List<RequestProfile>> getProfilesLiveData() {
        return profilesData;
    }

    @Override
    public LiveData<RequestProfile> getActiveProfileLiveData() {
        return selectedData;
    }

    @Override
    public RequestProfile getActiveProfile() {
        return cloudStore.getActiveProfile() != null ? cloudStore.getActiveProfile() : localStore.getActiveProfile();
    }

    @Override
    public void setActiveProfile(RequestProfile profile) {
        // The cloud store clears its own selection when it does not hold the id, which lets
        // getActiveProfile fall back to the local choice.
        cloudStore.setActiveProfile(profile);
        localStore.setActiveProfile(profile);
    }

    @Override
    public void deleteProfile(RequestProfile profile) {
        cloudStore.deleteProfile(profile);
        localStore.deleteProfile(profile);
    }

    @Override
    public void saveProfile(RequestProfile profile, boolean override) {
        // Goes to the cloud only when it is enabled and no local profile has that name. For
        // example, saving under a local profile's name updates the local store even while the
        // cloud is active.
        if (cloudStore.isCloudEnabled() && !localStore.hasProfileNamed(profile.getName())) {
            cloudStore.saveProfile(profile, override);
        } else {
            localStore.saveProfile(profile, override);
        }
    }

    @Override
    public boolean hasProfileNamed(CharSequence name) {
        return cloudStore.hasProfileNamed(name) || localStore.hasProfileNamed(name);
    }

    @Override
    public LiveDataSource<RequestError> getProfileListeners() {
        return cloudStore.getProfileListeners();
    }

    @Override
    public boolean hasPendingChanges() {
        return localStore.hasPendingChanges() || cloudStore.hasPendingChanges();
    }

    public boolean isSyncSupported() {
        return cloudStore.isSyncSupported();
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        return cloudStore.getLoadingState();
    }

    @Override
    public void refresh() {
        cloudStore.refresh();
    }

}
