/*
 * Maps a route result to whether the station table should show its empty state.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;

class EmptyResultMapper implements Function<Result<Route>, Boolean> {

    final StationTableViewModel owner;

    EmptyResultMapper(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(Result<Route> input) {
        return isEmptyResult(input);
    }

    public Boolean isEmptyResult(Result<Route> result) {
        // True only for a finished, non-LOADING result with no route or zero entries. A null or
        // loading result gives false, so the empty state stays hidden during loading.
        return result != null && result.status != ResultStatus.LOADING && (result.data == null || result.data.getCount() == 0);
    }

}
