/*
 * Fetches a detailed polyline for one train part of a connection in two requests: first the train
 * identifiers trainNr, cycle and puic from an XML document, then a JSON route document keyed by a
 * journey id built from them. onPreExecute records a blocking error; doInBackground runs
 * requestTrainIds and, only if it succeeds, requestRouteData. onPostExecute either loads missing
 * part details first, with this task as listener so onFinished delivers the route later, or
 * delivers it directly. deliverRoute locates the part's first and last stop in the train's section
 * list, cuts the JSON points to that stretch and passes a Trip to the target.
 */
package de.talnolor.routeguide;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.HttpMethod;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.Trip;
import de.talnolor.data.TripHandler;
import de.talnolor.data.TripSegment;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.request.ConfiguredUrlBuilder;
import de.talnolor.request.DefaultTaskFactory;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringTools;

import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task responsible for requesting an elaborated polyline along a given
 * train connection.
 */
public class RouteGuidanceTask extends AsyncTask<Void, Void, Boolean> implements RequestListener, UrlHandler {

    /**
     * One transport instance serves both requests.
     */
    private HttpTransport client;

    /*
     * response values for train details request
     */
    private int trainNr;
    /**
     * The identifiers use -1 for unknown; requestTrainIds resets them and handleUrl fills them
     * from a JHandle element.
     */
    private int puic;
    private int cycle;
    /*
     * request parameters..
     */
    private TripHandler target;
    private RequestListener callback;
    private Context context;
    private FullConnection connection;
    /**
     * The part at this index is cast to MultiConnection and Connection, so it must implement both.
     */
    private int index;
    /**
     * Raw JSON bytes from the second request, decoded only in deliverRoute.
     */
    private byte[] routeData;
    private Vector<GeoPoint> points;
    private RequestError.ErrorCode error;

    /**
     * The transport is created once here and reused by both request methods.
     */
    public RouteGuidanceTask(Context context, FullConnection connection, int index, TripHandler target, RequestListener callback) {
        this.context = context;
        this.connection = connection;
        this.index = index;
        this.target = target;
        this.callback = callback;
        this.points = new Vector<>();
        this.client = HttpTransportFactory.create(context);
    }

    /**
     * Unlike FootwayTask there is no IvGisStop exception; the offline check comes second and wins.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        /*
         * preconditions to perform a footway request
         */
        if (!MainConfig.getInstance().isRealGraphUsed()) {
            error = ErrorCode.REQUEST_UNSUPPORTED;
        }

