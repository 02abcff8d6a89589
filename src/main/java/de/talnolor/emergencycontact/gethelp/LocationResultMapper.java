/*
 * Turns each LocationOutcome into the LiveData that locationState switches to: a locating state,
 * the address lookup for a successful fix, or an error state. A null outcome yields LiveData with
 * no value.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.location3.LocationOutcome;
import de.talnolor.location3.LocationState;
import de.talnolor.location3.LocationStatus;

class LocationResultMapper implements Function {

    final EmergencyLocationViewModel viewModel;

    LocationResultMapper(EmergencyLocationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return toLiveData((LocationOutcome) input);
    }

    public LiveData<LocationState> toLiveData(LocationOutcome outcome) {
        MutableLiveData<LocationState> liveData = new MutableLiveData<>();
        if (outcome != null) {
            if (outcome.getStatus() == LocationStatus.LOCATING) {
                liveData.postValue(LocationState.locating());
            } else if (outcome.getStatus() == LocationStatus.SUCCESS && outcome.getFix() != null) {
                // A successful fix is resolved through LocationLookup, whose LiveData then
                // supplies the state; a SUCCESS status without a fix falls through to the error
                // state.
                return viewModel.locationLookup.observe(outcome.getFix().getCoordinate());
            } else {
                liveData.postValue(LocationState.error());
            }
        }

        return liveData;
    }
}
