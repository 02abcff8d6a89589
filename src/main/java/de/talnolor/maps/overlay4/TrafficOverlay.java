/*
 * Provides traffic tiles from the URL template of the TRAFFIC quick-selection item. For each tile
 * it converts x, y and zoom into a Web Mercator bounding box, takes the next host number in
 * rotation, and stamps a time shifted by the traffic level. The constructor registers a listener
 * whose refresh task adds and shows, or hides, this overlay when the TRAFFIC feature changes.
 * Tiles are returned only while the overlay is active, a URL is configured and the traffic level
 * is not -1.
 */
package de.talnolor.maps.overlay4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.UrlBuilder;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TrafficOverlay implements MapScreenApi {

    /**
     * Shared static formatter. SimpleDateFormat is not thread-safe, so concurrent tile requests
     * format through it only while holding its lock.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
    /**
     * Rotation counter that is incremented before use. With maxHosts 3, the first tile gets host
     * number 2, then 3, then 1.
     */
    private int hostIndex = 0;
    /**
     * Defaults to 1 when the item gives none. Without a TRAFFIC item it stays 0, but trafficUrl is
     * then null and getTileUrl returns before the modulo.
     */
    private int maxHosts;
    private boolean enabled;
    private Context context;
    private String trafficUrl;
    /**
     * String.format pattern for the 1-based host number; for example "%d" turns index 0 into "1".
     */
    private String hostFormat;
    MapSettings layerManager;
    BasicMapScreen mapScreen;

    public TrafficOverlay(Context context, MapSettings layerManager, BasicMapScreen mapScreen) {
        this.context = context;
        this.mapScreen = mapScreen;
        this.layerManager = layerManager;
        // Registered at construction, so feature changes reach this overlay before it is ever
        // added to the map.
        this.layerManager.addListener(new TrafficListener());
        QuickSelectionItem item = layerManager.getItemById("TRAFFIC");
        if (item != null && item.getHaitiRef() != null) {
            trafficUrl = item.getHaitiRef().getUrl();
            maxHosts = item.getHaitiRef().getMaxHosts() != null ? item.getHaitiRef().getMaxHosts() : 1;
            hostFormat = item.getHaitiRef().getHostFormat();
        }
    }

    @Override
    public URL getTileUrl(int zoom, int x, int y) {
        // A traffic level of -1 means traffic is switched off, and settings without a traffic
        // URL give nothing to fetch. Returning null means no tile is fetched.
        if (trafficUrl == null || this.layerManager.getTrafficLevel() == -1 || !enabled) {
            return null;
        }
        // Bounding box of the tile in Web Mercator coordinates
        double n0 = tileToLatitude(y,zoom);
        double w0 = tileToLongitude(x, zoom);
        double n1 = tileToLatitude(y+1,zoom);
        double w1 = tileToLongitude(x+1, zoom);
        // w and ww hold the Mercator y of the top and bottom edges, and n and e the Mercator x of
        // the left and right edges. At zoom 0, tile (0,0) spans about ±85.05° and ±180°, which
        // gives ±20037508.34 on both axes.
        double w = latitudeToMercatorY(n0);
        double ww = latitudeToMercatorY(n1);
        double n = longitudeToMercatorX(w0);
        double e = longitudeToMercatorX(w1);
        // Sorting by min and max keeps the box ordered, since the top edge has the larger y.
        double minx = Math.min(n,e);
        double maxx = Math.max(n,e);
        double miny = Math.min(w,ww);
        double maxy = Math.max(w,ww);
        TalnolorDateTime now = new TalnolorDateTime();
        // Adds the traffic level in minutes; for example, level 15 asks for traffic 15 minutes
        // ahead.
        now.setMillis(now.getMillis()+this.layerManager.getTrafficLevel()*60*1000);
        hostIndex = (hostIndex + 1) % maxHosts;
        String time;
        synchronized (timeFormat) {
            time = timeFormat.format(now.toDate());
        }
        String url = trafficUrl
                .replace("$(bbox_minx)",minx+"")
                .replace("$(bbox_miny)",miny+"")
                .replace("$(bbox_maxx)",maxx+"")
                .replace("$(bbox_maxy)",maxy+"")
                .replace("$(hostnumber)", String.format(hostFormat, hostIndex+1))
                .replace("$(time)", time.replace(":","%3a").replace("+","%2b"));
        try {
            // Any failure while localizing or parsing the URL yields no tile.
            return new URL(UrlBuilder.localizeUrl(context, url));
        }
        catch (Exception e0) {
            return null;
        }
    }

    @Override
    public void setActive(boolean enabled) {
        this.enabled = enabled;
    }

    private double tileToLongitude(int x, int z) {
        // getTileWidth()<<z is the world width in pixels, so x / 2^z maps onto -180..180. At zoom
        // 1, x=1 gives 0.
        return ( (getTileWidth()*1.0 * x / (getTileWidth()<<z) )-0.5)*360;
    }

    private double tileToLatitude(int y, int z) {
        // Inverse spherical Mercator: y=0 gives about 85.05° north, and y=2^z about 85.05° south.
        return 90 - Math.atan(Math.exp(-((0.5 - (getTileWidth()*1.0 * y / (getTileWidth()<<z))) * 2*Math.PI))) * 360 / Math.PI;
    }

    private double latitudeToMercatorY(double lat) {
            // Forward spherical Mercator scaled so that ±180° of longitude width equals
            // ±20037508.34.
            return Math.log(Math.tan((lat + 90) * Math.PI / 360)) / (Math.PI/180) * 20037508.34 / 180;
    }

    private double longitudeToMercatorX(double lon) {
        return lon * 20037508.34 / 180;
    }

    @Override
    public int getTileWidth() {
        return 256;
    }

    @Override
    public int getTileHeight() {
        return 256;
    }

    @Override
    public void onRemove(RelativeLayout aMapViewInner) {}

    @Override
    public void onAdd(RelativeLayout aMapViewInner) {}

    @Override
    public int getCacheTimeout() {
        return 2;
    }

    @Override
    public String getAttribution() {
        return null;
    }

    @Override
    public String getId() {
        return "TRAFFIC";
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

    /**
     * Reacts only to the TRAFFIC feature. The refresh is posted to the main looper rather than run
     * on the notifying thread.
     */
    class TrafficListener implements MapSettings.FeatureChangeListener {

        // Enclosing overlay, used by the refresh task
        final TrafficOverlay overlay = TrafficOverlay.this;

        private TrafficListener() {}

        @Override
        public void onFeatureChanged(String feature) {
            if ("TRAFFIC".equals(feature)) {
                new Handler(Looper.getMainLooper()).post(new TrafficRefreshTask(this));
            }
        }
    }

}
