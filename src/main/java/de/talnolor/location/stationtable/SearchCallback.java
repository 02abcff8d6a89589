/*
 * Receives the outcome of a paging search and writes it into the owning model's station result:
 * each loaded or updated page becomes a success result, while errors, network failures and
 * cancellation become error results that keep the previous route data.
 */
package de.talnolor.location.stationtable;

import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.Route;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.PageListener;
import de.talnolor.utils.ErrorMessages;

class SearchCallback implements PageListener {

    // must accept the outer object
    final StationTableModel.SearchController controller;

    SearchCallback(StationTableModel.SearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageLoaded(Route result) {
        controller.viewModel.storeStation(result);
    }

    @Override
    public void onPageUpdated(Route result) {
        // A page update replaces the result in the same way as a first load.
        controller.viewModel.storeStation(result);
    }


    @Override
    public void onError(RequestError error) {
        // The error is turned into a localized message using the controller's application context.
        String message = ErrorMessages.getErrorMessage(controller.context, error);
        controller.viewModel.setErrorMessage(message, true);
    }

    @Override
    public void onNetworkError(NetworkException loadTask) {
        controller.viewModel.setErrorMessage(ErrorMessages.getErrorMessage(this.controller.context, loadTask), true);
    }

    @Override
    public void onRequestCancelled() {
        // Cancelling is reported through the error path, and the previous data is kept.
        String message = controller.context.getString(R.string.haf_search_cancelled);
        controller.viewModel.setErrorMessage(message, true);
    }

    /**
     * Finishing needs no action, since each page has already been posted by the page callbacks.
     */
    @Override
    public void onRequestFinished() {
    }

    @Override
    public void onData(byte[] data) {
    }

}
