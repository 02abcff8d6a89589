/*
 * Maps each LocationState to status text LiveData and, as a side effect, sets the view model's
 * smsEnabled flag. Locating gives the in-progress text, a located state with a fix gives the
 * formatted message and enables SMS, and anything else gives the no-location text and disables
 * SMS.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.location3.LocationState;
import de.talnolor.location3.LocationStatus;

class StatusTextMapper implements Function {

    final EmergencyLocationViewModel viewModel;

    StatusTextMapper(EmergencyLocationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return toStatusText((LocationState) input);
    }

    public LiveData<CharSequence> toStatusText(LocationState state) {
        // A null state returns LiveData with no value and leaves smsEnabled unchanged.
        MutableLiveData<CharSequence> liveData = new MutableLiveData<>();
        if (state != null) {
            if (state.getStatus() == LocationStatus.LOCATING) {
                liveData.setValue(viewModel.messageFormatter.getUpdateInProgressMessage());
            } else if (state.getStatus() == LocationStatus.SUCCESS && state.getLocation() != null
                    && viewModel.locationOutcome.getValue() != null && viewModel.locationOutcome.getValue().getFix() != null) {
                viewModel.smsEnabled.postValue(true);
                liveData.postValue(viewModel.messageFormatter.formatMessage(state.getLocation().getLabel(),
                        viewModel.locationOutcome.getValue().getFix().getAccuracy(), viewModel.batteryMonitor.getBatteryPercent()));
            } else {
                viewModel.smsEnabled.postValue(false);
                liveData.setValue(viewModel.messageFormatter.getNoLocationMessage());
            }
        }

        return liveData;
    }
}
