/*
 * Builds the navigation item for walking to a stop. The stop supplies the station name and the
 * formatted subtitle, the after-station text is formatted from the connection, and the icon comes
 * from the product presentation.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.text.StopFormatter;
import de.talnolor.utils.ProductPresentation;

public class WalkToStationItemViewModel extends NavigateItemViewModel {
    public WalkToStationItemViewModel(final IvGisStop stop, final MultiConnection con, final ProductPresentation productPresentation, final StopFormatter formatter) {
        this.stationName = stop.getDisplayName();
        this.instructionText = formatter.formatStopTitle();
        this.mainImage = productPresentation.icon();
        this.afterStationText = formatter.formatStopName(con);
        this.additionalText = formatter.formatStopSubtitle(stop);
    }
}
