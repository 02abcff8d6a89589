/*
 * Turns an incoming link's query parameters into an app action: a connection search, a station
 * board, or a map view. create picks a subclass by URI scheme. The subclass's handle reads the
 * parameters through parseQueryParams and then calls the protected helpers here. Those helpers
 * build Place, date/time and request objects from fixed parameter keys and pass them to the screen
 * navigator. Every helper relies on the activity, accessor, navigator and URI that the constructor
 * stores; subclasses add the dispatch and the products key.
 */
package de.talnolor.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.LocationFetcher;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for link handling. Subclasses supply handle and getProductsKey, and they may
 * override helpers such as parseInput or showDepartureBoard to add background lookups.
 */
public abstract class LinkHandler {
    protected final Activity activity;
    protected final Context context;

    /**
     * The screen manager.
     */
    protected final ScreenNavigator screenManager;

    /**
     * The app accessor.
     */
    protected final AppAccessor config;

    /**
     * The permission request host.
     */
    protected final PermissionRequestHost navigator;

    /**
     * The uri with the data.
     */
    protected final Uri uri;

    /**
     * The constructor.
     */
    public LinkHandler(Activity activity, AppAccessor appAccessor, PermissionRequestHost navigator, Uri uri) {
        this.activity = activity;
        // The context is the same activity object, kept as a Context for resource lookups and
        // coordinate formatting.
        this.context = activity;
        // The navigator is fetched from the accessor once here, so every helper works on the same
        // navigator instance.
        this.screenManager = appAccessor.getNavigator();
        this.config = appAccessor;
        this.navigator = navigator;
        this.uri = uri;
    }

