/*
 * Defines the profile store used by the app: LiveData views of the profile list, the active
 * profile and the loading state, a one-off error stream, and operations to save, delete, activate
 * and look up profiles by name. RequestProfiles chooses the implementation.
 */
package de.talnolor.profiles;

import androidx.lifecycle.LiveData;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.livedata.LiveDataSource;

import java.util.List;

public interface RequestProfileStorageApi {

    LiveData<List<RequestProfile>> getProfilesLiveData();

    LiveData<RequestProfile> getActiveProfileLiveData();

    RequestProfile getActiveProfile();

    void setActiveProfile(final RequestProfile profile);

    void deleteProfile(final RequestProfile profile);

    void saveProfile(final RequestProfile profile, boolean overwrite);

    boolean hasProfileNamed(CharSequence name);

    void refresh();

    LiveDataSource<RequestError> getProfileListeners();

    LiveData<Boolean> getLoadingState();

    boolean hasPendingChanges();

}
