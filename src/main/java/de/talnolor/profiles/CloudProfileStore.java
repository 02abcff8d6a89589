/*
 * Keeps the cloud-backed profile list and selection in memory and publishes them, a loading flag
 * and one-shot errors through LiveData. Every mutation is ignored until the config listener
 * registered in the constructor reports an account. At that point the store pulls the cloud list;
 * on logout it empties the list and the selection. Saves and deletes change the list at once, then
 * go through the syncer, which reads the cloud copy, merges with local edits winning, hands the
 * merged list back through onProfilesLoaded and uploads it. Refresh merges the other way, with
 * remote winning, and clears the loading flag when it ends.
 */
package de.talnolor.profiles;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.cloud.CloudService;
import de.talnolor.cloud.config.AssetProvider;
import de.talnolor.cloud.config.ConfigListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.LiveDataSource;
import de.talnolor.utils.livedata.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile storage that stores the profiles in the user's cloud.
 * <p>
 * When no cloud account is available, all profiles from the cloud are dropped until the user logs in again.
 * <p>
 * When a profile is saved or removed or when profiles are synced, the profiles are stored both in memory and in the cloud.
 * If the cloud storage request is successful, its version is saved in lastVersion and used when syncing profiles from the cloud
 * so conflicts can be easily found.
 */
class CloudProfileStore implements RequestProfileStorageApi {

    /**
     * Values are published with postValue, so observers see them on the main thread, and several
     * posts in quick succession may reach them as only the last one.
     */
    private final MutableLiveData<List<RequestProfile>> profilesData = new MutableLiveData<>();
    private final MutableLiveData<RequestProfile> selectedData = new MutableLiveData<>();
    /**
     * Starts as false and is raised only by refresh; LoadingResetCallback lowers it when that sync
     * reports back.
     */
    private final MutableLiveData<Boolean> loadingData = new InitialValueLiveData<>(false);
    private final SingleLiveEvent<RequestError> errorEvents = new SingleLiveEvent<>();
    private final ProfileSyncer syncer = new ProfileSyncer();

    /**
     * Set only by onCloudAccountChanged; while false every mutator returns early and refresh just
     * clears the loading flag.
     */
    private boolean cloudEnabled;
    /**
     * Replaced as a whole whenever a sync result arrives; indexOfProfile and hasProfileNamed
     * search this list.
     */
    private List<RequestProfile> profiles = new ArrayList<>();
    private RequestProfile selectedProfile;

    /**
     * Until the listener first reports, cloudEnabled stays false and the list stays empty.
     */
    CloudProfileStore() {
        CloudService.addListener(new CloudAccountListener());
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
        return selectedProfile;
    }

    @Override
    public synchronized void setActiveProfile(RequestProfile profile) {
        if (!cloudEnabled) {
            return;
        }
        // A null request clears the selection without any lookup.
        if (profile == null) {
            updateSelected(null);
            return;
        }

        int index = indexOfProfile(profile);
        // A profile whose id is not in the cloud list clears the cloud selection instead of
        // keeping the old one. For example, selecting a local-only profile posts null here, which
        // lets the repository fall back to the local choice.
        if (index < 0) {
            RequestProfile newSelection = null;
            updateSelected(newSelection);
        } else {
            updateSelected(profile);
        }
    }

    /**
     * Keeps the field and the LiveData in step; the field changes at once while observers get the
     * value asynchronously.
     */
    private void updateSelected(RequestProfile selected) {
        if (selected == null) {
            this.selectedProfile = null;
        } else {
            this.selectedProfile = selected;
        }
        selectedData.postValue(selectedProfile);
    }

    @Override
    public synchronized void deleteProfile(RequestProfile profile) {
        if (!cloudEnabled) {
            return;
        }

        int index = indexOfProfile(profile);
        // Unknown id: nothing changes and no upload is started.
        if (index < 0) {
            return;
        }

        profiles.remove(index);
        profilesData.postValue(profiles);

        // Re-resolves the selection by id, so deleting the selected profile sets it to null before
        // the upload starts.
        refreshSelected();
        // TAKE_OURS: if the cloud copy of the deleted profile changed since lastVersion, the merge
        // still drops it.
        syncer.uploadWithMode(profiles, new ProfileSyncCallback(), ProfileSyncer.SyncMode.TAKE_OURS);
    }

