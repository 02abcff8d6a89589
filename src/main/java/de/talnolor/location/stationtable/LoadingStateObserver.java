package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

import de.talnolor.data.ResultStatus;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.utils.Clock;
import de.talnolor.utils.VersionDialogHelper;

class LoadingStateObserver implements Observer<ResultStatus> {

    final StationTableFragment owner;

    LoadingStateObserver(StationTableFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(ResultStatus status) {
        updateLoadingState(status);
    }

    /**
     * Any status other than LOADING, including null, counts as finished. That records the refresh
     * time and clears the pending refresh before the loading views are updated.
     */
    public void updateLoadingState(ResultStatus status) {
        owner.isLoading = status == ResultStatus.LOADING;

        if (!owner.isLoading) {
            // Remember when loading finished
            owner.lastRefreshTime = Clock.getInstance().currentMillis();
            owner.pendingRefresh = false;
            VersionDialogHelper.showVersionDialog(owner.getContext(), ClientInfo.VersionState.DENIED, null);
        }

        owner.updateLoadingViews();
    }

}
