/*
 * Loads one station board page through the HCI interface for an OfflineAwareSearchJob in
 * doInBackground. fetchRoute builds the request from the owner's request and time, runs it, and
 * may replace the owner's request with a refreshed one. It then converts the reply into the
 * owner's currentPage and returns that page. Progress, errors and completion all go to a
 * PageLoader created for this task's direction.
 */
package de.talnolor.data.request.source;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.Route;
import de.talnolor.data.request.ProgressRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.hci.handler.StationBoardRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.RevitalisationHelper;

class SearchTask extends ProgressRequest {
    final OfflineAwareSearchJob owner;
    final boolean forward;
    private final PagingRequest.PageLoader loader;

    SearchTask(OfflineAwareSearchJob service, Context ctx, boolean forward) {
        super(ctx);
        this.owner = service;
        this.forward = forward;
        // The loader is an inner-class instance bound to the owning job, so its callbacks act on
        // that job.
        this.loader = service.new PageLoader(forward);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object result) {
        onResult((Route) result);
    }

    @Override
    protected Object doInBackground() throws NetworkException {
        return fetchRoute();
    }

    protected Route fetchRoute() throws NetworkException {
        StationBoardRequestHandler qry = HciHandlerFactory.createStationBoardHandler(owner.context);
        HCIRequest req = qry.buildStationBoardRequest(owner.request, owner.request.getTime());
        HCIResult res = null;
        HciRequestExecutor exec;

        // A dedicated station table server is used when that config key is present; otherwise the
        // executor's default server is used.
        if (MainConfig.getInstance().getBooleanPresence("URL_HCI_SERVER_STATIONTABLE")) {
            exec = new HciRequestExecutor(owner.context, "URL_HCI_SERVER_STATIONTABLE");
        } else {
            exec = new HciRequestExecutor(owner.context);
        }
        res = exec.execute(progressView, req, loader);
        
        // With HISTORY_UPDATE_IN_SEARCH on and a start location present, the request is
        // revitalised from the reply; a null result keeps the old request.
        boolean update = MainConfig.getInstance().getBooleanOption("HISTORY_UPDATE_IN_SEARCH", false);
        StationBoardRequest listReq = owner.request;
        if (update && (listReq.getStartLocation() != null)) {
            listReq = RevitalisationHelper.revitaliseRequest(qry.convertResult(res), listReq);
            if (listReq != null) {
                owner.request = listReq;
            }
        }

        // The conversion uses owner.request after any replacement above, so the page matches the
        // refreshed request.
        owner.currentPage = qry.createAuth().convert(res, owner.request);
        // A null start or a start of type 99 is replaced only when the page has
        // entries.
        if ((owner.request.getStartLocation() == null
            || owner.request.getStartLocation().getType() == 99) && owner.currentPage.getCount() > 0) {
            owner.request.setStartLocation(owner.currentPage.getLeg(0).getPart().getOrigin());
        }
        return owner.currentPage;
    }

    @Override
    protected void onError(Exception error) {
        if (error instanceof NetworkException) {
            loader.onNetworkError((NetworkException) error);
        } else {
            // All non-network exceptions become CGI_FAIL with the haf_error_linfo_msg text.
            String desc = owner.context.getString(R.string.haf_error_linfo_msg);
            RequestError errorOut = new RequestError(RequestError.ErrorCode.CGI_FAIL, desc);
            loader.onError(errorOut);
        }
    }

    @Override
    protected void onCancelled() {
        loader.onRequestCancelled();
    }

    protected void onResult(Route route) {
        // An error on the route is passed to the loader.
        if (route.getError() != null) {
            loader.onError(route.getError());
        } else {
            loader.onRequestFinished();
        }
    }
}