    /**
     * craetes a parameter map from the query params.
     */
    protected static HashMap<String, String> parseQueryParams(Uri intentData) {
        HashMap<String, String> params = new HashMap<>();
        for (String key : intentData.getQueryParameterNames()) {
            String value = intentData.getQueryParameter(key);
            // Keys whose value is empty are kept, but with a null value. containsKey is then true
            // while get returns null. For example, "?S=" makes parseStart build a Place with a
            // null name.
            if (TextUtils.isEmpty(value)) {
                params.put(key, null);
            } else {
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Processed the parameters of the intent and returns whether the handling was
     * successfully done.
     */
    public abstract boolean handle();

    /**
     * Returns the Linkhandler for the apropriate Intent.
     *
     * @param activity    the activity.
     * @param appAccessor the app accessor.
     * @param navigator   the permission request host.
     * @param intentData  the URI
     * @return a new instance of the correct LinkHandler.
     */
    public static LinkHandler create(Activity activity, AppAccessor appAccessor, PermissionRequestHost navigator, Uri intentData) {
        // The scheme is compared with the resource string. Any other scheme, such as https, falls
        // through to UniversalLinkHandler.
        String scheme = intentData.getScheme();
        String interAppScheme = activity.getResources().getString(R.string.haf_inter_app_scheme);
        if (scheme.equals(interAppScheme)) {
            return new InterAppLinkHandler(activity, appAccessor, navigator, intentData);
        } else {
            return new UniversalLinkHandler(activity, appAccessor, navigator, intentData);
        }
    }

    /**
     * Creates the start location from the link data.
     *
     * @param params the parameters
     * @return the location object
     */
    protected Place parseStart(HashMap<String, String> params) {
        int locationType;
        Place start = null;

        // A named start ("S") takes precedence over coordinates. The type is 2 when SADR is "1", 3
        // when SPOI is "1", and otherwise 1. SADR is checked first, so a link setting both flags
        // gets 2.
        if (params.containsKey("S")) {
            String startName = params.get("S");
            if ("1".equals(params.get("SADR"))) {
                locationType = 2;
            } else if ("1".equals(params.get("SPOI"))) {
                locationType = 3;
            } else {
                locationType = 1;
            }
            start = new Place(startName);
            start.setSubIndexText(params.get("SID"));
            start.setType(locationType);
            start.setHidden(true);
        } else if ("1".equals(params.get("SKOORD"))) {
            Integer startX = parseInteger(params.get("SX"));
            Integer startY = parseInteger(params.get("SY"));
            if (!AppConfig.getInstance().getBooleanOption("COORDINATE_INPUT_DISABLED", false) && startX != null && startY != null) {
                int x = startX;
                int y = startY;
                locationType = 4;
                String startName;
                if (params.containsKey("SNAME")) {
                    startName = params.get("SNAME");
                } else {
                    // With no SNAME, the display name is built from the coordinates. Note that
                    // GeoPoint takes y before x here.
                    startName = DisplayFormatter.formatCoordinates(context, new GeoPoint(y, x));
                }
                start = new Place(startName);
                start.setCoordX(x);
                start.setCoordY(y);
                start.setType(locationType);
            }
        }
        return start;
    }

    /**
     * Creates the destination location from the link data.
     *
     * @param params the parameters
     * @return the location object
     */
    protected Place parseDestination(HashMap<String, String> params) {
        int locationType;
        Place dest = null;

        // Mirrors parseStart with Z-prefixed keys (Z, ZADR, ZPOI, ZID, ZKOORD, ZX, ZY, ZNAME) and
        // the same type codes and precedence.
        if (params.containsKey("Z")) {
            String destName = params.get("Z");
            if ("1".equals(params.get("ZADR"))) {
                locationType = 2;
            } else if ("1".equals(params.get("ZPOI"))) {
                locationType = 3;
            } else {
                locationType = 1;
            }
            dest = new Place(destName);
            dest.setSubIndexText(params.get("ZID"));
            dest.setType(locationType);
            dest.setHidden(true);
        } else if ("1".equals(params.get("ZKOORD"))) {
            Integer destX = parseInteger(params.get("ZX"));
            Integer destY = parseInteger(params.get("ZY"));
            if (!AppConfig.getInstance().getBooleanOption("COORDINATE_INPUT_DISABLED", false) && destX != null && destY != null) {
                int x = destX;
                int y = destY;
                locationType = 4;
                String destName;
                if (params.containsKey("ZNAME")) {
                    destName = params.get("ZNAME");
                } else {
                    destName = DisplayFormatter.formatCoordinates(context, new GeoPoint(y, x));
                }
                dest = new Place(destName);
                dest.setCoordX(x);
                dest.setCoordY(y);
                dest.setType(locationType);
            }
        }

        return dest;
    }

    /**
     * Creates the stopovers from the link data
     *
     * @param mContext  the context
     * @param params    the parameters
     * @param stopovers the initial stopovers array
     * @return an array with the stopovers
     */
    protected Place[] parseVias(Context mContext, HashMap<String, String> params, Place[] stopovers) {
        // A single "V" fills only slot 0. Otherwise V1, V2 and so on are read consecutively and
        // stop at the first missing index or at the configured maximum. With a maximum of 2 and
        // V1, V2 and V3 present, slots 0 and 1 are filled and V3 is ignored. With V1 and V3 only
        // V1 is read. The array must have at least as many slots as the maximum.
        if (params.containsKey("V")) {
            String viaName = params.get("V");
            stopovers[0] = new Place(viaName);
            stopovers[0].setHidden(true);
        } else if (params.containsKey("V1")) {
            int i = 1;
            do {
                String viaName = params.get("V" + i);
                stopovers[i - 1] = new Place(viaName);
                stopovers[i - 1].setHidden(true);
                i++;
            } while (params.containsKey("V" + i) && i <= AppConfig.getInstance().getMaxVias());
        }
        return stopovers;
    }

    /**
     * Opens the map.
     *
     * @param navigator the navigator
     * @param params    the parameters
     */
    protected boolean showMapScreen(PermissionRequestHost navigator, HashMap<String, String> params) {
        // Depending on the flavor, the map screen may not be available. Check whether the screen is contained.
        final String mobilityMapScreen = "mobilitymap";

        // The map is opened only if some navigation stack name equals "mobilitymap". Otherwise a
        // toast is shown and false is returned.
        String[] navStacks = context.getResources().getStringArray(R.array.haf_nav_stacknames);
        boolean containsMap = false;
        for (int i = 0; i < navStacks.length; i++) {
            containsMap |= mobilityMapScreen.equals(navStacks[i]);
        }
        if (!containsMap) {
            AppUtils.runOnUiThreadAndWait(() ->
                    Toast.makeText(context, R.string.haf_interapp_map_no_map, Toast.LENGTH_LONG).show()
            );
            return false;
        }


        // A one-element array lets the anonymous callback below replace the location, because a
        // captured local variable cannot be reassigned.
        Place loc[] = new Place[1];

        // Create an array to call the locationfetcher, otherwise the listener can't be triggered.
        Integer mapY = parseInteger(params.get("Y"));
        Integer mapX = parseInteger(params.get("X"));
        // Explicit coordinates need both X and Y. If either is missing or non-numeric, the current
        // position is requested instead. NAME overrides the default "current position" label.
        if (mapX != null && mapY != null) {
            int y = mapY;
            int x = mapX;
            String names = context.getString(R.string.haf_current_position);
            if (params.containsKey("NAME")) {
                names = params.get("NAME");
            }
            loc[0] = new Place(names, x, y);
            loc[0].setType(3);
            loc[0].setMapped(true);
        } else {
            // The slot starts as a placeholder of type 98. It is replaced by whatever the
            // fetcher's callback delivers, and fetching may use a cached position without a
            // progress dialog.
            loc[0] = new Place();
            loc[0].setType(98);
            LocationFetcher lt = new LocationFetcher(activity, navigator, null, new RequestCallback() {
                @Override
                public void handleResult(Place location, int request) {
                    loc[0] = location;
                }
            }, 0);
            lt.setShowProgressDialog(false)
                    .setUseCache(true)
                    .run();
        }

        // This branch is skipped, with an error toast and false, only when the callback has
        // delivered a null location.
        if (loc[0] != null) {
            // clear the flag.
            screenManager.setFlag(mobilityMapScreen, false);

            // Create the map screen centered on the location.
            BasicMapScreen mapScreen = new BasicMapScreen(mobilityMapScreen, config, null);
            MapOptions mapOptions = new MapOptions();
            // zoom to the location.
            mapOptions = mapOptions.setPolygons(new GeoPoint[]{loc[0].getCoordinates()});
            mapScreen.showCameraUpdate(mapOptions);

            screenManager.replaceWithTag(mapScreen, null, mobilityMapScreen, 12);
        } else {
            // no location to show on map!
            AppUtils.runOnUiThreadAndWait(() ->
                    Toast.makeText(context, R.string.haf_interapp_map_no_position, Toast.LENGTH_LONG).show()
            );
            return false;
        }

        return true;
    }

    /**
     * Prepares and executes the search.
     *
     * @param params        the parameters.
     * @param startLocation the start location.
     * @param goalLocation  the destination location.
     * @param stopovers     the stopovers.
     * @return true
     */
    protected boolean searchConnections(HashMap<String, String> params, Place startLocation, Place goalLocation, Place stopovers[]) {
        Place dest;
        if (goalLocation == null)
            dest = parseDestination(params);
        else {
            dest = goalLocation;
        }

        Place start;
        if (startLocation == null)
            start = parseStart(params);
        else {
            start = startLocation;
        }

        // Stopovers are parsed from the link only when the caller passed none and vias are
        // enabled. The array is sized to the configured maximum, which parseVias requires.
        if (stopovers == null && AppConfig.getInstance().getMaxVias() > 0) {
            stopovers = new Place[AppConfig.getInstance().getMaxVias()];
            stopovers = parseVias(context, params, stopovers);
        }
        final String products;
        // The products parameter is an integer bitmask and is turned into a 14-character string of
        // 0/1, least significant bit first. For example, 5 gives "101" followed by eleven zeros. A
        // missing or non-numeric value leaves products null. The key name comes from the subclass.
        Integer productsCode = parseInteger(params.get(getProductsKey()));
        if (productsCode != null) {
            int code = productsCode;
            String productsString = "";
            for (int i = 0; i < 14; i++) {
                productsString = productsString + (code & 1);
                code = code / 2;
            }
            products = productsString;
        } else {
            products = null;
        }

        // defaults
        boolean backwardSearch = false;
        boolean direktverbindung = false;
        boolean barrierefrei = false;
        boolean lowcost = false;

        // journeyOptions bits are 1 for a direct connection, 2 for a backward search, 4 for
        // wheelchair access and 8 for low cost. For example, 6 enables backward search and
        // wheelchair.
        Integer journeyOptions = parseInteger(params.get("journeyOptions"));
        if (journeyOptions != null) {
            int options = journeyOptions;
            if ((options & 0x02) != 0) {
                backwardSearch = true;
            }
            if ((options & 0x01) != 0) {
                direktverbindung = true;
            }
            if ((options & 0x04) != 0) {
                barrierefrei = true;
            }
            if ((options & 0x08) != 0) {
                lowcost = true;
            }
        }
        // -1 marks "not given", so the minChangeTime option is set on the request only when the
        // link supplies a number.
        int minChangeTime = -1;
        Integer minChangeTimeValue = parseInteger(params.get("minChangeTime"));
        if (minChangeTimeValue != null) {
            minChangeTime = minChangeTimeValue;
        }

        TalnolorDateTime requestDateTime = parseDateTime(params);
        boolean depart = true;
        // Only the exact value "arrive" switches the time to arrival; anything else keeps
        // departure.
        if (params.containsKey("timeSel") && "arrive".equals(params.get("timeSel"))) {
            depart = false;
        }

        // mode 1 restricts the search to offline data and mode 2 marks the request as a sot
        // request. A missing or unparsable mode stays 0, which changes neither.
        int mode = 0;
        if (params.containsKey("mode")) {
            try {
                mode = Integer.parseInt(params.get("mode"));
            } catch (Exception e) {
                // do nothing.
            }
        }

        // The search runs immediately only when the link contains a "start" key and both endpoints
        // were resolved. Otherwise the request screen just opens prefilled.
        boolean requestDirectly = params.containsKey("start") && dest != null && start != null;

        ConnectionRequest rp = new ConnectionRequest(start, dest, requestDateTime);
        rp.setActive(depart);

        // All via slots are cleared first, then the given stopovers are copied over. A shorter
        // array, such as the single lookup result from UniversalLinkHandler, leaves the remaining
        // slots empty.
        for (int i = 0; i < AppConfig.getInstance().getMaxVias(); i++) {
            rp.setViaLocation(i, null);
        }
        if (stopovers != null) {
            for (int i = 0; i < stopovers.length; i++) {
                rp.setViaLocation(i, stopovers[i]);
            }
        }
        rp.setProductsField(products);
        if (minChangeTime != -1) {
            rp.setOption("minChangeTime", minChangeTime);
        }
        rp.setBackward(backwardSearch);
        rp.setOption("directConnection", direktverbindung);
        rp.setOption("wheelchair", barrierefrei);
        rp.setOption("lowCost", lowcost);

        if (mode == 1) {
            rp.setSearchMode(TalnolorDataTypes.SearchMode.OFFLINE_ONLY);
        }

        rp.setSotRequest(mode == 2);

        // The screen is always opened, so this method reports success even when start or
        // destination is null.
        ConnectionRequestScreen.open(screenManager, config, rp, true, null, requestDirectly, false);
        return true;
    }

    /**
     * Opens the departureboard.
     *
     * @param params the parameter for the board.
     * @return whether the handling was successfully.
     */
    protected boolean showDepartureBoard(HashMap<String, String> params) {
        // Goes through the overridable parseInput, so a subclass can resolve the station
        // differently, for example by a stationId lookup.
        Place station = parseInput(params);
        TalnolorDateTime date = parseDateTime(params);

        boolean mode = true;
        // Only boardType "arr" selects an arrival board (mode false); anything else shows
        // departures.
        if (params.containsKey("boardType") && "arr".equals(params.get("boardType"))) {
            mode = false;
        }

        // The board request runs directly only with a "start" key and some station parameter
        // ("input" or "stationId").
        boolean requestDirectly = params.containsKey("start") && (params.containsKey("input") || params.containsKey("stationId"));

        screenManager.setFlag("departure", false);
        RequestLauncher.launch(activity, screenManager, config.getPermissionRequestHost(),
                new StationBoardRequest(station, date, mode), requestDirectly);

        return true;
    }

    /**
     * Returns the name of the product's key
     *
     * @return a String with the available products.
     */
    protected abstract String getProductsKey();


    /**
     * Parses the station name
     *
     * @param params the parameters.
     * @return the location, if found, else null
     */
    protected Place parseInput(Map<String, String> params) {
        Place input = null;
        if (params.containsKey("input")) {
            String inputName = params.get("input");
            input = new Place(inputName);
            input.setSubIndexText(params.get("inputID"));
            input.setType(1);
            input.setHidden(true);
        }
        return input;
    }

    /**
     * Parses the date/time information and returns it as a {@code TalnolorDateTime}
     * @param params the parameters.
     * @return the {@code TalnolorDateTime}
     */
    protected TalnolorDateTime parseDateTime(HashMap<String, String> params) {
        // Starts from the default value of TalnolorDateTime and overwrites only the fields that
        // parse. A missing or malformed date or time keeps the corresponding default.
        TalnolorDateTime requestDateTime = new TalnolorDateTime();
        if (params.get("date") != null) {
            // The date is expected as day.month.year. For example, "5.3.24" sets day 5, month
            // index 2 (Calendar months are zero-based) and year 2024. A year of 100 or more, such
            // as 1999, is used as given. Values are not range-checked here.
            String[] date = params.get("date").split("\\.");
            if (date.length >= 3) {
                Integer day = parseInteger(date[0]);
                Integer month = parseInteger(date[1]);
                Integer yearValue = parseInteger(date[2]);
                if (day != null && month != null && yearValue != null) {
                    requestDateTime.setField(Calendar.DAY_OF_MONTH, day);
                    requestDateTime.setField(Calendar.MONTH, month - 1);
                    int year = yearValue;
                    requestDateTime.setField(Calendar.YEAR, year < 100 ? 2000 + year : year);
                }
            }
        }
        if (params.get("time") != null) {
            // The time is expected as hh:mm. For example, "14:30" sets hour 14 and minute 30, and
            // any further colon-separated parts are ignored.
            String[] time = params.get("time").split("\\:"); // hh:mm
            if (time.length >= 2) {
                Integer hour = parseInteger(time[0]);
                Integer minute = parseInteger(time[1]);
                if (hour != null && minute != null) {
                    requestDateTime.setField(Calendar.HOUR_OF_DAY, hour);
                    requestDateTime.setField(Calendar.MINUTE, minute);
                }
            }
        }
        return requestDateTime;
    }

    /**
     * Parses an integer value of a link parameter.
     *
     * @param value the parameter value.
     * @return the integer, or null if the value is missing or not a number.
     */
    private static Integer parseInteger(String value) {
        // Both a missing value and a non-numeric one such as "12a" yield null, which callers treat
        // as "not given".
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
