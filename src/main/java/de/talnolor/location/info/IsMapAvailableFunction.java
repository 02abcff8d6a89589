package de.talnolor.location.info;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Location2;

class IsMapAvailableFunction implements Function {
    final LocationInfoViewModel viewModel;

    IsMapAvailableFunction(LocationInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public Object apply(Object input) {
        return this.isMapAvailable((Location2) input);
    }

    /**
     * Needs a type-1 location, station table calls allowed and dep/arr tabs not shown; false for
     * null.
     */
    public Boolean isMapAvailable(Location2 location2) {
        return location2 != null && location2.getType() == 1 && !AppConfig.getInstance3().isStationTableCallPrevented() && !AppConfig.getInstance3().isDepArrTabsShown();
    }
}
