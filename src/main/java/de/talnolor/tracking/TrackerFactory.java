/*
 * Builds the list of Tracker objects from two string-array resources read in parallel: tracker
 * type names, and mapping XML names at the same index. For each type, a helper reads that type's
 * own config arrays, often loads the implementation class by name through reflection, and wraps it
 * in an adapter with the parsed mapping. A cache that lives only for one create call lets trackers
 * naming the same mapping XML share one TrackingConfig. Most configuration problems are logged and
 * the entry is skipped.
 */
package de.talnolor.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import de.talnolor.app.config.tracking.TrackingConfig;
import de.talnolor.common.R;
import de.talnolor.utils.AppUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrackerFactory {

    /**
     * Instantiates all configured trackers.
     *
     * @param ctx the context used to read the tracker configuration
     * @return new list of trackers.
     */
    static List<Tracker> create(Context ctx) {
        List<Tracker> trackers = new ArrayList<>();
        // Keyed by XML resource id. It is created fresh on each call, so each create parses every
        // mapping again.
        HashMap<Integer, TrackingConfig> mappingCache = new HashMap<>();

        // When this flag is set, the configured arrays are not read at all and the result holds
        // only a WearTracker.
        if (AppUtils.sLocaleChanged) {
            trackers.add(new WearTracker(ctx));
            return trackers;
        }

        String[] trackerTypes = ctx.getResources().getStringArray(R.array.haf_configured_trackers);
        String[] mappingConfigs = ctx.getResources().getStringArray(R.array.haf_tracking_mapping);

        // The arrays pair up by index, so a length mismatch creates no trackers and returns an
        // empty list.
        if (trackerTypes.length != mappingConfigs.length) {
            Log.e("TRACKING", "Mismatch: No. of configured trackers != no. of mapping configs! No trackers initialized!");
        } else {
            // Each type has its own counter, used as the index into that type's config array. It
            // counts only entries of that type that reached the switch. For example, types
            // {"google","http","google"} give google indices 0 and 1 and http index 0.
            int counter = 0;
            int counterPiwik = 0;
            int counterHttp = 0;
            int counterFirebase = 0;
            int counterAtInternet = 0;
            int counterExternal = 0;
            for (int i = 0; i < trackerTypes.length; i++) {
                String tracker = trackerTypes[i];
                String mappingConfigName = mappingConfigs[i];
                // An entry without a mapping name is logged and skipped, and its type's counter
                // does not advance.
                if (mappingConfigName != null && !"".equals(mappingConfigName)) {
                    Resources resources = ctx.getResources();
                    // getIdentifier returns 0 when no XML resource of that name exists in the app
                    // package.
                    int mappingResourceId = resources.getIdentifier(mappingConfigName, "xml", ctx.getPackageName());
                    if (mappingResourceId == 0) {
                        Log.e("TRACKING", "No such mapping file: " + mappingConfigName + ".xml for tracker: " + tracker +
                                "[" + i + "]");
                    } else {
                        // "simple" gets no index because it reads no per-type config array. An
                        // unknown type is only logged and advances no counter.
                        switch (tracker) {
                            case "simple":
                                addSimple(trackers, mappingCache, ctx, mappingResourceId);
                                break;
                            case "google":
                                addGoogle(trackers, mappingCache, ctx, counter, mappingResourceId);
                                // The counter advances even when the helper logged a failure, so
                                // later entries of the same type still read their own positions in
                                // the config array.
                                counter++;
                                break;
                            case "piwik":
                                addPiwik(trackers, mappingCache, ctx, counterPiwik, mappingResourceId);
                                counterPiwik++;
                                break;
                            case "http":
                                addHttp(trackers, mappingCache, ctx, counterHttp, mappingResourceId);
                                counterHttp++;
                                break;
                            case "firebase":
                                addFirebase(trackers, mappingCache, ctx, counterFirebase, mappingResourceId);
                                counterFirebase++;
                                break;
                            case "atinternet":
                                addAtInternet(trackers, mappingCache, ctx, counterAtInternet, mappingResourceId);
                                counterAtInternet++;
                                break;
                            case "external":
                                addExternal(trackers, mappingCache, ctx, counterExternal, mappingResourceId);
                                counterExternal++;
                                break;
                            default:
                                Log.e("TRACKING", "Unknown tracker type: " + tracker);
                        }
                    }
                } else {
                    Log.e("TRACKING", "No mapping file specified for tracker " + tracker + "[" + i + "]");
                }
            }
        }

        return trackers;
    }

    /**
     * Reads this instance's config string and loads the class by name. It needs a constructor
     * taking (Context, String, Integer), and the boxed Integer means a constructor taking a
     * primitive int is not found. A too-short config array is reported separately. A missing
     * class, wrong type, missing constructor or any other exception falls into the general catch.
     */
    private static void addAtInternet(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                      final Context ctx, final int trackerIdx, final int mappingResourceId) {
        try {
            String[] atInternetIds = ctx.getResources().getStringArray(R.array.haf_atinternet_tracker_configs);
            String trackerConfig = atInternetIds[trackerIdx];
            Class<? extends UsageTracker> trackerClass =
                    Class.forName("de.talnolor.tracking.ATUsageTracker").asSubclass(UsageTracker.class);
            Constructor<? extends UsageTracker> trackerConstructor =
                    trackerClass.getConstructor(Context.class, String.class, Integer.class);
            UsageTracker atITracker = trackerConstructor.newInstance(ctx, trackerConfig, trackerIdx);
            trackers.add(new UsageTrackerAdapter(atITracker, mappingFor(mappingCache, ctx, mappingResourceId)));
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.e("TRACKING", "No tracking config specified for ATInternet Tracker [" + trackerIdx + "]", aioobe);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for ATInternet", e);
        }
    }

    /**
     * Only index 0 creates a tracker, and every later "firebase" entry is only logged. The class
     * is loaded by name and must implement AnalyticsLibrary with a Context constructor.
     */
    private static void addFirebase(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                    final Context ctx, final int trackerIdx, final int mappingResourceId) {
        // Only one Firebase tracker instance is supported
        if (trackerIdx >= 1) {
            Log.e("TRACKING", "Only one FirebaseTracker instance allowed");
        } else {
            try {
                Class<? extends AnalyticsLibrary> trackerClass =
                        Class.forName("de.talnolor.tracking.FirebaseTracker").asSubclass(AnalyticsLibrary.class);
                Constructor<? extends AnalyticsLibrary> trackerConstructor =
                        trackerClass.getConstructor(Context.class);
                AnalyticsLibrary firebaseTracker = trackerConstructor.newInstance(ctx);
                trackers.add(new FirebaseTrackerAdapter(firebaseTracker, mappingFor(mappingCache, ctx, mappingResourceId)));
            } catch (Exception e) {
                Log.e("TRACKING", "No valid tracking library for Firebase Analytics", e);
            }
        }
    }

    /**
     * Uses no reflection and no config array, so only building the mapping can fail here.
     */
    private static void addSimple(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                  final Context ctx, final int mappingResourceId) {
        trackers.add(new UsageTrackerAdapter(new SimpleUsageTracker(), mappingFor(mappingCache, ctx, mappingResourceId)));
    }

    /**
     * Takes the tracking id at this instance's index and needs a (Context, String) constructor on
     * the loaded class.
     */
    private static void addGoogle(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                  final Context ctx, final int trackerIdx, final int mappingResourceId) {
        try {
            String[] gaIds = ctx.getResources().getStringArray(R.array.haf_google_analytics_ids);
            String gaId = gaIds[trackerIdx];
            Class<? extends UsageTracker> trackerClass =
                    Class.forName("de.talnolor.tracking.GoogleAnalyticsUsageTracker").asSubclass(UsageTracker.class);
            Constructor<? extends UsageTracker> trackerConstructor =
                    trackerClass.getConstructor(Context.class, String.class);
            UsageTracker gaTracker = trackerConstructor.newInstance(ctx, gaId);
            trackers.add(new UsageTrackerAdapter(gaTracker, mappingFor(mappingCache, ctx, mappingResourceId)));
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.e("TRACKING", "No tracking ID specified for GA Tracker [" + trackerIdx + "]", aioobe);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for Google Analytics", e);
        }
    }

    /**
     * The URL and the site id come from two separate arrays at the same index, so either one being
     * too short lands in the first catch. Unlike the "atinternet" case, the constructor lookup
     * uses the primitive int.class.
     */
    private static void addPiwik(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                 final Context ctx, final int trackerIdx, final int mappingResourceId) {
        try {
            String[] urls = ctx.getResources().getStringArray(R.array.haf_piwik_urls);
            String url = urls[trackerIdx];
            int[] siteIds = ctx.getResources().getIntArray(R.array.haf_piwik_ids);
            int siteId = siteIds[trackerIdx];
            Class<? extends UsageTracker> trackerClass =
                    Class.forName("de.talnolor.tracking.PiwikUsageTracker").asSubclass(UsageTracker.class);
            Constructor<? extends UsageTracker> trackerConstructor =
                    trackerClass.getConstructor(Context.class, String.class, int.class);
            UsageTracker piwikTracker = trackerConstructor.newInstance(ctx, url, siteId);
            trackers.add(new UsageTrackerAdapter(piwikTracker, mappingFor(mappingCache, ctx, mappingResourceId)));
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.e("TRACKING", "No URL or Site ID specified for Piwik Tracker [" + trackerIdx + "]", aioobe);
        } catch (Exception e) {
            Log.e("TRACKING", "No valid tracking library for Piwik", e);
        }
    }

    /**
     * The class is built directly, and only a missing URL is caught. An exception thrown while
     * building the mapping is not caught here.
     */
    private static void addHttp(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                final Context ctx, final int trackerIdx, final int mappingResourceId) {
        try {
            String[] httpUrls = ctx.getResources().getStringArray(R.array.haf_http_tracker_urls);
            String httpUrl = httpUrls[trackerIdx];
            HttpUsageTracker httpTracker = new HttpUsageTracker(ctx, httpUrl);
            trackers.add(new UsageTrackerAdapter(httpTracker, mappingFor(mappingCache, ctx, mappingResourceId)));
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            Log.e("TRACKING", "No URL specified for http Tracker [" + trackerIdx + "]", aioobe);
        }
    }

    /**
     * The adapter wraps the process-wide ExternalUsageTracker singleton, so its session flag and
     * injected tracker are shared with any registration made through registerFromIntent. Only
     * index 0 is accepted.
     */
    private static void addExternal(final List<Tracker> trackers, final Map<Integer, TrackingConfig> mappingCache,
                                    final Context ctx, final int trackerIdx, final int mappingResourceId) {
        // Only one ExternalTracker instance allowed
        if (trackerIdx >= 1) {
            Log.e("TRACKING", "Only one ExternalTracker instance allowed");
        } else {
            UsageTrackerAdapter externalTrackerAdapter = new UsageTrackerAdapter(ExternalUsageTracker.getInstance(), mappingFor(mappingCache, ctx, mappingResourceId));
            trackers.add(externalTrackerAdapter);
        }
    }

    /**
     * Retrieves a TrackingConfig with the given resourceId.
     * If possible, the config is retrieved from the given map instead of recreating it based on the resourceId.
     *
     * @param cache                 the cache.
     * @param ctx                   the context, used to recreate the TrackingConfig if necessary.
     * @param trackingConfigResource the resourceId of the xml with the tracking configuration.
     * @return the tracking config.
     */
    private static TrackingConfig mappingFor(final Map<Integer, TrackingConfig> cache, final Context ctx,
                                             final int trackingConfigResource) {
        // Trackers whose mapping names resolve to the same resource id get the same TrackingConfig
        // instance. For example, a second tracker naming the same XML reuses the config parsed for
        // the first.
        if (cache.containsKey(trackingConfigResource)) {
            return cache.get(trackingConfigResource);
        }
        // Parsed from the compiled XML resource, and stored so later lookups in this create call
        // skip parsing.
        TrackingConfig config = new TrackingConfig(ctx.getResources().getXml(trackingConfigResource));
        cache.put(trackingConfigResource, config);
        return config;
    }
}
