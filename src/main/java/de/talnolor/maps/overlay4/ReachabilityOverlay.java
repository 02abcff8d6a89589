/*
 * Manages a reachability map layer. requestReachability fills the configured calculation URL with
 * the place, the maximum duration and the current date and time, then hands a fetch task to the
 * map screen. That task writes style, ldParam and bounds into this object's package-visible
 * fields, and calls showLayer or showError, which post work to the main looper. ReachabilityLayer
 * reads those fields again on every tile request and attaches a colour legend when it is added.
 * The pending and skipNextShow flags coordinate removal with adding and showing.
 */
package de.talnolor.maps.overlay4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.description.DescriptionBuilder;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.UrlBuilder;
import de.talnolor.utils.SignetSpanHandler;
import de.talnolor.utils.SpannableTagHandler;
import de.talnolor.utils.TagBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReachabilityOverlay {

    private MapConfig profile;
    /**
     * Value substituted for $(layer) in tile URLs. While it is null, the layer serves no tiles.
     * The fetch task sets it and removeLayer clears it.
     */
    String style;
    /**
     * Optional value appended as &ld= to every tile URL; null leaves it off.
     */
    String ldParam;
    Context context;
    BasicMapScreen mapScreen;
    /**
     * True from removeLayer until the next requestReachability. While set, ShowLayerTask does not
     * add the layer and getTileUrl returns null.
     */
    boolean pending = false;
    /**
     * Current layer instance. showLayer replaces it immediately, and the previous one is hidden
     * later on the main thread.
     */
    ReachabilityLayer layer;
    /**
     * Decided once in the constructor. It selects the retina URL and 512-pixel tiles.
     */
    private boolean retina;
    private LinearLayout legendView;
    /**
     * Set when the layer is added to the map. The following removeLayer call then only clears it
     * and returns false.
     */
    private boolean skipNextShow;
    /**
     * Shared static formatters for the $(date) and $(time) placeholders, using the default locale
     * at class load.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private Place request;
    private static final String[] legendRanges = new String[]{"0-4","4-8","8-12","12-16","16-20"};
    private static final int[] legendColors;
    /**
     * Two corner points from the reply's bbox, or null when it is absent or malformed. They feed
     * hasInvalidBounds and the camera move in ShowLayerTask.
     */
    GeoPoint[] bounds;

    static {
        legendColors = new int[]{0xff00ff00,0xff00ffff,0xffffff00, Color.parseColor("#ffff9900"), Color.parseColor("#ffff2200")};
    }

    public ReachabilityOverlay(Context context, BasicMapScreen aMapScreen) {
        this.context = context;
        this.mapScreen = aMapScreen;
        // The map configuration comes from getMapConfig(). It may be null, and
        // hasReachabilityConfig guards every use.
        profile = aMapScreen.getMapConfig();
        if (hasReachabilityConfig()) {
            // Retina needs a density of at least 2 and either a plain URL containing $(scale) or a
            // separate retina URL. For example, density 3 with only a plain URL that lacks
            // $(scale) stays non-retina.
            this.retina = this.context.getResources().getDisplayMetrics().density >= 2 && (profile.getReachability().getUrl() != null && profile.getReachability().getUrl().contains("$(scale)") || profile.getReachability().getRetinaUrl() != null);
        }

    }

    /**
     * Is a "reachability" element configured?
     *
     * @return whether a reachability configuration is present
     */
    private boolean hasReachabilityConfig() {
        return profile != null && profile.getReachability() != null;
    }

    /**
     * Sends a request to generate a reachability map around the given location.
     *
     * @param location the location to compute the reachability for
     */
    public void requestReachability(Place location) {
        // A null place, a missing configuration or an empty calculation URL returns before any
        // state changes, so no hint is posted.
        if (location == null || (!hasReachabilityConfig() || TextUtils.isEmpty(profile.getReachability().getCalculationUrl()))) {
            return;
        }
        // Clears the flag a previous removeLayer set, so this new result can be added and served.
        pending = false;
        request = location;
        // Falls back to 20 when no maximum duration is configured.
        Integer maxDur = profile.getReachability().getMaxDuration() == null ? 20 : profile.getReachability().getMaxDuration();
        // Plain string replacement: every occurrence of each placeholder is substituted and absent
        // ones are ignored. Longitude comes from getCoordX and latitude from getCoordY.
        String url = profile.getReachability().getCalculationUrl().replace("$(maxdur)", "" + maxDur)
                .replace("$(longitude)", "" + location.getCoordX())
                .replace("$(latitude)", "" + location.getCoordY())
                .replace("$(time)", timeFormat.format(new TalnolorDateTime().toDate()))
                .replace("$(date)", dateFormat.format(new TalnolorDateTime().toDate()));
        ReachabilityFetchTask task = new ReachabilityFetchTask(this, url);
        // The fetch task is handed to the map screen together with the reachability notification
        // string. Nothing is fetched in this method itself.
        mapScreen.postHint(R.string.haf_map_notification_reachability, task);
    }

    /**
     * A whole-world box counts as invalid only when both spans match exactly. Corners at
     * (-90,-180) and (90,180) differ by 180000000 and 360000000 and fail, while a box one degree
     * narrower in longitude passes.
     */
    final boolean hasInvalidBounds() {
        GeoPoint[] geoPoints = this.bounds;
        // Returns true when the bounds are unusable: they are missing, incomplete, or span the
        // whole world (180° latitude and 360° longitude in E6 units). A true result leads to the
        // error dialog.
        return geoPoints == null || geoPoints.length != 2 || geoPoints[0] == null || geoPoints[1] == null || Math.abs(geoPoints[0].getLatitudeE6() - geoPoints[1].getLatitudeE6()) == 180000000 && Math.abs(geoPoints[0].getLongitudeE6() - geoPoints[1].getLongitudeE6()) == 360000000;
    }


    /**
     * The dialog is built and shown from the main looper, not from the thread that called this
     * method.
     */
    final void showError() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ErrorDialogTask(this));
    }

    /**
     * Reads the bounding box stored under the given key. An array of four values
     * is converted into two corner points.
     *
     * @param response the parsed response
     * @param key the key of the bounding box array
     */
    final void parseBounds(JSONObject response, String key) {
        // Reset first, so a missing key, a wrong length or a parse error leaves bounds null rather
        // than keeping the previous request's box.
        bounds = null;
        try {
            // getJSONArray throws when the key is absent. The catch below swallows that, leaving
            // bounds null.
            JSONArray boundJson = response.getJSONArray(key);
            if (boundJson != null && boundJson.length() == 4) {
                // Only an array of exactly four numbers is used. Indices 1 and 0 form the first
                // point and indices 3 and 2 the second, so each pair is passed to GeoPoint in
                // swapped order.
                bounds = new GeoPoint[]{new GeoPoint(boundJson.getDouble(1), boundJson.getDouble(0)), new GeoPoint(boundJson.getDouble(3), boundJson.getDouble(2))};
            }
        }
        catch (JSONException e) {
        }
    }

    /**
     * Adds the reachability layer to the map
     */
    final void showLayer() {
        // The new layer is assigned immediately on the calling thread. The old one is handed to
        // ShowLayerTask to be hidden on the main thread.
        ReachabilityLayer oldLayer = layer;
        layer = new ReachabilityLayer();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowLayerTask(this, oldLayer));
    }

    /**
     * Add the reachability legend to the map.
     */
    private synchronized void addLegend(RelativeLayout aMapViewInner) {
        // Does nothing without a configuration or a map view. The legend is inflated once and
        // reused, while its header text and close listener are set again on every call.
        if (hasReachabilityConfig()) {
            if (aMapViewInner == null) {
                return;
            }
            boolean freshlyAdded = legendView == null;
            if (legendView == null) {
                legendView = (LinearLayout) LayoutInflater.from(context)
                        .inflate(de.talnolor.android.R.layout.haf_view_reachability_legend, aMapViewInner, false);
            }
            TextView header = legendView.findViewById(R.id.text_map_reachability_legend_header);
            if (header != null) {
                // Starting at the last index makes the first increment wrap to 0, so range i gets
                // colour i. For example, "0-4" is green (0xff00ff00) and "16-20" is the last
                // colour.
                int colorIndex = legendColors.length - 1;
                StringBuilder rangeBuilder = new StringBuilder();
                for (String range : ReachabilityOverlay.legendRanges) {
                    colorIndex = (colorIndex + 1) % legendColors.length;
                    // Each range becomes a SIGNET tag whose background colour is written as a
                    // signed decimal int. For example, 0xff00ff00 becomes -16711936.
                    String signet = new TagBuilder("SIGNET").addAttribute("BG_COLOR", Integer.toString(legendColors[colorIndex])).addAttribute("FG_COLOR", Integer.toString(R.color.haf_flyout_text)).addContent(range).toString();
                    rangeBuilder.append(signet);
                }
                // Relies on request having been set by requestReachability. The string receives
                // the place label and the concatenated coloured range tags.
                String text = context.getResources().getString(de.talnolor.android.R.string.haf_map_reachable, request.getLabel(), rangeBuilder.toString());
                header.setText(SpannableTagHandler.fromHtml(text, new SignetSpanHandler(context)));
                header.setContentDescription(DescriptionBuilder.describeReachable(context, legendRanges, request));
            }

            View closeBtn = legendView.findViewById(R.id.button_map_flyout_mobilitymap_close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new FlyoutCloseListener(this));
            }
            // Only a newly inflated legend is added to the map view, spanning its full width and
            // pinned to the bottom.
            if (freshlyAdded) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                aMapViewInner.addView(legendView, lp);
            }
        }
    }

    /**
     * Returns false and changes nothing when skipNextShow is set. Otherwise it hides the layer,
     * detaches the legend, clears style and returns true.
     */
    public boolean removeLayer() {
        if (skipNextShow) {
            skipNextShow = false;
            return false;
        }
        // Set even without a configuration. It also stops a ShowLayerTask that is already queued
        // from adding the layer.
        pending = true;
        if (hasReachabilityConfig()) {
            if (this.layer != null) {
                this.mapScreen.hideRoute(this.layer);
            }
            if (legendView != null) {
                ViewGroup p = (ViewGroup) legendView.getParent();
                if (p != null) {
                    p.removeView(legendView);
                }
            }
            // Cleared so that the next addLegend inflates a fresh legend and adds it to the map
            // view again.
            legendView = null;
            layer = null;
            style = null;
        }
        return true;
    }

    /**
     * Tile source given to the map screen. It reads the outer overlay's style, ldParam, pending
     * and retina at each request, so clearing style or setting pending stops tiles at once.
     */
    class ReachabilityLayer implements MapScreenApi {

        /**
         * Changed only by setActive; it starts false, so no tiles are served before activation.
         */
        private boolean visible;

        private ReachabilityLayer() {
        }

        @Override
        public URL getTileUrl(int zoom, int x, int y) {

            if (style == null || !hasReachabilityConfig() || pending || !visible) {
                return null;
            }
            // The retina URL is used only when retina is true and a retina URL exists; otherwise
            // the plain URL is used.
            String baseUrl = retina && profile.getReachability().getRetinaUrl() != null ? profile.getReachability().getRetinaUrl() : profile.getReachability().getUrl();
            String localized = UrlBuilder.localizeUrl(context, baseUrl);
            String url = localized.replace("$(layer)", style)
                .replace("$(x)", x + "")
                .replace("$(y)", y + "")
                .replace("$(z)", zoom + "");
            // The ld value is appended with "&", so the URL template must already contain a query
            // string.
            if (ldParam != null) {
                url += "&ld=" + ldParam;
            }
            try {
                // A template that does not form a valid URL yields no tile instead of an
                // exception.
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }

        @Override
        public int getTileWidth() {
            // Retina tiles are 512 pixels on each side, the others 256, matching the choice of URL
            // above.
            return retina ? 512 : 256;
        }

        @Override
        public int getTileHeight() {
            return retina ? 512 : 256;
        }

        @Override
        public void onRemove(RelativeLayout aMapViewInner) {
        }

        @Override
        public void setActive(boolean enabled) {
            visible = enabled;
        }

        @Override
        public void onAdd(RelativeLayout aMapViewInner) {
            // Shows the legend, then sets skipNextShow before closing the flyout, so the next
            // removeLayer call is ignored.
            ReachabilityOverlay.this.addLegend(aMapViewInner);
            ReachabilityOverlay.this.skipNextShow = true;
            ReachabilityOverlay.this.mapScreen.setFlyoutState(FlyoutController.FlyoutState.CLOSED);
        }

        @Override
        public int getCacheTimeout() {
            return 29;
        }

        @Override
        public String getAttribution() {
            return null;
        }

        @Override
        public String getId() {
            return "REACHABILITY";
        }

        @Override
        public int getMinZoom() {
            return Integer.MIN_VALUE;
        }

        @Override
        public int getMaxZoom() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isOnlineOnly() {
            return false;
        }
    }
}
