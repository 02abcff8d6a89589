/*
 * Maps a selected place to a Boolean that decides whether the departures button is shown, for
 * Transformations.map in LocationInfoViewModel.
 */
package de.talnolor.location.info;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;

class IsMapAvailableFunction implements Function {
    final LocationInfoViewModel viewModel;

    IsMapAvailableFunction(LocationInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public Object apply(Object input) {
        return this.isMapAvailable((Place) input);
    }

    /**
     * True only for a non-null place of type 1, and only when AppConfig prevents neither station
     * table calls nor shows the dep/arr tabs.
     */
    public Boolean isMapAvailable(Place location2) {
        return location2 != null && location2.getType() == 1 && !AppConfig.getInstance().isStationTableCallPrevented() && !AppConfig.getInstance().isDepArrTabsShown();
    }
}