        if (!AppUtils.isNetworkConnected(context)) {
            error = ErrorCode.DEVICE_OFFLINE;
        }
    }

    @Override
    protected Boolean doInBackground(Void... unused) {
        // stop immediately if there is a prerequisites issue.
        if (error != null) {
            return false;
        }

        // && skips the route request when the identifiers are missing, since createJourneyId needs
        // all three.
        return requestTrainIds() && requestRouteData();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // When the part lacks details they are loaded first with this task as listener; onFinished
        // or onRequestChanged then finishes the work.
        if (result && !((MultiConnection) connection.getPartAt(index)).isComplete()) {
            // missing details are loaded first, the route is delivered in onFinished()
            ((MultiConnection) connection.getPartAt(index)).loadDetails(DefaultTaskFactory.getInstance(context), this);
        } else if (result) {
            deliverRoute();
            this.callback.onFinished();
        } else if (error != null) {
            this.callback.onRequestChanged(new RequestError(error, null));
        } else {
            this.callback.onRequestChanged(new RequestError(ErrorCode.CGI_FAIL, null));
        }
    }

    /**
     * Relays status updates of the detail load to the outer listener.
     */
    @Override
    public void onRequestChanged(RequestError request) {
        if (this.callback != null) {
            this.callback.onRequestChanged(request);
        }
    }

    /**
     * Without a callback the route is not delivered after the details load.
     */
    @Override
    public void onFinished() {
        if (this.callback != null) {
            deliverRoute();
            this.callback.onFinished();
        }
    }

    /**
     * Setting the identifiers to -1 marks them as missing for requestTrainIds and createJourneyId.
     */
    @Override
    public void dismiss() {
        this.trainNr = -1;
        this.cycle = -1;
        this.puic = -1;
    }

    @Override
    public boolean handleUrl(String tag, Hashtable<String, String> hash, boolean b, String val) {
        if (tag.equals("JHandle")) {
            // A JHandle lacking any of the three attributes is ignored and leaves the identifiers
            // at -1.
            if ((hash.get("cycle") == null) || (hash.get("puic") == null) || (hash.get("tNr") == null)) {
                return false;
            }

            // If a later value fails to parse, earlier ones stay set, but requestTrainIds still
            // fails because one value remains -1.
            try {
                trainNr = Integer.parseInt(hash.get("tNr"));
                cycle = Integer.parseInt(hash.get("cycle"));
                puic = Integer.parseInt(hash.get("puic"));
            } catch (Exception e) {
                error = ErrorCode.REQUEST_INCOMPLETE;
            }
        } else if (tag.equals("Err")) {
            error = ErrorCode.CGI_FAIL;
        }

        return false;
    }

    /**
     * A negative value in any field resets all three: tNr 5 with cycle -3 leaves every identifier
     * at -1.
     */
    @Override
    public void onRootElementEnd() {
        if (trainNr < 0 || cycle < 0 || puic < 0) {
            trainNr = -1;
            cycle = -1;
            puic = -1;
        }
    }

    private boolean requestTrainIds() {
        puic = -1;
        cycle = -1;
        trainNr = -1;

        String url;
        XmlParser xml;

        /*
         * Perform network request to get the train identifiers..
         */
        try {
            // A non-negative getDuration() on the departure part selects the departure board
            // (URL_TID_VAL_AB) and the departure stop; otherwise the arrival board and the arrival
            // stop.
            boolean forward = connection.getPartAt(index).getFrom().getDuration() >= 0;
            UrlBuilder ubuilder = buildTidParams(forward);

            url = ubuilder.buildUrl();
            url = UrlBuilder.localizeUrl(context, url);

            xml = new XmlParser(this);
            // Secure builders use GET and all others POST.
            this.client.requestWithCallback(url, null, xml, ubuilder.isSecure()
                    ? HttpMethod.GET : HttpMethod.POST);
        } catch (NetworkException e) {
            error = ErrorCode.CANCELLED;
            return false;
        } catch (Throwable t) {
            error = ErrorCode.CGI_FAIL;
            return false;
        }

        // Succeeds only when all three identifiers were set; an Err tag alone does not change the
        // result.
        return this.trainNr != -1 && this.cycle != -1 && this.puic != -1;
    }

    /**
     * Parameter keys are resolved through the URL_TID_ prefix; the stop on the chosen side goes
     * into STID, and the other side goes into LOCF_STID unless its sub-index is 0.
     */
    private UrlBuilder buildTidParams(boolean forward) {
        ConfiguredUrlBuilder ubuilder = new ConfiguredUrlBuilder(this.context, "URL_TID_", "");

        String boardType = MainConfig.getInstance().getStringOrNull(forward ? "URL_TID_VAL_AB" : "URL_TID_VAL_AN");
        ubuilder.addConfiguredParam("BOARDTYPE", boardType);

        ConSection con = this.connection.getPartAt(this.index);
        int fromId = con.getFrom().getOrigin().getSubIndex();
        int toId = con.getTo().getOrigin().getSubIndex();
        ubuilder.addConfiguredParam("STID", "#" + (forward ? fromId : toId));

        if (forward && toId != 0) {
            ubuilder.addConfiguredParam("LOCF_STID", "" + toId);
        }
        if (!forward && fromId != 0) {
            ubuilder.addConfiguredParam("LOCF_STID", "" + fromId);
        }

        // TEXTF is added only for parts that are also LocationInfo.
        if (con instanceof LocationInfo) {
            ubuilder.addConfiguredParam("TEXTF", con.getId());
        }

        // The time comes from the departure value when going forward and from the arrival value
        // otherwise, on the connection's start day.
        TalnolorDateTime sTime = TalnolorDateTime.fromDayAndTime(this.connection.getStart().getDayNumber(), forward
                ? con.getFrom().getDuration() : con.getTo().getMinutesDelay());
        int time = sTime.getHourMinute();

        // Formats the HHMM value as HH:MM and wraps hours past 23: 2530 gives hour 1 padded to
        // "01" and minute 30, so "01:30"; 905 gives "09:05".
        StringBuffer t = new StringBuffer();
        /*
         * make sure that the hour is a %24 value.
         */
        int tmp = ((time / 100) % 24);
        if (tmp < 10) {
            t.append("0");
        }
        t.append(tmp);
        t.append(":");
        tmp = (time % 100);
        if (tmp < 10) {
            t.append("0");
        }
        t.append(tmp);

        ubuilder.addConfiguredParam("TIME", t.toString());
        ubuilder.addConfiguredParam("DATE", sTime.formatDateLocalized());

        return ubuilder;
    }

    /**
     * Retrieves the JSON document that describes the route of the given
     * connection.
     *
     * @return <code>true</code> if the document could be retrieved correctly.
     */
    private boolean requestRouteData() {
        // A NetworkException becomes CANCELLED and any other failure becomes CGI_FAIL; success
        // needs non-null bytes.
        String url;

        try {
            url = buildRouteParams().buildUrl();
            url = UrlBuilder.localizeUrl(context, url);
            this.routeData = this.client.getBytes(url);
        } catch (NetworkException e) {
            error = ErrorCode.CANCELLED;
            return false;
        } catch (Throwable t) {
            error = ErrorCode.CGI_FAIL;
            return false;
        }

        return this.routeData != null;
    }

    /**
     * The journey id is added last and is built from the identifiers set by requestTrainIds.
     */
    private UrlBuilder buildRouteParams() {
        MainConfig config = MainConfig.getInstance();

        UrlBuilder ubuilder = new UrlBuilder(config.getStringOrNull("URL_RG_SERVER"), config.getStringOrNull("URL_RG_DOCUMENT"));
        ubuilder.addParam(config.getStringOrNull("URL_RG_LOC_KEY"), config.getStringOrNull("URL_RG_LOC_VAL"));
        ubuilder.addParam(config.getStringOrNull("URL_RG_TPL_KEY"), config.getStringOrNull("URL_RG_TPL_VAL"));
        ubuilder.addParam(config.getStringOrNull("URL_RG_NV"), config.getStringOrNull("URL_RG_NV_RG"));
        ubuilder.addParam(config.getStringOrNull("URL_RG_TID"), createJourneyId());
        return ubuilder;
    }

    /**
     * Returns null unless all three identifiers are set. It mixes random r below 333333 and s
     * below 499999; r=10, s=40, trainNr 123, cycle 7 and puic 80 give u=7+30=37 and
     * "30/133/80/37/80".
     */
    public String createJourneyId() {
        if ((trainNr != -1) && (puic != -1) && (cycle != -1)) {
            int r = (int) (Math.random() * 333333);
            int s = (int) (Math.random() * 499999);
            int u = cycle + Math.abs(r - s);

            return 3 * r + "/" + (trainNr + r) + "/" + 2 * s + "/" + u + "/"
                    + puic;
        }

        return null;
    }

    /**
     * Finds the positions of the part's first and last stop in the train's section list; -1
     * remains when no stop matches. The end stop is accepted only after a start match, and later
     * matches overwrite earlier ones.
     */
    private int[] findStopIndices() {
        int[] indices = {-1, -1};

        Connection con = (Connection) this.connection.getPartAt(this.index);
        Part from = this.connection.getPartAt(this.index).getFrom();
        Part to = this.connection.getPartAt(this.index).getTo();
        int f = from.getOrigin().getSubIndex();
        // Times are compared modulo 2400, so 2530 and 130 match.
        int fd = from.getDuration() % 2400;
        int t = to.getOrigin().getSubIndex();
        int ta = to.getMinutesDelay() % 2400;

        int size = con.getSectionList().getSectionCount();

        for (int i = 0; i < size; i++) {
            Part p = con.getSectionList().getSection(i);
            int pd = p.getDuration() % 2400;
            int pa = p.getMinutesDelay() % 2400;

            int id = p.getOrigin().getSubIndex();
            if (id == f && fd == pd) {
                indices[0] = i;
            }
            if (id == t && indices[0] != -1 && pa == ta) {
                indices[1] = i;
            }
        }

        return indices;
    }

    /**
     * Each stop's pathIdx marks its position in rgpoints; counting stops while walking the points
     * maps indices to point positions. With stop pathIdx 0, 4, 9, ten points and indices {1,2},
     * startIdx is 4. The last stop is never matched, so endIdx keeps its default 9. Indices of -1
     * keep the whole route.
     */
    private Vector<GeoPoint> parseRoutePoints(String utf8string, int[] indices) {
        Vector<GeoPoint> tmp = new Vector<>();

        try {
            JSONObject json = new JSONObject(utf8string);
            JSONArray stops = json.getJSONArray("stops");
            JSONArray rgpoints = json.getJSONArray("rgpoints");

            int ncorr = 0;
            int rgIdx = 0;
            int startIdx = 0;
            int endIdx = rgpoints.length() - 1;
            int len = stops.length();
            // An empty stops array throws JSONException here, which yields null.
            int currentStopPathIdx = stops.getJSONObject(0).getInt("pathIdx");

            for (int i = 0, n = rgpoints.length(); i < n; i++) {

                if (currentStopPathIdx == i && ncorr < (len - 1)) {
                    if (ncorr == indices[0]) {
                        startIdx = i;
                    }
                    if (ncorr == indices[1]) {
                        endIdx = i;
                    }
                    if (++ncorr == (len - 1)) {
                        currentStopPathIdx = n - 1;
                    } else {
                        currentStopPathIdx = stops.getJSONObject(ncorr).getInt("pathIdx");
                    }
                }

                // rgIdx advances together with i, so point i is read on each pass.
                JSONObject p = rgpoints.getJSONObject(rgIdx++);
                tmp.add(new GeoPoint(p.getInt("y"), p.getInt("x")));
            }

            // The end index is inclusive, hence the +1 in subList.
            return new Vector<>(tmp.subList(startIdx, endIdx + 1));
        } catch (JSONException nfe) {
            return null;
        }
    }

    /**
     * Decodes the stored bytes as UTF-8 without a BOM, then passes a Trip, or null when the JSON
     * could not be parsed, to the target.
     */
    private void deliverRoute() {
        int[] indices = this.findStopIndices();
        String utf8String = StringTools.decodeUtf8WithoutBom(this.routeData);

        this.points = parseRoutePoints(utf8String, indices);

        if (this.points != null) {
            Trip trip = new Trip.TripBuilder().addSegment(new TripSegment(this.points, this.connection.getPartAt(this.index))).build();
            target.onTripLoaded(trip);
        } else {
            target.onTripLoaded(null);
        }
    }
}
