/*
 * Loads the route of one connection section with an AsyncTask. onPreExecute records an offline
 * error, and doInBackground stops at once when an error is already set. Otherwise it sends a GIS
 * route request built from the section's label and turns the result into a Trip. onPostExecute
 * runs on the main thread, gives the trip to the trip handler and reports to the listener. The
 * fields trip and error carry the outcome from the background step to the post step.
 */
package de.talnolor.request.hci;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Trip;
import de.talnolor.data.TripHandler;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.data.result.LabeledItem;
import de.talnolor.hci.handler.GisRouteHandler;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.AppUtils;

/**
 * Loads the route of one section of a timetable connection with a GIS_ROUTE request for the
 * section's GIS context, and hands it to the section's trip handler.
 */
public class JourneyTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final FullConnection connection;
    private final int section;
    private final TripHandler target;
    private final RequestListener callback;
    private Trip trip;
    private RequestError error;

    public JourneyTask(Context context, FullConnection connection, int section, TripHandler target, RequestListener callback) {
        this.context = context;
        this.connection = connection;
        this.section = section;
        this.target = target;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // Checked on the UI thread before the background step runs; the error set here makes
        // doInBackground return false without sending a request.
        if (!AppUtils.isNetworkConnected(context)) {
            error = new RequestError(ErrorCode.DEVICE_OFFLINE, null);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (error != null) {
            return false;
        }
        ConSection part = connection.getPartAt(section);
        // Only a section that is a LabeledItem carries the GIS context. Any other section, or a
        // null label, gives REQUEST_UNSUPPORTED without a request.
        String gisContext = part instanceof LabeledItem ? ((LabeledItem) part).getLabel() : null;
        if (gisContext == null) {
            error = new RequestError(ErrorCode.REQUEST_UNSUPPORTED, null);
            return false;
        }
        try {
            GisRouteHandler handler = HciHandlerFactory.createGisRouteHandler(context);
            HCIResult result = new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), handler.createGisRouteRequest(gisContext), null);
            trip = handler.createAuth().getRoutePolygon(result);
            // A result with no route polygon counts as failure but leaves error null.
            return trip != null;
        } catch (Throwable t) {
            // Any throwable, including errors, becomes CGI_FAIL with the throwable's message.
            error = new RequestError(ErrorCode.CGI_FAIL, null, t.getLocalizedMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The trip handler gets the trip before the listener is told onFinished.
        if (result) {
            target.onTripLoaded(trip);
        }
        if (callback != null) {
            if (result) {
                callback.onFinished();
            } else {
                // Covers a failure that recorded no error, such as a missing polygon: the listener
                // still gets a CGI_FAIL.
                callback.onRequestChanged(error != null ? error : new RequestError(ErrorCode.CGI_FAIL, null));
            }
        }
    }
}
