/*
 * Maps a route result to its route data, so observers can watch the table without the status
 * around it.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.Result;
import de.talnolor.data.Route;

class ResultExtractor implements Function<Result<Route>, Route> {

    final StationTableViewModel owner;

    ResultExtractor(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Route apply(Result<Route> result) {
        return extractResult(result);
    }

    public Route extractResult(Result<Route> result) {
        // A null result yields a null route.
        return result == null ? null : result.data;
    }

}
