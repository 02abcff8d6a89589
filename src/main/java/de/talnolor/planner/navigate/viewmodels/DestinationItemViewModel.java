/*
 * Fills the shared navigation item fields for the final stop of a trip. The stop's display name
 * goes into both the station name and the after-station text, and the icon comes from the drawable
 * factory's list icon.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.IvGisStop;
import de.talnolor.text.CharSequenceFormatter;
import de.talnolor.utils.LocationDrawableFactory;

public class DestinationItemViewModel extends NavigateItemViewModel {
    public DestinationItemViewModel(final IvGisStop stop, final LocationDrawableFactory drawableFactory, final CharSequenceFormatter formatter) {
        mainImage = drawableFactory.getListIcon();
        instructionText = formatter.formatDefault();
        stationName = stop.getDisplayName();
        afterStationText = stop.getDisplayName();
        additionalText = formatter.formatStop(stop);
    }

}