    @Override
    public synchronized void saveProfile(RequestProfile profile, boolean overwrite) {
        if (!cloudEnabled) {
            return;
        }
        // Matching is by id, so an edited copy with the same id replaces the stored entry only
        // when overwrite is true; otherwise nothing changes and no upload happens.
        int i = indexOfProfile(profile);
        if (i < 0) {
            profiles.add(profile);
        } else if (overwrite) {
            profiles.set(i, profile);
        } else {
            return;
        }
        profilesData.postValue(profiles);
        syncer.uploadWithMode(profiles, new ProfileSyncCallback(), ProfileSyncer.SyncMode.TAKE_OURS);
    }

    /**
     * Linear search by id equality; returns the first match or -1, and callers treat any negative
     * value as absent.
     */
    private int indexOfProfile(RequestProfile profile) {
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getId().equals(profile.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized boolean hasProfileNamed(CharSequence name) {
        for (RequestProfile p : profiles) {
            // TextUtils.equals treats two nulls as equal, so a null name matches a profile that
            // has no name.
            if (TextUtils.equals(name, p.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LiveDataSource<RequestError> getProfileListeners() {
        return errorEvents;
    }

    @Override
    public LiveData<Boolean> getLoadingState() {
        return loadingData;
    }

    @Override
    public synchronized void refresh() {
        // TAKE_THEIRS lets remote edits win conflicts with in-memory ones; LoadingResetCallback
        // resets the flag on both success and error.
        if (cloudEnabled) {
            loadingData.postValue(true);
            syncer.syncWithMode(profiles, new LoadingResetCallback(), ProfileSyncer.SyncMode.TAKE_THEIRS);
        } else {
            loadingData.postValue(false);
        }
    }

    /**
     * Takes over the given list reference without copying, so the syncer's result list becomes the
     * store's live list.
     */
    private void setProfiles(List<RequestProfile> profiles) {
        this.profiles = profiles;
        this.profilesData.postValue(this.profiles);
    }

    /**
     * Maps the old selection to the entry with the same id in the current list, so observers get
     * the freshly loaded object; if the id is gone the selection becomes null.
     */
    private void refreshSelected() {
        int index = selectedProfile == null ? -1 : indexOfProfile(selectedProfile);
        updateSelected(index < 0 ? null : profiles.get(index));
    }

    public boolean isCloudEnabled() {
        return cloudEnabled;
    }

    private class CloudAccountListener implements ConfigListener {
        @Override
        public void onConfigLoaded(AssetProvider provider, boolean isFile) {
            onCloudAccountChanged(provider);
        }
    }

    /**
     * A null provider means no account, so the store disables itself and drops all profiles and
     * the selection. With an account, syncFromCloud replaces the list with the cloud copy
     * unmerged.
     */
    private synchronized void onCloudAccountChanged(AssetProvider provider) {
        cloudEnabled = provider != null;

        if (cloudEnabled) {
            syncer.syncFromCloud(new ProfileSyncCallback());
        } else {
            setProfiles(new ArrayList<>());
            updateSelected(null);
        }
    }

    /**
     * Every successful sync ends here, so the merged list becomes the store's list before the
     * selection is re-resolved.
     */
    private synchronized void onProfilesLoaded(List<RequestProfile> cloudProfiles) {
        setProfiles(cloudProfiles);
        refreshSelected();
    }

    @Override
    public boolean hasPendingChanges() {
        // Always false; this store keeps no queue of unsent changes.
        return false;
    }

    public boolean isSyncSupported() {
        return true;
    }

    /**
     * Used only by refresh; it keeps the parent behaviour and then clears the loading flag.
     */
    private class LoadingResetCallback extends ProfileSyncCallback {
        @Override
        public void onSyncSuccess(List<RequestProfile> profiles) {
            super.onSyncSuccess(profiles);
            loadingData.postValue(false);
        }

        @Override
        public void onSyncError(RequestError error) {
            super.onSyncError(error);
            loadingData.postValue(false);
        }
    }

    /**
     * Basic callback, always calls the onProfilesLoaded method with the resulting profiles.
     */
    private class ProfileSyncCallback implements ProfileSyncer.SyncResultListener {
        @Override
        public void onSyncSuccess(List<RequestProfile> profiles) {
            onProfilesLoaded(profiles);
        }

        @Override
        public void onSyncError(RequestError error) {
            // Errors reach only observers of getProfileListeners; the in-memory list stays as it
            // was.
            errorEvents.postValue(error);
        }
    }
}
