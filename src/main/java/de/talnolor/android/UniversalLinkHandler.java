package de.talnolor.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.SimpleRequestController;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.data.request.locationsearch.LocationSearch;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles universal links whose query carries a "context" selecting the screen and a "ulVersion"
 * that must match the configured protocol version before anything is opened.
 */
public class UniversalLinkHandler extends LinkHandler {

    /**
     * creates a new instance of the UniversalLinkHandler
     *
     * @param activity       the activity
     * @param appAccessor    the app accessor
     * @param navigator      the permission request host
     * @param uri            the uri with the data
     */
    public UniversalLinkHandler(Activity activity, AppAccessor appAccessor, PermissionRequestHost navigator, Uri uri) {
        super(activity, appAccessor, navigator, uri);
    }

    /**
     * The progress dialog that shows while waiting for stuff.
     */
    AlertDialog progressDialog = null;

    @Override
    public boolean handle() {
        HashMap<String, String> linkParams = parseQueryParams(uri);
        // Links without both "context" and "ulVersion" are ignored without an error dialog; an
        // unknown context also falls through to false.
        if (linkParams.containsKey("context") && linkParams.containsKey("ulVersion")) {
            if (checkVersion(linkParams)) {
                String linkContext = linkParams.get("context");
                if (linkContext != null) {
                    switch (linkContext) {
                        case "TP":
                            return handleConnectionLink(linkParams);
                        case "SQ":
                            return showDepartureBoard(linkParams);
                        case "Map":
                            return showMapScreen(navigator, linkParams);
                    }
                }
            } else {
                // Only a present but mismatching or unparsable version reaches this dialog.
                showErrorDialog(activity);
                return false;
            }
        }
        return false;
    }

    /**
     * Checks the version of the UniversalLinking protocol.
     *
     * @param params the parameters.
     * @return wether the version is compatible with the app.
     */
    private boolean checkVersion(HashMap<String, String> params) {
        boolean result = false;
        try {
            String ulVersion = params.get("ulVersion"); // closed the chance for NPEs for now.
            // Integer.valueOf throws on non-numeric text such as "2a"; the catch below turns that
            // into a mismatch. A missing option compares against the default of 1.
            if (ulVersion != null && Integer.valueOf(ulVersion) == AppConfig.getInstance().getIntOption("UNIVERSAL_LINKING_VERSION", 1)) {
                result = true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    /**
     * Shows an error dialog if version is not compatible.
     *
     * @param act the active screen.
     */
    private void showErrorDialog(Activity act) {
        // The dialog is posted to the UI thread because handle may be called off it, and this
        // method does not wait for it to show.
        AppUtils.runOnUiThread(() -> (new AlertDialog.Builder(act))
                .setTitle(act.getString(R.string.haf_error_caption))
                .setMessage(act.getString(R.string.haf_universal_link_version_mismatch))
                .setPositiveButton(act.getString(R.string.haf_ok), null)
                .create().show());
    }

    /**
     * Establishes the location by a search in the background.
     *
     * @param context    the context.
     * @param searchText the text to be searched for.
     * @return the location or null if none could be found.
     */
    private Place findLocation(Context context, String searchText) {
        // Filled by the listener callback; the result is read right after executeWithCallback
        // returns, so a match is only seen if the search delivers before that call returns.
        final List<Place> fetchedLocations = new ArrayList<Place>();
        SearchRequestConfig searchRequestConfig = new SearchRequestConfig();
        Place location = new Place();
        location.setPrimaryName(searchText);
        searchRequestConfig.setLocation(location);
        LocationSearch search = new LocationSearch(context, searchRequestConfig);
        search.addListener(new LocationResultListener() {
            @Override
            public void onLocations(List<Place> locations) {
                // Errors and cancellation leave the list empty, which makes the method return null
                // rather than fail.
                fetchedLocations.addAll(locations);
            }

            @Override
            public void onRequestFinished() {
                // do Nothing
            }

            @Override
            public void onNetworkError(NetworkException e) {
                // do Nothing
            }

            @Override
            public void onError(RequestError request) {
                // do Nothing
            }

            @Override
            public void onData(byte[] response) {
                // do Nothing
            }

            @Override
            public void onRequestCancelled() {
                // do Nothing
            }
        });
        SimpleRequestController controller = new SimpleRequestController();
        search.executeWithCallback(controller);
        // Of several matches only the first is used; an empty result gives null.
        return fetchedLocations.size() > 0 ? fetchedLocations.get(0) : null;
    }

    /**
     * Shows a dialog, that says, that something is done on the background.
     */
    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.haf_universallink_wait);

        // show the progress dialog on the UI thread.
        AppUtils.runOnUiThreadAndWait(() -> {
            progressDialog = builder.create();
            progressDialog.show();
        });

    }

    /**
     * Shows a connection search.
     *
     * @param params the params
     * @return true if handled, false otherwise.
     */
    private boolean handleConnectionLink(HashMap<String, String> params) {
        if (params.containsKey("SID") || params.containsKey("ZID") || params.containsKey("VID")) {
            // The location searches run on a background thread so the UI thread is not blocked;
            // handle returns true before the search is opened.
            new Thread(() -> {
                showProgressDialog();
                final Place[] stopovers;
                final Place finalStartLocation;
                if (params.containsKey("SID")) {
                    // An SID that finds nothing leaves the start null, so searchConnections falls
                    // back to parsing S or SKOORD.
                    finalStartLocation = findLocation(activity.getApplicationContext(), params.get("SID"));
                } else {
                    finalStartLocation = null;
                }
                final Place finalGoalLocation;
                if (params.containsKey("ZID")) {
                    finalGoalLocation = findLocation(activity.getApplicationContext(), params.get("ZID"));
                } else {
                    finalGoalLocation = null;
                }
                // A via is only searched when transfers are allowed; with a limit of 0 the VID
                // parameter is dropped.
                if (params.containsKey("VID") && AppConfig.getInstance().getMaxVias() > 0) {
                    stopovers = new Place[1];
                    stopovers[0] = findLocation(activity.getApplicationContext(), params.get("VID"));
                } else {
                    stopovers = null;
                }
                // Dismissed before the search screen opens; this needs showProgressDialog to have
                // run first on this thread.
                progressDialog.dismiss();
                searchConnections(params, finalStartLocation, finalGoalLocation, stopovers);
            }).start();
            return true;
        } else {
            // Without SID, ZID or VID no search is needed and the links are parsed straight away
            // on the calling thread.
            return searchConnections(params, null, null, null);
        }
    }

    /**
     * Searches a location via stationId
     *
     * @param params the parameters
     * @return the location, if found, else null
     */
    @Override
    protected Place parseInput(Map<String, String> params) {
        Place result = null;
        if (params.containsKey("stationId")) {
            // A stationId that finds nothing falls back to the "input" parameter of the base
            // class.
            result = findLocation(context, params.get("stationId"));
        }

        return result != null ? result : super.parseInput(params);
    }

    @Override
    protected boolean showDepartureBoard(HashMap<String, String> params) {
        // The base method calls parseInput, which can block on a location search, so it runs off
        // the UI thread with a waiting dialog.
        new Thread(() -> {
            showProgressDialog();
            super.showDepartureBoard(params);
            progressDialog.dismiss();
        }).start();
        return true;
    }

    @Override
    protected String getProductsKey() {
        return "products";
    }
}
