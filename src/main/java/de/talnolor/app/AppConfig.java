/*
 * Supplies app settings on top of MainConfig as a singleton that init builds from the Android
 * context and a HashtableConfig. Keyed lookups return a fixed default when a key is absent, and
 * product bit masks come from integer resources. Request options are read once from a raw JSON
 * resource, overlaid with per-variant resources found by name, and cached. Connection group
 * configurations come from server data when enabled, otherwise from a bundled or injected JSON
 * stream, and an exception is thrown when neither yields one.
 */
package de.talnolor.app;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import de.talnolor.android.R;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options.RequestOptionReader;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonIOException;
import de.talnolor.gson.JsonParseException;
import de.talnolor.gson.JsonSyntaxException;
import de.talnolor.home.HomeModule;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig extends MainConfig {

    /**
     * When set, supplies the offline connection group JSON in place of the bundled raw resource.
     */
    private static ConfigStreamSource streamSource;

    /**
     * Set only by init; each call to init replaces it.
     */
    private static AppConfig instance;

    private Context context;

    /**
     * Filled by getRequestOptions on first use and reused afterwards.
     */
    private RequestOptionMap requestOptions;

    /**
     * Private, so instances come only from init; the context is kept for resource, file and
     * date-format lookups.
     */
    private AppConfig(Context context, ConfigSource source) {
        super(source);
        this.context = context;
    }

    /**
     * Replaces any earlier instance; until this runs, getInstance returns null.
     */
    public static void init(Context context) {
        // A fresh HashtableConfig built from the same context is handed to MainConfig as its
        // ConfigSource.
        instance = new AppConfig(context, new HashtableConfig(context));

    }

    public static AppConfig getInstance() {
        return instance;
    }

    @Override
    public int getConnectionProductBits() {
        // Without a context the three product-bit getters answer 0 rather than touching resources.
        if (context == null) {
            return 0;
        }
        return context.getResources().getInteger(R.integer.haf_default_connection_request_product_bits);
    }

    @Override
    public int getStationTableProductBits() {
        if (context == null) {
            return 0;
        }
        return context.getResources().getInteger(R.integer.haf_default_stationtable_request_product_bits);
    }

    @Override
    public int getTrainSearchProductBits() {
        if (context == null) {
            return 0;
        }
        return context.getResources().getInteger(R.integer.haf_default_trainsearch_request_product_bits);
    }

    @Override
    public RequestOptionMap getRequestOptions() {
        // Loaded on first call and kept; a failed load caches an empty map, so it is not retried.
        if (requestOptions == null) {
             requestOptions = loadRequestOptions();
        }
        return requestOptions;
    }

    private RequestOptionMap loadRequestOptions() {

        // The base option file must parse; if it is missing or invalid, an empty map is returned
        // and no overlays are read.
        RequestOptionMap params = readRequestOptions(R.raw.haf_connection_options);
        if (params == null) {
            return new RequestOptionMap();
        }

        // getResourceName gives the fully qualified name (package:type/entry), which getIdentifier
        // in mergeRequestOptions accepts with null type and package once a variant suffix is
        // appended.
        String resource = context.getResources().getResourceName(R.raw.haf_connection_options);

        // Example: "rbs-prod" splits into "rbs" and "prod", so the overlays named with suffixes
        // _rbs and _prod are merged in that order, followed by _rbs_prod for the combined variant.
        String[] configItems = StringTools.split("rbs-prod", "-");

        for (String item : configItems) {
            mergeRequestOptions(params, resource, item);
        }

        // The joined name is tried only when there is more than one part, since a single part
        // would repeat the first merge.
        if (configItems.length > 1) {
            mergeRequestOptions(params, resource, StringTools.join(configItems, "_"));
        }

        // optimize runs once, after every overlay has been merged.
        params.optimize();

        return params;
    }

    private RequestOptionMap readRequestOptions(int resourceId) {
        // getIdentifier returns 0 for an unknown name, so an absent overlay is handled like a
        // missing file.
        if (resourceId == 0) {
            // no such resource
            return null;
        }
        // try-with-resources closes the reader and the raw stream even when parsing fails; IO and
        // JSON errors are logged and turned into null.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(resourceId))) {
            return new RequestOptionReader().readOptions(reader);
        }
        catch (IOException | JsonParseException e) {
            Log.e("RequestOptions", "could not parse available options", e);
            return null;
        }
    }

    private void mergeRequestOptions(RequestOptionMap params, String resource, String configId) {
        String name = resource + "_" + configId;
        // Yields 0 when no resource of that name exists, which readRequestOptions turns into null,
        // so the merge is skipped.
        int resourceId = context.getResources().getIdentifier(name, null, null);
        RequestOptionMap customParams = readRequestOptions(resourceId);
        if (customParams != null) {
            // Overlay entries are put into the base map in call order.
            params.putAll(customParams);
        }
    }

    @Override
    public int getMaxVias() {
        // These defaults apply when a key is absent: 2 vias, 0 anti-vias and no ISO date
        // reformatting.
        return getInt("MAX_VIAS", 2);
    }

    @Override
    public int getMaxAntiVias() {
        return getInt("MAX_ANTI_VIAS", 0);
    }

    @Override
    public boolean isIsoDateFormat() {
        return getBoolean("DATE_REFORMAT", false);
    }

    public boolean isAlwaysShowProductsDescription(RequestParams request) {

        // Only connection and station board requests can switch the description on; any other
        // request type, or null, gives false.
        if (request instanceof ConnectionRequest) {
            return getBoolean("ALWAYS_SHOW_CONNECTION_PRODUCTS_DESCRIPTION", false);
        } else if (request instanceof StationBoardRequest) {
            return getBoolean("ALWAYS_SHOW_STATIONTABLE_PRODUCTS_DESCRIPTION", false);
        }

        return false;
    }

    public int getAdditionalProductBits() {
        return context.getResources().getInteger(R.integer.haf_additional_product_bits);
    }

    @Override
    public boolean isTwentyFourHourTime() {
        // Only the exact value "AUTO" follows the device's 12/24-hour setting; any other value,
        // including the empty default, defers to MainConfig.
        if (getString("12_HOURS_TIME", "").equals("AUTO")) {
            return DateFormat.is24HourFormat(context);
        } else {
            return super.isTwentyFourHourTime();
        }
    }

    public String getMapOptionStyle() {
        return getString("MAP_OPTION_STYLE", "TOGGLE");
    }

    public boolean isRequestExpandingMap() {
        return getBoolean("REQUEST_EXPANDING_MAP", false);
    }

    public boolean isOnlineWidgets() {
        return getBoolean("ONLINE_WIDGETS", false);
    }

    public String[] getHomeModules() {
        String[] modules = getStringArray("HOME_MODULE", "");
        // In debug mode, modules named in HOME_MODULE_TABLET_BLACKLIST are dropped and the rest
        // keep their order, so modules a, b, c with blacklist b give a, c; otherwise the list is
        // returned as configured.
        if (AppUtils.sDebugMode) {
            List<String> moduleBlacklist = Arrays.asList(getInstance().getStringArray("HOME_MODULE_TABLET_BLACKLIST", ""));

            List<String> listed = new ArrayList<>();
            for (String item : modules) {
                if (!moduleBlacklist.contains(item)) {
                    listed.add(item);
                }
            }
            modules = listed.toArray(new String[listed.size()]);
        }
        return modules;
    }

    public HomeModule.Visibility getHomeModuleDefaultState() {

        String defaultValue = getString("HOME_MODULE_DEFAULT_STATE", "VISIBLE");

        HomeModule.Visibility defaultState;
        try {
            // valueOf needs the exact enum constant name; any other value falls back to VISIBLE.
            defaultState = HomeModule.Visibility.valueOf(defaultValue);
        } catch (IllegalArgumentException e) {
            defaultState = HomeModule.Visibility.VISIBLE;
        }

        return defaultState;

    }

    public HomeModule.Visibility[] getHomeModuleStates() {

        // The result is sized by the module list, so HOME_MODULE_STATE entries pair with modules
        // by index and any surplus states are ignored.
        HomeModule.Visibility[] visibility = new HomeModule.Visibility[getHomeModules().length];
        String[] names = getStringArray("HOME_MODULE_STATE", "");

        HomeModule.Visibility defaultState = getHomeModuleDefaultState();

        for (int i = 0; i < visibility.length; i++) {
            try {
                // Example: with three modules and one state name, indices 1 and 2 run past names
                // and take the default state, as an unknown name does.
                visibility[i] = HomeModule.Visibility.valueOf(names[i]);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                visibility[i] = defaultState;
            }
        }

        return visibility;
    }

    @Override
    public ConnectionGroupConfigurations getConnectionGroupConfigurations() {

        ConnectionGroupConfigurations configurations = null;
        // Server-provided groups are tried only when isServerConnectionGroupsUsed and
        // SRVINFO_CONNECTION_GROUPS both hold.
        if (isServerConnectionGroupsUsed() && getBoolean("SRVINFO_CONNECTION_GROUPS", false)) {
            configurations = loadConnectionGroupConfigurations();
        }

        // A disabled server path, or one that found nothing, falls through to the offline file.
        if (configurations == null) {
            configurations = loadOfflineGroupConfigurations();
        }

        if (configurations == null) {
            // Callers get either a configuration or this exception, never null.
            throw new IllegalStateException("missing cluster configuration");
        }

        return configurations;
    }

    private ConnectionGroupConfigurations loadOfflineGroupConfigurations() {

        // An injected streamSource takes precedence over the bundled raw resource.
        try (Reader reader = new InputStreamReader(streamSource != null
                ? streamSource.openStream()
                : context.getResources().openRawResource(R.raw.haf_connection_group_config))) {
            ConnectionGroupConfigurations configurations = new Gson().fromJson(reader,
                    ConnectionGroupConfigurations.class);

            // Default selection groups are set up before the offline configuration is returned.
            configurations.setupDefaultSelectionGroups();

            return configurations;
        }
        catch (IOException | JsonParseException e) {
            Log.e("Cluster", "invalid or missing offline group configuration", e);
            return null;
        }
    }

    private ConnectionGroupConfigurations loadConnectionGroupConfigurations() {

        // Stored configuration comes first; the locally saved file is read only when the store has
        // none.
        ConnectionGroupConfigurations configurations = ConfigStore.getInstance().getConnectionGroupConfigurations();
        if (configurations != null) {
            return configurations;
        }

        configurations = loadFallbackGroupConfigurations();
        if (configurations != null) {
            return configurations;
        }

        return null;
    }

    private ConnectionGroupConfigurations loadFallbackGroupConfigurations() {

        String fileName = "con_groups.json";

        // String literals are interned, so every call locks the same object and reads of this file
        // are serialized within the process.
        synchronized (fileName) {
            // openFileInput reads from the app's private files directory; a missing file raises
            // FileNotFoundException, an IOException, so it is logged and null is returned.
            try (Reader reader = new InputStreamReader(context.openFileInput(fileName))) {
                return new Gson().fromJson(reader, ConnectionGroupConfigurations.class);
            } catch (IOException | JsonIOException | JsonSyntaxException e) {
                Log.e("Cluster", "invalid or missing fallback configuration", e);
                return null;
            }
        }
    }

    public boolean isWhatsNewEnabled() {
        return getBoolean("WHATS_NEW_ENABLED", false);
    }

    public String getWhatsNewId() {
        return getStringOrNull("WHATS_NEW_ID");
    }

    public String getWhatsNewUrl() {

        String resource = getStringOrNull("WHATS_NEW_URL");

        String version = AppUtils.getVersionString(false);

        // The placeholder is replaced and the URL localized only when both the URL and the version
        // string are non-empty; otherwise the configured value, possibly null, is returned
        // unchanged.
        if (!TextUtils.isEmpty(resource) && !TextUtils.isEmpty(version)) {
            resource = resource.replace("<VERSION_NAME>", version);
            resource = UrlBuilder.localizeUrl(context, resource);
        }

        return resource;
    }

    public int getTakeMeThereMaxItemCount() {
        // Read straight from optionStore rather than through getInt, with 5 as the default.
        return optionStore.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5);
    }

    public boolean isOptionsUpdateImmediately() {
        return getBoolean("OPTIONS_UPDATE_IMMEDIATELY", false);
    }

    public boolean isMapRouteShowLocationMarkerOnTop() {
        return getBoolean("MAP_ROUTE_SHOW_LOCATION_MARKER_ON_TOP", false);
    }

    public boolean isStationTableHeaderShowLocationIcon() {
        return getBoolean("STATION_TABLE_HEADER_SHOW_LOCATION_ICON", false);
    }

    /**
     * Whether a selected location that is no station opens its station board directly instead of
     * the nearby stations list.
     */
    public boolean isDirectStationBoard() {
        return getBoolean("STATION_TABLE_DIRECT_FOR_ALL_LOCATIONS", false);
    }

    public String getBikeProfileHeightUrl() {
        return getString("BIKE_PROFILE_HEIGHT_URL", "");
    }

    public boolean isTariffExternalContentButtonSticky() {
        return getBoolean("TARIFF_EXTERNAL_CONTENT_BUTTON_STICKY", false);
    }

    /**
     * Lets a caller supply the offline group configuration stream, which
     * loadOfflineGroupConfigurations wraps in a reader and closes after parsing.
     */
    public interface ConfigStreamSource {
        InputStream openStream();
    }

}
