/*
 * Maps the selected place to a Boolean telling whether its type is 1, for a LiveData derived in
 * LocationInfoViewModel.
 */
package de.talnolor.location.info;

import androidx.arch.core.util.Function;

import de.talnolor.data.Place;

class IsStationFunction implements Function {
    final LocationInfoViewModel viewModel;

    IsStationFunction(LocationInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public Object apply(Object input) {
        return this.isStation((Place) input);
    }

    /**
     * A null place yields false.
     */
    public Boolean isStation(Place location2) {
        return location2 != null && location2.getType() == 1;
    }
}
