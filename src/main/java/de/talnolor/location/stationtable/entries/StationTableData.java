package de.talnolor.location.stationtable.entries;

import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;

import java.util.List;

/**
 * A station board result together with its entries after the product filter, and what the legend
 * has to explain about them.
 */
public class StationTableData {
    public final Route route;
    public final List<RouteLeg> legs;
    /** Some entries run on another day than the one searched. */
    public final boolean hasRemarks;
    /** Some entries carry times the legend explains (countdown). */
    public final boolean hasWarnings;

    /**
     * The list is stored as given, not copied, so later changes by the caller show in legs.
     */
    public StationTableData(Route route, List<RouteLeg> legs, boolean hasRemarks, boolean hasWarnings) {
        this.route = route;
        this.legs = legs;
        this.hasRemarks = hasRemarks;
        this.hasWarnings = hasWarnings;
    }
}
