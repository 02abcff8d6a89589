/*
 * Maps a result status to whether loading has finished.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.ResultStatus;

class NotLoadingMapper implements Function<ResultStatus, Boolean> {

    final StationTableViewModel owner;

    NotLoadingMapper(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ResultStatus input) {
        return isNotLoading(input);
    }

    public Boolean isNotLoading(ResultStatus status) {
        // Unlike the fragment's loading-state observer, this treats a null status as not yet
        // loaded, so it returns false.
        return status != null && status != ResultStatus.LOADING;
    }

}
