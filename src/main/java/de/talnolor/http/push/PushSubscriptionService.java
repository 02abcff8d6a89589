/*
 * Talks to a push server whose base URL comes from MainConfig: each public method builds a JSON
 * request, appends it after "?" to the URL of one server command such as subscriptions/save or
 * linefeeds/delete, fetches it through requestJson and reads the JSON reply. Save methods fill the
 * user id, the Android registration id and the package name into a stored subscription text or a
 * raw template. Delete methods treat an entry the server no longer knows as deleted. An ERROR
 * reply becomes CodedException -6 through throwExternalError, and an unknown result code becomes
 * CodedException -2. The class keeps no state, so calls need no fixed order.
 */
package de.talnolor.http.push;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.Lookup;
import de.talnolor.data.push.JsonSubscription;
import de.talnolor.data.push.PushLineFeed;
import de.talnolor.data.push.PushSubscriptionProvider;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringTools;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PushSubscriptionService {

    /**
     * Splits the configured URL at its first slash into a root and a path, makes the path end in
     * one slash, then appends the command. For example, "host/api" with "subscriptions/save" gives
     * root "host" and path "api/subscriptions/save". A URL without any slash fails with
     * CodedException -5.
     */
    private static UrlBuilder buildUrl(String command) throws CodedException {
        String url = MainConfig.getInstance().getPushServerUrl();
        if (!url.contains("/")) {
            throw new CodedException(-5, null);
        }
        String root = url.substring(0, url.indexOf("/"));
        String path = url.substring(url.indexOf("/") + 1);
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        return new UrlBuilder(root, path + command);
    }

    /**
     * Fills the stored subscription JSON with the user id, the language from the app string
     * resource, and the PUSH_ANDROID channel's registration id and package name, then posts it to
     * subscriptions/save and returns the id from an OK reply. The text must already contain
     * subscription.notification.channels.PUSH_ANDROID, or a JSONException or ClassCastException
     * follows.
     */
    public static String saveSubscription(Context context, HttpTransport network, String userid, String registrationID, JsonSubscription subscription) throws NetworkException, CodedException, JSONException {
        JSONObject obj = (JSONObject) new JSONTokener(subscription.getJsonText()).nextValue();
        JSONObject sobj = (JSONObject) obj.get("subscription");
        sobj.put("userId", userid);
        JSONObject nobj = (JSONObject) sobj.get("notification");
        nobj.put("language", context.getString(R.string.haf_config_language_key2));
        JSONObject cobj = (JSONObject) ((JSONObject) nobj.get("channels")).get("PUSH_ANDROID");
        cobj.put("registrationId", registrationID);
        cobj.put("packageName", context.getPackageName());
        // Written back before the request is sent, so subscription keeps the filled-in fields even
        // if the request then fails.
        subscription.setJsonText(obj.toString());


        return parseSubscriptionResult(context, requestJson(network, buildUrl("subscriptions/save").buildUrl() + "?" + subscription.getJsonText()));
    }

    /**
     * OK yields the reply's subscriptionId. ERROR goes to throwExternalError, which throws in
     * every branch, so control never falls into default. Any other code, compared
     * case-insensitively, becomes CodedException -2 with the parse-error text.
     */
    private static String parseSubscriptionResult(Context context, JSONObject jobj) throws CodedException, JSONException {
        switch (jobj.getString("resultCode").toUpperCase()) {
            case "OK":
                return jobj.getString("subscriptionId");
            case "ERROR":
                throwExternalError(context, jobj.getString("externalError"), jobj.optString("externalErrorText", null));
            default:
                throw new CodedException(-2, context.getString(R.string.haf_error_push_parse));
        }
    }

    /**
     * Fetches url with an empty header table and parses the body, UTF-8 decoded without a BOM, as
     * a JSON object. A NetworkException that still carries response bytes is not rethrown; those
     * bytes are parsed instead, so a server error body with a resultCode still reaches the
     * callers' switch. Only an exception without data propagates, and a body that is not a JSON
     * object throws JSONException.
     */
    private static JSONObject requestJson(HttpTransport network, String url) throws NetworkException, JSONException {
        byte[] data;
        try {
            data = network.getBytesWithHeaders(url, new Hashtable<>());
        } catch (NetworkException nex) {
            if (nex.getData() != null) {
                data = nex.getData();
            } else {
                throw nex;
            }
        }
        return new JSONObject(StringTools.decodeUtf8WithoutBom(data));
    }

    /**
     * Always throws CodedException -6. The server's externalErrorText wins when present; otherwise
     * the app string chosen by the case-insensitive code is used, with a generic server message
     * for unknown codes.
     */
    private static void throwExternalError(Context context, String code, String text) throws CodedException {
        switch (code.toUpperCase()) {
            case "TOO_MANY_SUBSCRIPTIONS":
                throw new CodedException(-6, (text != null ? text : context.getString(R.string.haf_error_push_server_too_many)));
            case "NO_SUCH_SUBSCRIPTION":
                throw new CodedException(-6, (text != null ? text : context.getString(R.string.haf_error_push_server_no_such_subscription)));
            default:
                throw new CodedException(-6, (text != null ? text : context.getString(R.string.haf_error_push_server)));
        }
    }

    /**
     * Concatenating with "" turns a null id into the text "null" instead of dropping the key; the
     * reply is read by parseDeleteResult.
     */
    public static String deleteSubscription(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        request.put("subscriptionId", "" + subscriptionId);
        request.put("userId", userid);

        return parseDeleteResult(context, requestJson(network, buildUrl("subscriptions/delete").buildUrl() + "?" + request.toString()));
    }

    /**
     * Works like parseSubscriptionResult, except that an ERROR whose externalError is
     * NO_SUCH_SUBSCRIPTION returns the reply's subscriptionId instead of throwing. Deleting an
     * entry the server no longer knows therefore counts as done.
     */
    private static String parseDeleteResult(Context context, JSONObject jobj) throws CodedException, JSONException {
        switch (jobj.getString("resultCode").toUpperCase()) {
            case "OK":
                return jobj.getString("subscriptionId");
            case "ERROR":
                if ("NO_SUCH_SUBSCRIPTION".equals(jobj.getString("externalError").toUpperCase())) {
                    // missing is success
                    return jobj.getString("subscriptionId");
                }
                throwExternalError(context, jobj.getString("externalError"), jobj.optString("externalErrorText", null));
            default:
                throw new CodedException(-2, context.getString(R.string.haf_error_push_parse));
        }
    }

    /**
     * An empty subscriptionId leaves the key out, so the request carries only userId; a null id
     * throws NullPointerException at length(). An OK reply is wrapped in PushSubscriptionProvider
     * with the value 2, where showBundle passes 3.
     */
    public static PushSubscriptionProvider showSubscription(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        if (subscriptionId.length() != 0) {
            request.put("subscriptionId", subscriptionId);
        }
        request.put("userId", userid);

        JSONObject jobj = requestJson(network, buildUrl("subscriptions/show").buildUrl() + "?" + request.toString());
        switch (jobj.getString("resultCode").toUpperCase()) {
            case "OK":
                return new PushSubscriptionProvider(context, jobj, 2);
            case "ERROR":
                throwExternalError(context, jobj.getString("externalError"), jobj.optString("externalErrorText", null));
            default:
                throw new CodedException(-2, context.getString(R.string.haf_error_push_parse));
        }
    }

    /**
     * Fills the same fields as saveSubscription and also embeds a trip search. The subscription's
     * ConnectionRequest loses its location names and is turned into an HCI request string, and the
     * TripSearch part of that JSON is stored under subscription.connection before everything is
     * posted to cbundles/save.
     */
    public static String saveBundle(Context context, HttpTransport network, String userid, String registrationID, JsonSubscription subscription) throws NetworkException, CodedException, JSONException {
        JSONObject obj = (JSONObject) new JSONTokener(subscription.getJsonText()).nextValue();
        JSONObject sobj = (JSONObject) obj.get("subscription");
        sobj.put("userId", userid);
        JSONObject nobj = (JSONObject) sobj.get("notification");
        nobj.put("language", context.getString(R.string.haf_config_language_key2));
        JSONObject cobj = (JSONObject) ((JSONObject) nobj.get("channels")).get("PUSH_ANDROID");
        cobj.put("registrationId", registrationID);
        cobj.put("packageName", context.getPackageName());

        // get rid of the location names from the request part
        TripRequestHandler handler = HciHandlerFactory.create(context);
        // The request is changed in place, so the subscription's own start, target, via and
        // anti-via locations keep no primary name afterwards. Start and target are not
        // null-checked and must be set; null via and anti-via entries are skipped.
        ConnectionRequest talnolorRequest = subscription.getRequest();
        talnolorRequest.getStartLocation().setPrimaryName((String) null);
        talnolorRequest.getTarget().setPrimaryName((String) null);
        for (int i = 0; i < talnolorRequest.getViaCount(); i++) {
            if (talnolorRequest.getViaLocation(i) != null) {
                talnolorRequest.getViaLocation(i).setPrimaryName((String) null);
            }
        }
        for (int i = 0; i < talnolorRequest.getAntiViaCount(); i++) {
            if (talnolorRequest.getAntiViaLocation(i) != null) {
                talnolorRequest.getAntiViaLocation(i).setPrimaryName((String) null);
            }
        }

        // The executor's string is parsed below as a JSON object with a svcReqL array and a ver
        // field.
        HCIRequest hciRequest = handler.createTripRequest(talnolorRequest);
        String hciRequestString = new HciRequestExecutor(context).execute(hciRequest);

        JSONObject hciRequestRoot = (JSONObject) new JSONTokener(hciRequestString).nextValue();
        JSONArray hciSvcReqL = hciRequestRoot.getJSONArray("svcReqL");
        JSONObject tripSearchReq = null;
        // Takes the req of the first svcReqL entry whose meth is TripSearch and ignores later
        // matches; no match ends in CodedException -2 with no message.
        for (int i = 0; i < hciSvcReqL.length(); i++) {
            JSONObject hsr = hciSvcReqL.getJSONObject(i);
            if ("TripSearch".equals(hsr.optString("meth"))) {
                tripSearchReq = hsr.getJSONObject("req");
                break;
            }
        }
        if (tripSearchReq == null) {
            throw new CodedException(-2, null);
        }

        JSONObject connection = sobj.getJSONObject("connection");
        connection.put("tripSearch", tripSearchReq);

        // tripSearchHCI carries the root's ver and, only when the root has one, its ext value too.
        JSONObject ctripSearchHCI = new JSONObject();
        ctripSearchHCI.put("ver", hciRequestRoot.getString("ver"));
        if (hciRequestRoot.optString("ext", null) != null) {
            ctripSearchHCI.put("ext", hciRequestRoot.getString("ext"));
        }
        connection.put("tripSearchHCI", ctripSearchHCI);
        connection.put("tripSearch", tripSearchReq);

        // Unlike saveSubscription, the text is written back only after the trip search part is
        // added, so a failure before this point leaves the stored text unchanged.
        subscription.setJsonText(obj.toString());


        return parseSubscriptionResult(context, requestJson(network, buildUrl("cbundles/save").buildUrl() + "?" + subscription.getJsonText()));
    }

    /**
     * Sends the same request as deleteSubscription to cbundles/delete; NO_SUCH_SUBSCRIPTION again
     * counts as success.
     */
    public static String deleteBundle(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        request.put("subscriptionId", "" + subscriptionId);
        request.put("userId", userid);

        return parseDeleteResult(context, requestJson(network, buildUrl("cbundles/delete").buildUrl() + "?" + request.toString()));
    }

    /**
     * Mirrors showSubscription for the cbundles/show command.
     */
    public static PushSubscriptionProvider showBundle(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        if (subscriptionId.length() != 0) {
            request.put("subscriptionId", subscriptionId);
        }
        request.put("userId", userid);

        JSONObject jobj = requestJson(network, buildUrl("cbundles/show").buildUrl() + "?" + request.toString());
        switch (jobj.getString("resultCode").toUpperCase()) {
            case "OK":
                return new PushSubscriptionProvider(context, jobj, 3);
            case "ERROR":
                throwExternalError(context, jobj.getString("externalError"), jobj.optString("externalErrorText", null));
            default:
                throw new CodedException(-2, context.getString(R.string.haf_error_push_parse));
        }
    }

    /**
     * Re-registers the user's PUSH_ANDROID channel (registration id and package name) at
     * channels/save and reports the outcome as a boolean instead of throwing. On OK, each
     * migrations entry's oldId/newId pair is put into the caller's table; for example,
     * {"oldId":"a","newId":"b"} maps a to b. Any other result code or any exception gives false.
     */
    public static boolean saveChannels(Context context, HttpTransport network, String userid, String registrationID, Hashtable<String, String> migrations) {
        try {
            JSONObject cobj = new JSONObject();
            cobj.put("registrationId", registrationID);
            cobj.put("packageName", context.getPackageName());
            JSONObject chobj = new JSONObject();
            chobj.put("PUSH_ANDROID", cobj);
            JSONObject nobj = new JSONObject();
            nobj.put("channels", chobj);
            JSONObject obj = new JSONObject();
            obj.put("userId", userid);
            obj.put("notifications", nobj);

            JSONObject jobj = requestJson(network, buildUrl("channels/save").buildUrl() + "?" + obj.toString());
            switch (jobj.getString("resultCode").toUpperCase()) {
                case "OK":
                    JSONArray migrationArray = jobj.optJSONArray("migrations");
                    if (migrationArray != null) {
                        // Pairs copied before a failing entry stay in migrations, even though the
                        // method then returns false.
                        for (int i = 0; i < migrationArray.length(); i++) {
                            JSONObject mobj = migrationArray.getJSONObject(i);
                            migrations.put(mobj.getString("oldId"), mobj.getString("newId"));
                        }
                    }
                    return true;
            }
            return false;
        } catch (Exception nex) {
            return false;
        }
    }

    /**
     * Starts from the FEED template in the haf_json raw properties, which must parse as a JSON
     * object holding feed.notification.channels.PUSH_ANDROID. It fills the user id, the channel
     * data and feedUrl, then posts to feeds/save. Unlike saveSubscription, no language is set.
     */
    public static String saveFeed(Context context, HttpTransport network, String userid, String registrationID, String url) throws NetworkException, CodedException, JSONException {
        String feed = AppUtils.loadRawProperties(context, "haf_json").get("FEED");
        JSONObject obj = new JSONObject(feed);
        JSONObject sobj = obj.getJSONObject("feed");
        sobj.put("userId", userid);
        JSONObject cobj = sobj.getJSONObject("notification").getJSONObject("channels").getJSONObject("PUSH_ANDROID");
        cobj.put("registrationId", registrationID);
        cobj.put("packageName", context.getPackageName());

        sobj.put("feedUrl", url);

        return parseSubscriptionResult(context, requestJson(network, buildUrl("feeds/save").buildUrl() + "?" + obj.toString()));
    }

    /**
     * Uses the LINEFEED template. nodeId is always set, while subscriptionId and filter are added
     * only when non-null; the reply is read like a subscription save.
     */
    public static String saveLineFeed(Context context, HttpTransport network, String userid, String registrationID, String nodeId, String filter, String subscriptionId) throws NetworkException, CodedException, JSONException {
        String feed = AppUtils.loadRawProperties(context, "haf_json").get("LINEFEED");
        JSONObject obj = new JSONObject(feed);
        JSONObject sobj = obj.getJSONObject("lineFeed");
        if (subscriptionId != null) {
            sobj.put("subscriptionId", subscriptionId);
        }
        sobj.put("userId", userid);
        JSONObject cobj = sobj.getJSONObject("notification").getJSONObject("channels").getJSONObject("PUSH_ANDROID");
        cobj.put("registrationId", registrationID);
        cobj.put("packageName", context.getPackageName());

        sobj.put("nodeId", nodeId);
        if (filter != null) {
            sobj.put("filter", filter);
        }

        return parseSubscriptionResult(context, requestJson(network, buildUrl("linefeeds/save").buildUrl() + "?" + obj.toString()));
    }

    /**
     * A null subscriptionId goes straight to put, where org.json drops the key, unlike the "null"
     * text sent by deleteSubscription.
     */
    public static String deleteFeed(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        request.put("subscriptionId", subscriptionId);
        request.put("userId", userid);

        return parseDeleteResult(context, requestJson(network, buildUrl("feeds/delete").buildUrl() + "?" + request.toString()));
    }

    /**
     * Same as deleteFeed, for the linefeeds/delete command.
     */
    public static String deleteLineFeed(Context context, HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        request.put("subscriptionId", subscriptionId);
        request.put("userId", userid);

        return parseDeleteResult(context, requestJson(network, buildUrl("linefeeds/delete").buildUrl() + "?" + request.toString()));
    }

    /**
     * Returns the raw reply without checking resultCode. suspend with currentInterval sends
     * SUSPEND_CURRENT_PERIOD and suspend alone sends SUSPEND; no suspend sends RESUME whatever
     * currentInterval is. An empty subscriptionId omits the key.
     */
    public static JSONObject changeStatus(HttpTransport network, String userid, String subscriptionId, boolean suspend, boolean currentInterval) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        request.put("userId", userid);
        if (subscriptionId.length() != 0) {
            request.put("subscriptionId", subscriptionId);
        }
        request.put("command", suspend ? (currentInterval ? "SUSPEND_CURRENT_PERIOD" : "SUSPEND") : "RESUME");

        return requestJson(network, buildUrl("subscriptions/status/change").buildUrl() + "?" + request.toString());
    }

    /**
     * Wraps the raw linefeeds/show reply in PushLineFeed; an ERROR resultCode is not turned into
     * an exception here.
     */
    public static Lookup showLineFeed(HttpTransport network, String userid, String subscriptionId) throws NetworkException, CodedException, JSONException {
        JSONObject request = new JSONObject();
        if (subscriptionId.length() != 0) {
            request.put("subscriptionId", subscriptionId);
        }
        request.put("userId", userid);

        JSONObject jobj = requestJson(network, buildUrl("linefeeds/show").buildUrl() + "?" + request.toString());
        PushLineFeed pushLineFeed = new PushLineFeed(jobj);

        return pushLineFeed;
    }

}
