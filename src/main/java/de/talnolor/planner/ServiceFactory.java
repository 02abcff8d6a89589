/*
 * Creates the text formatters used by the planner screens, each bound to the context given at
 * construction. Every call returns a new instance typed as a formatter interface, so callers do
 * not depend on the concrete classes. PlannerViewModels uses createConnectionRequest for its
 * request holder.
 */
package de.talnolor.planner;

import android.content.Context;

import de.talnolor.text.CharSequenceFormatter;
import de.talnolor.text.JourneyFormatter;
import de.talnolor.text.LineFormatter;
import de.talnolor.text.RequestFormatter;
import de.talnolor.text.SpannableFormatter;
import de.talnolor.text.StopFormatter;
import de.talnolor.planner.navigate.AfterStationTextFormatter;
import de.talnolor.planner.navigate.EnterStationTextFormatter;
import de.talnolor.planner.navigate.RideTextFormatter;
import de.talnolor.planner.navigate.WalkToStationTextFormatter;
import de.talnolor.planner.overview.ConnectionTextFormatter;
import de.talnolor.planner.request.ArrivalDepartureTextFormatter;

public class ServiceFactory {
    private final Context context;

    public ServiceFactory(Context context) {
        this.context = context;
    }

    public SpannableFormatter createHistoryService() {
        return new ConnectionTextFormatter(context);
    }

    public RequestFormatter createConnectionRequest() {
        return new ArrivalDepartureTextFormatter(context);
    }

    /**
     * The four createNavigate methods return the after-station, walk, enter and ride formatters of
     * the navigate screen.
     */
    public StopFormatter createNavigateService() {
        return new AfterStationTextFormatter(context);
    }

    public CharSequenceFormatter createNavigateBuilder() {
        return new WalkToStationTextFormatter(context);
    }

    public LineFormatter createNavigateFactory() {
        return new EnterStationTextFormatter(context);
    }

    public JourneyFormatter createNavigateDetails() {
        return new RideTextFormatter(context);
    }
}
