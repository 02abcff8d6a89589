/*
 * Placeholder Route with exactly one leg: getCount is 1 and getLeg returns the shared
 * EmptyStopOption. Request, date and error are null, and the messages come from the empty
 * EmptyBase.
 */
package de.talnolor.data.empty;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.StationBoardRequest;

/**
 * Route implementation with a single empty leg.
 */
public class EmptyRequestConfig extends EmptyBase implements Route {

    @Override
    public RouteLeg getLeg(int i) {
        // The index is ignored, so any index, in range or not, yields the same leg.
        return EmptyFactory.getStopOption();
    }

    @Override
    public StationBoardRequest getRequest() {
        return null;
    }

    @Override
    public boolean isFiltered() {
        return false;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isRoundTrip() {
        return false;
    }

    @Override
    public TalnolorDateTime getDate() {
        return null;
    }

    @Override
    public RequestError getError() {
        return null;
    }

}
