/*
 * Fetches walking directions for one part of a connection and passes them to a TripHandler.
 * onPreExecute records a blocking error code, and doInBackground then either stops at once or
 * builds the request URL from configuration keys and the Labelled request, downloads the document
 * and parses it with XmlParser. handleUrl and onRootElementEnd are this task's UrlHandler
 * callbacks for that parser; the points and segments vectors carry data from one callback to the
 * other. onPostExecute finally reports success or the recorded error to the RequestListener.
 */
package de.talnolor.routeguide;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.GisOrientation;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.SectionList;
import de.talnolor.data.TimedSection;
import de.talnolor.data.Trip;
import de.talnolor.data.TripHandler;
import de.talnolor.data.TripSegment;
import de.talnolor.data.binary.Labelled;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.GisPlace;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.main.UrlHandler;
import de.talnolor.main.XmlParser;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.AppUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Async task responsible for requesting walking directions along a given
 * connection or individual segment within a connection.
 */
public class FootwayTask extends AsyncTask<Void, Void, Boolean> implements UrlHandler {

    private FullConnection connection;
    /**
     * Zero-based position of the part within the connection; it is sent as URL_FW_ELEMENT and
     * selects the part the trip segment is built for.
     */
    private int element;
    /**
     * Receives the built Trip through onTripLoaded, and also the parsed sections when it is a
     * SectionList.
     */
    private TripHandler target;
    /**
     * May be null, in which case onPostExecute reports nothing.
     */
    private RequestListener callback;

    private Context context;
    /**
     * A null value makes doInBackground return false without setting an error.
     */
    private Labelled request;

    /**
     * Both collections are filled by handleUrl during parsing and set to null on any failure,
     * which onRootElementEnd reads as "no result".
     */
    private Vector<GeoPoint> points;
    private Vector<TimedSection> segments;

    /**
     * Stays null while nothing has failed; onPostExecute falls back to CGI_FAIL when the task
     * fails with no code set.
     */
    private RequestError.ErrorCode error;

    /**
     * Creates an instance of the task requesting walking directions for a given
     * sub-part of a connection.
     *
     * @param context  The context used to retrieve system services.
     * @param request  Source of the LD, SEQNR and IDENT request parameters.
     * @param con      The connection to calculate walking directions for.
     * @param station  Index of the segment within the connection to retrieve
     *                 walking directions for.
     * @param target   The delegate instance responsible for handling the result
     *                 of the calculation.
     * @param callback A request listener responsible to react on status updates
     *                 while processing the request.
     */
    public FootwayTask(Context context, Labelled request, FullConnection con, int station, TripHandler target, RequestListener callback) {
        this.context = context;
        this.request = request;
        this.connection = con;
        this.element = station;
        this.target = target;
        this.callback = callback;

        // Created up front so handleUrl can append without null checks; they become null only on a
        // failure path.
        this.segments = new Vector<>();
        this.points = new Vector<>();
    }

    /**
     * Runs before doInBackground and only records an error code; doInBackground decides whether to
     * stop.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        /*
         * preconditions to perform a footway request
         */
        if (!MainConfig.getInstance().isRealGraphUsed() && !(this.target instanceof IvGisStop)) {
            error = ErrorCode.REQUEST_UNSUPPORTED;
        }

