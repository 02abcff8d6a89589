/*
 * Loads the details of one journey on a background thread and reports them to a JourneyListener.
 * onPreExecute records an offline error first, and doInBackground checks it before doing anything
 * else. Otherwise doInBackground builds the request through the handler, executes it via
 * HciRequestExecutor and turns the first service result into a JourneySection with its details
 * attached. The outcome reaches onPostExecute through the shared journey and error fields, and
 * deliverResult picks which callback to fire.
 */
package de.talnolor.hci.support;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Connection;
import de.talnolor.data.Journey;
import de.talnolor.data.NamedItem;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.data.result.HciUtils;
import de.talnolor.data.result.JourneySection;
import de.talnolor.hci.handler.JourneyDetailsHandler;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;

/**
 * Task to fetch detailed information for a journey.
 *
 */
public class JourneyDetailsTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private NamedItem request;
    private JourneyListener callback;
    private Connection journey;
    private RequestError error;

    public JourneyDetailsTask(Context context, NamedItem journeyRequest, JourneyListener callback) {
        this.context = context;
        this.request = journeyRequest;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (!AppUtils.isNetworkConnected(context)) {
            error = new RequestError(ErrorCode.DEVICE_OFFLINE, null);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // offline? abort with error
        if (error != null) {
            return false;
        }

        try {
            JourneyDetailsHandler handler = HciHandlerFactory.createJourneyDetailsHandler(context);

            HCIRequest hciRequest = handler.createJourneyDetailsRequest(request);
            HciRequestExecutor executor = new HciRequestExecutor(context);
            HCIResult result = executor.execute(HttpTransportFactory.create(context), hciRequest, null);

            Journey journey = handler.createAuth().getJourneyDetails(result);
            if (journey != null) {
                // The cast assumes the first service result is a journey-details payload; this
                // line is only reached when getJourneyDetails returned a journey.
                HCIServiceResult_JourneyDetails srvres = (HCIServiceResult_JourneyDetails) result.getSvcResL().get(0).getRes();
                HCICommon common = srvres.getCommon();
                HCIJourney journeyTmp = srvres.getJourney();

                this.journey = new JourneySection(journeyTmp, common);
                ((JourneySection) this.journey).setDetails(journey);

                return true;
            }
            else {
                // A null journey is turned into the server's error for the first service result,
                // so the listener gets that error instead of the generic UNKNOWN.
                error = HciUtils.convertResult(result, result.getSvcResL().get(0).getErr());
            }
        }
        catch (Throwable t) {
            // Catching Throwable turns any failure here, whether in request building, transport or
            // the cast above, into a CGI_FAIL error with the exception message instead of ending
            // the background thread.
            error = new RequestError(ErrorCode.CGI_FAIL, null, t.getLocalizedMessage());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.deliverResult(result);
    }

    /**
     * Kept separate from onPostExecute so delivery can be invoked directly; a false result with no
     * error falls back to UNKNOWN.
     */
    protected void deliverResult(Boolean result) {
        super.onPostExecute(result);

        if (callback != null) {
            if (result) {
                callback.onJourneyChanged(journey);
            }
            else if (error != null) {
                callback.onRequestChanged(error);
            }
            else {
                callback.onRequestChanged(new RequestError(ErrorCode.UNKNOWN, null));
            }
        }
    }
}
