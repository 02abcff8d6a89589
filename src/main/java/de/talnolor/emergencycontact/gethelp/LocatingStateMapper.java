/*
 * Maps each LocationState to the Boolean behind isLocating: true only for a non-null state with
 * LOCATING status, so a null state or any result yields false.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.arch.core.util.Function;

import de.talnolor.location3.LocationState;
import de.talnolor.location3.LocationStatus;

class LocatingStateMapper implements Function {

    final EmergencyLocationViewModel viewModel;

    LocatingStateMapper(EmergencyLocationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object input) {
        return isLocatingState((LocationState) input);
    }

    public Boolean isLocatingState(LocationState state) {
        return state != null && state.getStatus() == LocationStatus.LOCATING;
    }
}
