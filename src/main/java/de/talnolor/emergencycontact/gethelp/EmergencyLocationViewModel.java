/*
 * Drives the emergency location flow: startUpdates asks the location service for a location,
 * handleLocation accepts it if it is at most two minutes old, and otherwise requestLocation
 * registers a FilterChain with a 15 second timeout to get a fresh fix. Each result lands in
 * locationOutcome, which the constructor chains into locationState (address lookup), locating
 * (progress flag) and statusText (the message shown and sent by SMS). smsEnabled is written by
 * StatusTextMapper and read through getLoadingState. Callers pair startUpdates with stopUpdates,
 * as GetHelpActivity does in onResume and onPause.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.EmergencyContact;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationOutcome;
import de.talnolor.location3.LocationService;
import de.talnolor.location3.LocationState;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.location.request.FilterChain;
import de.talnolor.utils.BatteryMonitor;
import de.talnolor.utils.IndexedList;

import java.util.concurrent.TimeUnit;

public class EmergencyLocationViewModel {

    /**
     * Raw result of the latest request; package-visible so the mappers can read the fix and its
     * accuracy.
     */
    final MutableLiveData<LocationOutcome> locationOutcome = new MutableLiveData<>();
    final MessageFormatter messageFormatter;
    final BatteryMonitor batteryMonitor;
    final LocationLookup locationLookup;
    /**
     * Written only by StatusTextMapper: true once a located message was built, false when the
     * state is neither locating nor a usable success.
     */
    final MutableLiveData<Boolean> smsEnabled = new MutableLiveData<>();
    private final LocationService locationService;
    private final EmergencyContactRepository repository;
    private final LiveData<LocationState> locationState;
    private final LiveData<Boolean> locating;
    private final LiveData<CharSequence> statusText;
    /**
     * Id from locationService.register, kept so the request listener and stopUpdates can
     * unregister it.
     */
    private int activeId;
    /**
     * Non-null from requestLocation until stopUpdates removes it from the service.
     */
    private FilterChain filterChain;
    private static final long MAX_LOCATION_AGE = TimeUnit.MINUTES.toMillis(2);
    private static final long LOCATION_TIMEOUT = TimeUnit.SECONDS.toMillis(15);

    public EmergencyLocationViewModel(MessageFormatter messageFormatter, BatteryMonitor batteryMonitor,
                                      LocationService locationService,
                                      EmergencyContactRepository repository, LocationLookup locationLookup) {
        this.messageFormatter = messageFormatter;
        this.batteryMonitor = batteryMonitor;
        this.locationService = locationService;
        this.repository = repository;
        this.locationLookup = locationLookup;
        // locationState must be built first because locating and statusText are derived from it;
        // switchMap lets each outcome swap in a new source, such as the address lookup for a
        // successful fix.
        this.locationState = Transformations.switchMap(locationOutcome, new LocationResultMapper(this));
        this.locating = Transformations.map(locationState, new LocatingStateMapper(this));
        this.statusText = Transformations.switchMap(locationState, new StatusTextMapper(this));
    }

    public void startUpdates() {
        if (filterChain != null) {
            locationService.addProvider(filterChain);
        }
        locationService.runRequest(new LocationChangeListener(this));
    }

    final void requestLocation() {
        // Shows the locating state right away, before any provider answers; postValue allows this
        // call from a background thread.
        locationOutcome.postValue(LocationOutcome.locating());
        filterChain = new FilterChain(new LocationRequestListener());
        filterChain.setTimeout(LOCATION_TIMEOUT);
        activeId = locationService.register();
        locationService.addProvider(filterChain);
    }

    final void handleLocation(de.talnolor.location3.LocationInfo locationInfo) {
        long locationTime = locationInfo.getTime().getMillis();
        TalnolorDateTime currentTime = new TalnolorDateTime();
        // Example: a fix taken 3 minutes ago gives an age of 180000 ms, over the 120000 ms limit,
        // so a fresh request starts; one taken 90 seconds ago is posted as a success.
        long ageDifference = currentTime.getMillis() - locationTime;

        // a last known location that is too old triggers a fresh request
        if (ageDifference > MAX_LOCATION_AGE) {
            requestLocation();
        } else {
            locationOutcome.postValue(LocationOutcome.success(locationInfo));
        }
    }

    public void stopUpdates() {
        // Only acts while a fresh request is active; it removes the chain, releases the
        // registration and clears the field so a second call does nothing.
        if (filterChain != null) {
            locationService.removeProvider(filterChain);
            locationService.unregister(activeId);
            filterChain = null;
        }
    }

    public LiveData<CharSequence> getStatusText() {
        return statusText;
    }

    public LiveData<IndexedList<EmergencyContact>> getContacts() {
        return repository.getAllContacts();
    }

    public LiveData<Boolean> isLocating() {
        return locating;
    }

    /**
     * Returns the smsEnabled flag, which GetHelpActivity observes to switch the rows' SMS buttons.
     */
    public LiveData<Boolean> getLoadingState() {
        return smsEnabled;
    }

    /**
     * Receives the FilterChain's answer: each callback first unregisters activeId, then posts an
     * outcome, so a request ends with its first error, disconnect or location.
     */
    private class LocationRequestListener implements LocationServiceListener {

        @Override
        public void onError(LocationError locationError) {
            locationService.unregister(activeId);

            locationOutcome.postValue(LocationOutcome.failure(locationError));
        }

        @Override
        public void onDisconnect() {
            locationService.unregister(activeId);

            // A disconnect is reported as a failure with no error object.
            locationOutcome.postValue(LocationOutcome.failure(null));
        }

        @Override
        public void onLocationChanged(final de.talnolor.location3.LocationInfo location) {
            locationService.unregister(activeId);

            locationOutcome.postValue(LocationOutcome.success(location));
        }
    }
}
