/*
 * Maps a route result to its status, so loading state can be observed on its own and passed on to
 * further mappings.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;

class StatusExtractor implements Function<Result<Route>, ResultStatus> {

    final StationTableViewModel owner;

    StatusExtractor(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public ResultStatus apply(Result<Route> result) {
        return extractStatus(result);
    }

    public ResultStatus extractStatus(Result<Route> result) {
        // A null result gives a null status, which NotLoadingMapper then turns into false.
        return result == null ? null : result.status;
    }

}
