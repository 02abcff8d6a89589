package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;
import de.talnolor.data.RevitalisationEntry;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.hci.handler.LocationHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.utils.AppUtils;

import java.text.ParseException;
import java.util.Map;
import java.util.Vector;

/**
 * Static entry points that run HCI location requests and report failures to the given listener
 * instead of throwing.
 */
public class TripRequests {

    public enum RequestMode {
        DETAIL, GRAPH
    }

    /**
     * Returns true only when the request was dispatched, and false when loc is null, the app is
     * offline, HCI is disabled or any error occurs. The result is written into loc.
     */
    public static boolean performRequest(Context ctx, Place loc, RequestMode mode, HttpTransport transport, RequestListener callback) {
        if (loc != null && !AppPreferences.getInstance().isOffline() && MainConfig.getInstance().isHciEnabled()) {
            try {
                LocationHandler handler = HciHandlerFactory.createLocationHandler(ctx);
                HCIRequest req = buildRequestForMode(loc, handler, mode);

                return dispatchMode(ctx, req, loc, mode, transport, callback, handler);

            } catch (NetworkException e) {
                // Once the transport reports being cancelled, a network error returns false
                // without notifying the callback.
                if (transport.isCancelled()) {
                    return false;
                }
                if (callback != null) {
                    RequestRunner.notifyNetworkError(callback, e);
                }
                return false;
            } catch (Throwable e) {
                if (callback != null) {
                    RequestRunner.notifyError(callback, new RequestError(RequestError.ErrorCode.CGI_FAIL, e.getMessage()));
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Requests the revitalisation entries for the given map of locations.
     *
     * @param ctx     the application context
     * @param legs    a map of keys to locations
     * @param caller  the transport that is used for the request
     * @param handler a callback that is notified about errors, may be null
     * @return a Vector of revitalisation entries, empty if nothing was found
     */
    public static Vector<RevitalisationEntry> requestMap(Context ctx, Map<String, Place> legs, HttpTransport caller, RequestListener handler) {
        // The empty Vector is returned unchanged when legs is null, HCI is disabled or a request
        // fails.
        Vector<RevitalisationEntry> entries = new Vector<>();

        if (legs == null) {
            return entries;
        }

        if (MainConfig.getInstance().isHciEnabled()) {
            try {
                LocationHandler handlerImpl = HciHandlerFactory.createLocationHandler(ctx);
                HCIRequest req = handlerImpl.requestLocationDetails(legs);
                HciRequestExecutor ex = new HciRequestExecutor(ctx);
                HCIResult res = ex.execute(caller, req, handler);
                entries = handlerImpl.createAuth().parseRevitalizedLocations(res);
            } catch (NetworkException e) {
                // As in performRequest, the handler is told about a network error only when the
                // transport is not cancelled.
                if (caller.isCancelled()) {
                    return entries;
                }
                if (handler != null) {
                    RequestRunner.notifyNetworkError(handler, e);
                }
            } catch (Throwable e) {
                if (handler != null) {
                    RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.CGI_FAIL, e.getMessage()));
                }
            }
        }

        return entries;
    }

    /**
     * Search for the given locations in a list of configs.
     *
     * @deprecated
     */
    @Deprecated
    public static Vector<Place> requestMulti(Context ctx, HttpTransport caller, RequestListener handler, SearchRequestConfig... configs) {
        Vector<Place> res = new Vector<>();
        try {
            for (SearchRequestConfig cfg : configs) {
                Vector<Place> results;

                // Configs with flags set or walk-only go to the rectangle or nearby search. All
                // others go to the plain location match.
                if (cfg.getFlags() != 0 || cfg.isWalkOnly()) {
                    results = requestFallback(ctx, cfg, caller, handler);
                } else {
                    results = requestSingle(ctx, cfg, caller, handler);
                }

                // The repeat search always goes through requestSingle, even when the first search
                // used requestFallback.
                if (results.size() == 1 && results.elementAt(0).isHidden()) {
                    // a single hidden result is searched again with it as the location
                    SearchRequestConfig newCfg = new SearchRequestConfig(cfg);
                    newCfg.setLocation(results.elementAt(0));
                    results = requestSingle(ctx, newCfg, caller, handler);
                }
                res.addAll(results);
            }
        } catch (NetworkException e) {
            if (handler != null) {
                RequestRunner.notifyNetworkError(handler, e);
            }
            res = new Vector<>();
        } catch (Throwable e) {
            if (handler != null) {
                RequestRunner.notifyError(handler, new RequestError(RequestError.ErrorCode.CGI_FAIL, e.getMessage()));
            }
            res = new Vector<>();
        }

        return res;
    }

    /**
     * Searches the location via HCI, or in the offline data if HCI cannot be used.
     */
    private static Vector<Place> requestSingle(Context ctx, SearchRequestConfig cfg, HttpTransport caller, RequestListener handler) throws NetworkException {

        // HCI is used when it is enabled, the app is not offline, and either the device has a
        // network or offline stations cannot be used. Otherwise the offline kernel is searched if
        // offline data is usable.
        if (MainConfig.getInstance().isHciEnabled() && !AppPreferences.getInstance().isOffline()
                && (AppUtils.isNetworkConnected(ctx) || !MainConfig.getInstance().isOfflineOrStationsOnlyUsable())) {
            LocationHandler handlerImpl = HciHandlerFactory.createLocationHandler(ctx);
            HCIRequest req = handlerImpl.requestLocationMatch(cfg, false);
            HciRequestExecutor ex = new HciRequestExecutor(ctx);
            HCIResult res = ex.execute(caller, req, handler);
            return handlerImpl.createAuth().parseLocationMatches(res, false);
        } else if (MainConfig.getInstance().isOfflineDataUsable()) {
            return KernelManager.searchAround(cfg.getLocation());
        }

        return new Vector<>();
    }

    /**
     * Requests the item collection for the given date.
     *
     * @param ctx     the application context
     * @param date    the time stamp for which the information is requested
     * @param caller  the transport that is used for the request
     * @param handler a callback that is notified on completion or error, may be null
     * @return the item collection, or null on a network error
     */

    public static ItemCollection requestOne(Context ctx, TalnolorDateTime date, HttpTransport caller, RequestListener handler) {
        LocationHandler handlerImpl = HciHandlerFactory.createLocationHandler(ctx);
        HCIRequest req = handlerImpl.requestGeoPositions(date);
        ItemCollection res;

        try {
            HciRequestExecutor ex = new HciRequestExecutor(ctx);
            HCIResult result = ex.execute(caller, req, handler);
            res = handlerImpl.createAuth().parseItemCollection(result);
            if (handler != null) {
                RequestRunner.notifyFinished(handler);
            }
        } catch (NetworkException e) {
            res = null;
            if (handler != null) {
                RequestRunner.notifyNetworkError(handler, e);
            }
        }

        return res;
    }

    /**
     * Executes a location search and passes the found locations to the LocationResultListener.
     */
    public static void requestWithCallback(Context context, SearchRequestConfig config, HttpTransport transport, LocationResultListener listener) {

        LocationHandler locationhandler = HciHandlerFactory.createLocationHandler(context);
        HCIRequest req = locationhandler.requestLocationSearch(config, false, true);

        try {
            HciRequestExecutor ex = new HciRequestExecutor(context);
            HCIResult res = ex.execute(transport, req, listener);
            RequestRunner.notifySearchResult(listener, locationhandler.createAuth().parseLocationMatches(res, false));
        } catch (Exception e) {
            RequestRunner.notifyError(listener, new RequestError(e.getMessage()));
        }

    }

    /**
     * Searches locations in a rectangle or nearby via HCI, or in the offline data if HCI cannot be used.
     */
    private static Vector<Place> requestFallback(Context ctx, SearchRequestConfig cfg, HttpTransport caller, RequestListener handler) throws NetworkException {

        if (MainConfig.getInstance().isHciEnabled() && !AppPreferences.getInstance().isOffline()
                && (AppUtils.isNetworkConnected(ctx) || !MainConfig.getInstance().isOfflineDataUsable())) {

            LocationHandler handlerImpl = HciHandlerFactory.createLocationHandler(ctx);
            HCIRequest req;

            // A walk-only config searches the rectangle between two coordinates. Others search
            // around a single location.
            if (cfg.isWalkOnly()) {
                req = handlerImpl.requestLocationsInRect(cfg);
            } else {
                req = handlerImpl.requestNearbyLocations(cfg);
            }

            HciRequestExecutor ex = new HciRequestExecutor(ctx);
            HCIResult res = ex.execute(caller, req, handler);
            return handlerImpl.createAuth().parseLocationMatches(res, cfg.isDirectOnly());
        } else if (MainConfig.getInstance().isOfflineDataUsable()) {
            if (cfg.isWalkOnly()) {
                return KernelManager.searchBetween(cfg.getFromCoord(), cfg.getToCoord());
            } else {
                return KernelManager.searchAround(cfg.getLocation());
            }
        }

        return new Vector<>();
    }

    /**
     * Returns null for an unhandled mode. dispatchMode then also does nothing and returns false.
     */
    private static HCIRequest buildRequestForMode(Place loc, LocationHandler handler, RequestMode mode) {
        HCIRequest req;
        switch (mode) {
            case DETAIL:
                req = handler.requestLocationDetail(loc);
                break;
            case GRAPH:
                req = handler.requestLocationGraph(loc);
                break;
            default:
                req = null;
        }

        return req;
    }

    /**
     * Both modes return true once executed. For GRAPH this is true even when parsing fails, and
     * loc then keeps its previous details.
     */
    private static boolean dispatchMode(Context ctx, HCIRequest req, Place loc, RequestMode mode, HttpTransport tc, RequestListener h, LocationHandler handlerImpl) throws NetworkException {
        boolean res = false;

        switch (mode) {
            case DETAIL:
                HciRequestExecutor ex = new HciRequestExecutor(ctx);
                HCIResult result = ex.execute(tc, req, h);
                handlerImpl.createAuth().fillDetails(result, loc);
                res = true;
                break;
            case GRAPH:
                try {
                    ex = new HciRequestExecutor(ctx);
                    result = ex.execute(tc, req, h);
                    loc.setDetails(handlerImpl.createAuth().parse(result));
                } catch (RuntimeException e) {
                    // parse errors are ignored
                }

                res = true;
                break;
        }

        return res;
    }

}