        // Checked second, so an offline device reports DEVICE_OFFLINE even when the request is
        // also unsupported.
        if (!AppUtils.isNetworkConnected(context)) {
            error = ErrorCode.DEVICE_OFFLINE;
        }
    }

    @Override
    protected Boolean doInBackground(Void... unused) {
        /*
         * Stop immediately if there is a prerequisites issue.
         */
        if (error != null) {
            // Clearing the collections makes onRootElementEnd report a null trip instead of an empty one.
            points = null;
            segments = null;
            return false;
        }

        // Server and document path come from URL_FW_SERVER and URL_FW_DOCUMENT.
        UrlBuilder ubuilder = new UrlBuilder(MainConfig.getInstance().getStringOrNull("URL_FW_SERVER"), MainConfig.getInstance().getStringOrNull("URL_FW_DOCUMENT"));
        ubuilder.initDefaults(context);

        /*
         * Insert any runtime parameters required by the server. Parameter
         * details come from the "URL_FW_KEY_X" and "URL_FW_VAL_X".
         */
        for (int i = 0; MainConfig.getInstance().getBooleanPresence("URL_FW_KEY_" + i); i++) {
            // Pairs are read from index 0 up to the first missing key: with URL_FW_KEY_0 and
            // URL_FW_KEY_1 present and URL_FW_KEY_2 absent, two parameters are added and any
            // URL_FW_KEY_3 is ignored.
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_KEY_" + i), MainConfig.getInstance().getStringOrNull("URL_FW_VAL_" + i));
        }

        // Returning here leaves error null, so onPostExecute reports CGI_FAIL.
        if (request == null) {
            return false;
        }

        // A display name of "---" means the LD parameter is left out.
        if (!request.getDisplayName().equals("---")) {
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_LD"), request.getDisplayName());
        }

        ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_SEQNR"), "" + request.getCode());
        ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_IDENT"), request.getLabel());
        // The index is sent unchanged here, unlike CONSEC below.
        ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_ELEMENT"), "" + element);

        // The presence of URL_FW_CONID decides whether the connection is identified by its id or
        // by a checksum and version.
        if (MainConfig.getInstance().getBooleanPresence("URL_FW_CONID")) {
            // The same connection id is sent under both configured key names.
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_CONID"), connection.getId());
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_ID"), connection.getId());

            /* CONSEC: First segment == 1 */
            ConnectionGisType gisType = connection.getGisType();
            // Connections of a single mode ask for the COMPLETE route; otherwise the section
            // number is one-based, so element 0 is sent as CONSEC 1.
            if (gisType == ConnectionGisType.BIKEONLY || gisType == ConnectionGisType.CARONLY || gisType == ConnectionGisType.WALKONLY) {
                ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_CONSEC"), "COMPLETE");
            } else {
                ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_CONSEC"), "" + (element + 1));
            }
        } else {
            // The checksum string is split at its first underscore: "abc_7" gives checksum "abc"
            // and version "7".
            String checksum = ConnectionUtils.getChecksum(connection);
            String cksum = checksum.substring(0, checksum.indexOf('_'));
            String versionstr = checksum.substring(checksum.indexOf('_') + 1, checksum.length());
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_CHECKSUM"), cksum);
            ubuilder.addParam(MainConfig.getInstance().getStringOrNull("URL_FW_VERSION"), versionstr);
        }

        String url = ubuilder.buildUrl();
        url = UrlBuilder.localizeUrl(context, url);

        byte[] bytes;

        /*
         * Perform network request to retrieve a footway overview document.
         */
        try {
            // A NetworkException is reported as CANCELLED.
            bytes = HttpTransportFactory.create(context).getBytes(url);
        } catch (NetworkException e) {
            points = null;
            segments = null;

            error = ErrorCode.CANCELLED;
            return false;
        }

        // This task is the parser's handler, so the parsed elements reach handleUrl and
        // onRootElementEnd.
        XmlParser parser = new XmlParser(this);
        try {
            // Catching Throwable also covers runtime exceptions, such as a malformed koord value,
            // and reports them as CGI_FAIL.
            parser.parseBytes(bytes);
        } catch (Throwable t) {
            points = null;
            segments = null;

            error = ErrorCode.CGI_FAIL;
            return false;
        }

        return true;
    }

    /**
     * success triggers onFinished; a failure sends the recorded error code, or CGI_FAIL when none
     * was set.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (callback != null) {
            if (result) {
                this.callback.onFinished();
            } else if (error != null) {
                this.callback.onRequestChanged(new RequestError(error, null));
            } else {
                this.callback.onRequestChanged(new RequestError(ErrorCode.CGI_FAIL, null));
            }
        }
    }

    /**
     * Only "segment" and "koord" elements are used; all other tags are ignored, and the method
     * always returns false.
     */
    @Override
    public boolean handleUrl(String key, Hashtable<String, String> params, boolean isToLoad, String arg) {
        if (key.equals("segment")) {
            Enumeration<String> keys = params.keys();

            // These defaults apply to any attribute that is missing or cannot be parsed.
            int startIdx = 0;
            int endIdx = 1;
            String icon = "UNKNOWN";
            String text1 = "";
            String text2 = "";
            GisOrientation or = GisOrientation.U;

            while (keys.hasMoreElements()) {
                String k = keys.nextElement();
                String v = params.get(k);
                if (k.equals("icon")) {
                    icon = v;
                } else if (k.equals("text1")) {
                    text1 = v;
                } else if (k.equals("text2")) {
                    text2 = v;
                } else if (k.equals("startIdx")) {
                    try {
                        startIdx = Integer.parseInt(v);
                    } catch (Exception e) {
                        // keep the default index
                    }
                } else if (k.equals("endIdx")) {
                    try {
                        endIdx = Integer.parseInt(v);
                    } catch (Exception e) {
                        // keep the default index
                    }
                } else if (k.equals("orientation")) {
                    // An unrecognised orientation keeps the default U.
                    if ("NORTH".equals(v)) {
                        or = GisOrientation.N;
                    } else if ("SOUTH".equals(v)) {
                        or = GisOrientation.S;
                    } else if ("WEST".equals(v)) {
                        or = GisOrientation.W;
                    } else if ("EAST".equals(v)) {
                        or = GisOrientation.E;
                    } else if ("NORTH_EAST".equals(v)) {
                        or = GisOrientation.NE;
                    } else if ("NORTH_WEST".equals(v)) {
                        or = GisOrientation.NW;
                    } else if ("SOUTH_EAST".equals(v)) {
                        or = GisOrientation.SE;
                    } else if ("SOUTH_WEST".equals(v)) {
                        or = GisOrientation.SW;
                    }
                }
            }

            GisPlace segment = new GisPlace(icon, text1, text2, startIdx, endIdx, -1, or);

            segments.addElement(segment);
        } else if (key.equals("koord")) {
            Enumeration<String> keys = params.keys();

            // A missing x or y stays 0, while an unparsable one throws NumberFormatException,
            // unlike the segment indices.
            int[] coordinates = new int[2];
            while (keys.hasMoreElements()) {
                String k = keys.nextElement();
                String v = params.get(k);
                if (k.equals("x")) {
                    coordinates[0] = Integer.parseInt(v);
                } else if (k.equals("y")) {
                    coordinates[1] = Integer.parseInt(v);
                }
            }

            // GeoPoint takes y before x; points are appended in document order and form the
            // walking polyline.
            points.addElement(new GeoPoint(coordinates[1], coordinates[0]));
        }

        return false;
    }

    /**
     * Non-null points become a single-segment Trip for the part at element; a null points vector
     * delivers a null trip.
     */
    @Override
    public void onRootElementEnd() {
        if (points != null) {
            Trip t = new Trip.TripBuilder().addSegment(new TripSegment(points, connection.getPartAt(element))).build();
            target.onTripLoaded(t);
        } else {
            target.onTripLoaded(null);
        }

        // Only SectionList targets receive the sections, which are null after a failure.
        if (target instanceof SectionList) {
            ((SectionList) target).setSections(segments);
        }
    }

    /**
     * Nothing to release for this task.
     */
    @Override
    public void dismiss() {
    }
}
