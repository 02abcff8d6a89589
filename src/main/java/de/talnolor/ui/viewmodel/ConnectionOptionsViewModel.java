/*
 * Backs a screen that names and saves a request profile before a connection search. Title and via
 * texts are built once, on first access, from the profile's request params and AppConfig. saveName
 * stores the profile under a name, makes it active and emits the connection on connectionEvent. A
 * name already in use emits finishedEvent instead and stores nothing.
 */
package de.talnolor.ui.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfileStorageApi;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.utils.livedata.LiveDataSource;
import de.talnolor.utils.livedata.SingleLiveEvent;

public class ConnectionOptionsViewModel extends ViewModel {

    private MutableLiveData<CharSequence> titleData;
    private MutableLiveData<CharSequence> viaData;
    private SingleLiveEvent<ConnectionRequest> connectionEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> finishedEvent = new SingleLiveEvent<>();
    private final RequestProfile profileRepository;
    private final ConnectionTextProvider textFactory;
    private ConnectionRequest connection;

    public ConnectionOptionsViewModel(RequestProfile profileRepository, ConnectionTextProvider textFactory, ConnectionRequest connection) {
        this.profileRepository = profileRepository;
        this.textFactory = textFactory;
        this.connection = connection;
    }

    /**
     * Built on first call only; later changes to the profile's request params do not reach the
     * returned value.
     */
    public LiveData<CharSequence> getTitle() {
        if (titleData == null) {
            titleData = new MutableLiveData<>();
            titleData.setValue(textFactory.getOptionDescription(profileRepository.getRequestParams()));
        }
        return titleData;
    }

    public LiveData<CharSequence> getViaText() {
        if (viaData == null) {
            viaData = new MutableLiveData<>();

            // One numbered via title per allowed via, then the direct-connection title if that
            // request option exists, joined with " | ". With getMaxVias 2 and the option present
            // this gives via title + " 1 | " + via title + " 2 | " + direct title. With 0 vias and
            // no option it stays empty.
            StringBuilder sb = new StringBuilder();
            int maxVia = AppConfig.getInstance().getMaxVias();
            for (int i = 0; i < maxVia; i++) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(textFactory.getViaTitle()).append(" ").append(i + 1);
            }
            if (AppConfig.getInstance().getRequestOptions().containsKey("directConnection")) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(textFactory.getDirectConnectionTitle());
            }

            viaData.setValue(sb);
        }
        return viaData;
    }


    public void saveName(CharSequence name) {

        // A null or empty name gets the first free default name.
        if (TextUtils.isEmpty(name)) {
            CharSequence defaultName = findUnusedName();
            name = defaultName;
        } else {
            RequestProfileStorageApi storage = RequestProfiles.getInstance();
            if (storage.hasProfileNamed(name)) {
                finishedEvent.postValue(true);
                return;
            }
        }
        // The name is set before saving so the profile is stored under it.
        profileRepository.setName(name.toString());
        RequestProfileStorageApi storage = RequestProfiles.getInstance();
        storage.saveProfile(profileRepository, true);
        storage.setActiveProfile(profileRepository);

        connectionEvent.postValue(connection);

    }

    /**
     * Tries default names for 1, 2, 3 … until hasProfileNamed is false; with names 1 and 2 taken
     * it returns the one for 3.
     */
    private CharSequence findUnusedName() {
        CharSequence name;
        int i = 1;
        do {
            name = textFactory.getDefaultProfileName(i);
            i++;
        } while (RequestProfiles.getInstance().hasProfileNamed(name));
        return name;
    }

    public SingleLiveEvent<ConnectionRequest> getConnectionEvent() {
        return connectionEvent;
    }

    public SingleLiveEvent<Boolean> getFinishedEvent() {
        return finishedEvent;
    }

    public LiveDataSource<RequestError> getProfileEvents() {
        return RequestProfiles.getInstance().getProfileListeners();
    }
}
