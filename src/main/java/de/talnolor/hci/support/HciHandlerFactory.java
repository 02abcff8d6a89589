/*
 * Builds every HCI request handler from the same five pieces, computed fresh on each call: the
 * protocol version string, the device language, an auth bundle, a flags object carrying the
 * extension, and a client bundle with app and screen data. The trip and subscription handlers also
 * get the shared option-handler map, which getOptionHandlers parses once from a raw resource and
 * caches for the process. The factory keeps no other state, and several methods are plain aliases
 * of one another.
 */
package de.talnolor.hci.support;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import de.talnolor.app.ConfigOptions;
import de.talnolor.hci.handler.GisRouteHandler;
import de.talnolor.hci.handler.JourneyDetailsHandler;
import de.talnolor.hci.handler.JourneyRequestHandler;
import de.talnolor.hci.handler.LineDetailsHandler;
import de.talnolor.hci.handler.LocationHandler;
import de.talnolor.hci.handler.OneFieldSearchHandler;
import de.talnolor.hci.handler.ReconstructionHandler;
import de.talnolor.hci.handler.ServerInfoHandler;
import de.talnolor.hci.handler.StationBoardRequestHandler;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayInfo;
import de.talnolor.utils.ListItem;
import de.talnolor.utils.OptionFlags;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Creates the HCI request handlers with the protocol version, language, authentication and client
 * data of the app's configuration ("HCI_VERSION", "HCI_EXTENSION", "HCI_AUTH_TYPE", "HCI_AUTH_AID",
 * "HCI_AUTH_USER", "HCI_AUTH_PW", "HCI_CLIENT_ID", "HCI_CLIENT_NAME", "HCI_CLIENT_L").
 */
public class HciHandlerFactory {

    /**
     * Cached result of getOptionHandlers; null until the first call, and never null after it.
     */
    private static Map<String, HciOptionHandler> optionHandlers;

    /**
     * Alias of getInstance; each call builds a new handler, and callers share nothing but the
     * option map.
     */
    public static TripRequestHandler create(Context context) {
        return getInstance(context);
    }

    /**
     * One of the two handlers that get the option handlers; its last constructor argument is
     * passed as null.
     */
    public static TripRequestHandler getInstance(Context context) {
        return new TripRequestHandler(version(), language(), auth(), flags(), client(context),
                getOptionHandlers(context), null);
    }

    /**
     * Besides the shared five arguments, this handler also gets the context and the package name.
     */
    public static LocationHandler createLocationHandler(Context context) {
        return new LocationHandler(version(), language(), auth(), flags(), client(context), context,
                context.getPackageName());
    }

    public static OneFieldSearchHandler createOneFieldSearchHandler(Context context) {
        return new OneFieldSearchHandler(version(), language(), auth(), flags(), client(context));
    }

    public static StationBoardRequestHandler createStationBoardHandler(Context context) {
        return new StationBoardRequestHandler(version(), language(), auth(), flags(), client(context));
    }

    public static JourneyDetailsHandler createJourneyDetailsHandler(Context context) {
        return new JourneyDetailsHandler(version(), language(), auth(), flags(), client(context));
    }

    /**
     * Alias of createJourneyDetailsHandler, returning a new instance each time.
     */
    public static JourneyDetailsHandler getJourneyDetailsHandler(Context context) {
        return createJourneyDetailsHandler(context);
    }

    public static JourneyRequestHandler createJourneyHandler(Context context) {
        return new JourneyRequestHandler(version(), language(), auth(), flags(), client(context), null);
    }

    public static JourneyRequestHandler getJourneyRequestHandler(Context context) {
        return createJourneyHandler(context);
    }

    public static LineDetailsHandler getHandler(Context context) {
        return new LineDetailsHandler(version(), language(), auth(), flags(), client(context));
    }

    public static GisRouteHandler createGisRouteHandler(Context context) {
        return new GisRouteHandler(version(), language(), auth(), flags(), client(context));
    }

    public static ReconstructionHandler createReconstructionHandler(Context context) {
        return new ReconstructionHandler(version(), language(), auth(), flags(), client(context), null);
    }

    public static ServerInfoHandler createServerInfoHandler(Context context) {
        return new ServerInfoHandler(version(), language(), auth(), flags(), client(context));
    }

    /**
     * Like the trip handler, gets the shared option-handler map as an extra argument.
     */
    public static SubscriptionRequestHandler getSubscriptionHandler(Context context) {
        return new SubscriptionRequestHandler(version(), language(), auth(), flags(), client(context),
                getOptionHandlers(context));
    }

    /**
     * The HCI counterparts of the request options (raw resource haf_hci_connection_options), read
     * once.
     */
    public static synchronized Map<String, HciOptionHandler> getOptionHandlers(Context context) {
        // Because the method is synchronized, the first parse happens once even when several
        // threads call at the same time.
        if (optionHandlers == null) {
            Map<String, HciOptionHandler> handlers = null;
            // try-with-resources closes the resource stream whether parsing succeeds or throws.
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(
                    de.talnolor.android.R.raw.haf_hci_connection_options), StandardCharsets.UTF_8)) {
                // The parser gets the app's configured request options along with the resource
                // text.
                handlers = new OptionHandlerParser(ConfigOptions.getInstance().getRequestOptions()).parseOptions(reader);
            } catch (Exception e) {
                // unreadable options: no option gets HCI handling
            }
            // On any failure or a null result an empty map is cached, so the resource is not read
            // again and callers never see null.
            optionHandlers = handlers != null ? handlers : new HashMap<String, HciOptionHandler>();
        }
        return optionHandlers;
    }

    private static String version() {
        // Formatted with two decimals: a configured 1.1 becomes "1.10".
        return VersionInfo.getVersionString();
    }

    private static String language() {
        // Language of the default locale at call time, e.g. "de"; a locale change affects only
        // handlers created afterwards.
        return Locale.getDefault().getLanguage();
    }

    private static DisplayInfo auth() {
        ConfigOptions config = ConfigOptions.getInstance();
        DisplayInfo auth = new DisplayInfo();
        // The auth type defaults to "AID", and the other values stay null when their options are
        // unset. DisplayInfo only carries the values: title holds the type, subtitle the aid,
        // summary the user and link the password.
        auth.setTitle(config.getStringOption("HCI_AUTH_TYPE", "AID"));
        auth.setSubtitle(config.getStringOrNull("HCI_AUTH_AID"));
        auth.setSummary(config.getStringOrNull("HCI_AUTH_USER"));
        auth.setLink(config.getStringOrNull("HCI_AUTH_PW"));
        return auth;
    }

    private static OptionFlags flags() {
        OptionFlags flags = new OptionFlags();
        // The label holds the configured HCI_EXTENSION, or null when none is set.
        flags.setLabel(VersionInfo.getExtension());
        return flags;
    }

    private static ListItem client(Context context) {
        ConfigOptions config = ConfigOptions.getInstance();
        ListItem client = new ListItem();
        // The client id defaults to "TALNOLOR", and the name and HCI_CLIENT_L are null when unset;
        // the user agent and version code come from the app.
        client.setTitle(config.getStringOption("HCI_CLIENT_ID", "TALNOLOR"));
        client.setSubtitle(config.getStringOrNull("HCI_CLIENT_NAME"));
        client.setText(AppUtils.getUserAgent(context));
        client.setDetail(config.getStringOrNull("HCI_CLIENT_L"));
        client.setCount(AppUtils.getVersionCode());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen size in pixels from the current display metrics, with width as x and height as y.
        client.setPosition(new Point(metrics.widthPixels, metrics.heightPixels));
        return client;
    }
}
