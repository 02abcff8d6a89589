/*
 * Builds the navigation item for boarding a vehicle from one MultiConnection. The constructor
 * fills the shared text fields through a LineFormatter, and a config flag decides whether the long
 * line text appears after the station name. getAlternatives collects the other connections of the
 * journey's section group for the alternatives button. onUpdateNavigateData rebuilds only the
 * additional text when new navigation data arrives.
 */
package de.talnolor.planner.navigate.viewmodels;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.MultiConnection;
import de.talnolor.text.LineFormatter;
import de.talnolor.utils.ProductPresentation;

import java.util.ArrayList;
import java.util.List;

public class EnterProductItemViewModel extends NavigateItemViewModel {
    private final MultiConnection journey;
    private final LineFormatter formatter;
    private final boolean platformAtTop;

    public EnterProductItemViewModel(final MultiConnection journey, final ProductPresentation productPresentation, final LineFormatter formatter) {
        this.journey = journey;
        this.formatter = formatter;
        // The flag defaults to false when the option is absent. In that case afterStationText
        // stays null and hidden, and formatLineWithFlag receives true.
        platformAtTop = AppConfig.getInstance().getBooleanOption("KIDS_NAVIGATION_PLATFORM_AT_TOP", false);
        this.mainImage = productPresentation.icon();
        this.signetProduct = journey;
        this.instructionText = formatter.formatLine(journey);
        this.stationName = journey.getDisplayName();
        this.additionalText = formatter.formatLineWithFlag(journey, !platformAtTop);
        alternativeButtonSignets = formatter.formatLineShort(journey);
        if (platformAtTop) {
            this.afterStationText = formatter.formatLineLong(journey);
        }
    }

    @Override
    protected List<Connection> getAlternatives() {
        // Stays null when there is no section group or it has no connection list. The base class
        // hands that null to the listener unchanged.
        List<Connection> ret = null;
        ConnectionGroup group = journey.getSectionsGroup();
        if (group != null && group.getConnections() != null) {
            List<String> keys = new ArrayList<>();
            // Seeding this journey's key drops any group entry that produces the same key. Keys
            // join the id and the text, so id "7" with "Bus 5" gives "7Bus 5". Later repeats of a
            // key are also skipped, so each key appears once, in group order.
            keys.add(journey.getId() + journey.getDisplayName());

            ret = new ArrayList<>();
            for (Connection con : group.getConnections()) {
                if (!keys.contains(con.getId() + con.getSummary())) {
                    ret.add(con);
                    keys.add(con.getId() + con.getSummary());
                }
            }
        }
        return ret;
    }

    @Override
    public void onUpdateNavigateData() {
        // Uses the same flag as the constructor, so the text keeps its chosen layout when it is
        // refreshed.
        this.additionalText = formatter.formatLineWithFlag(journey, !platformAtTop);
        // data binding property id
        notifyPropertyChanged(5);
    }
}
