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
    List<RequestProfile> localProfiles;
    List<RequestProfile> cloudProfiles;
    private final RequestProfileStorageApi localStore = new RequestProfileStorage(new JsonProfileSerializer());
    private final CloudProfileStore cloudStore = new CloudProfileStore();

    ProfileRepository() {
        profilesData.addSource(localStore.getProfilesLiveData(), new LocalProfilesObserver(this));
        profilesData.addSource(cloudStore.getProfilesLiveData(), new CloudProfilesObserver(this));
        selectedData.addSource(localStore.getSelectedLiveData(), new LocalSelectedObserver(this));
        selectedData.addSource(cloudStore.getSelectedLiveData(), new CloudSelectedObserver(this));
    }

    // cloud profiles first, then the local ones
    final void mergeAndPublish() {
        List<RequestProfile> merged = new ArrayList<>();
        if (cloudProfiles != null) {
            merged.addAll(cloudProfiles);
        }
        if (localProfiles != null) {
            merged.addAll(localProfiles);
        }
        profilesData.setValue(merged);
    }

    @Override
    public LiveData<List<RequestProfile>> getProfilesLiveData() {
        return profilesData;
    }

    @Override
    public LiveData<RequestProfile> getSelectedLiveData() {
        return selectedData;
    }

    @Override
    public RequestProfile getSelectedProfile() {
        // The cloud selection takes precedence; the local one is used only when the cloud has
        // none.
        return cloudStore.getSelectedProfile() != null ? cloudStore.getSelectedProfile() : localStore.getSelectedProfile();
    }

    @Override
    public void selectProfile(RequestProfile profile) {
        // Both stores are asked; each ignores a profile it does not hold, so at most one keeps it
        // selected.
        cloudStore.selectProfile(profile);
        localStore.selectProfile(profile);
    }

    @Override
    public void removeProfile(RequestProfile profile) {
        cloudStore.removeProfile(profile);
        localStore.removeProfile(profile);
    }

    @Override
    public void saveProfile(RequestProfile profile, boolean override) {
        // Goes to the cloud only when it is enabled and no local profile has that name, so a
        // same-named local profile is updated locally.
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
    public LiveDataSource<RequestError> getErrorEvents() {
        return cloudStore.getErrorEvents();
    }

    @Override
    public boolean isSyncSupported() {
        return cloudStore.isSyncSupported();
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        return cloudStore.getLoadingState();
    }

    @Override
    public void sync() {
        cloudStore.sync();
    }

}
