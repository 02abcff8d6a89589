/*
 * Tile source for an indoor level built from one URL template that may use %(…), $(…) or {…}
 * placeholders for x, y, z and scale. High resolution is decided once from screen density, and
 * tiles are 512 pixels only when the template also has a scale placeholder. getTileUrl substitutes
 * all three placeholder styles and localizes the result. The other methods return fixed values: no
 * id, no attribution, a timeout of 1000 and no zoom limits.
 */
package de.talnolor.maps.overlay4;

import android.content.Context;
import android.widget.RelativeLayout;

import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.request.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class StaticTileLayer implements MapScreenApi {
    /**
     * The application context is kept rather than the one passed in, so the layer does not hold on
     * to a shorter-lived context.
     */
    private final Context appContext;
    private final String urlTemplate;
    private boolean retina;
    private int tileSize;

    public StaticTileLayer(IndoorLevel settings, Context context) {
        appContext = context.getApplicationContext();
        urlTemplate = settings.getUrlTemplate();
        this.retina = context.getResources().getDisplayMetrics().density >= 2;
        // Density 3 with "{scale}" in the template gives 512; density 3 without any scale
        // placeholder, or density 1, gives 256.
        this.tileSize = retina && urlTemplate != null && (urlTemplate.contains("%(scale)") || urlTemplate.contains("$(scale)") || urlTemplate.contains("{scale}")) ? 512 : 256;
    }

    @Override
    public URL getTileUrl(int z, int x, int y) {
        // Without a template the layer produces no tiles.
        if (urlTemplate == null) return null;
        // Each placeholder style is replaced in turn, so "tiles/{z}/{x}/{y}" at z 3, x 4, y 5
        // becomes "tiles/3/4/5"; unknown placeholders stay as they are.
        String urlString = urlTemplate
                .replace("%(x)", "" + x)
                .replace("%(y)", "" + y)
                .replace("%(z)", "" + z)
                .replace("%(scale)", retina ? "2" : "1")
                .replace("$(x)", "" + x)
                .replace("$(y)", "" + y)
                .replace("$(z)", "" + z)
                .replace("$(scale)", retina ? "2" : "1")
                .replace("{x}", "" + x)
                .replace("{y}", "" + y)
                .replace("{z}", "" + z)
                .replace("{scale}", retina ? "2" : "1");

        try {
            return new URL(UrlBuilder.localizeUrl(appContext, urlString));
        } catch (MalformedURLException e) {
            // A template that does not form a valid URL yields no tile.
            return null;
        }
    }

    @Override
    public int getTileWidth() {
        return tileSize;
    }

    @Override
    public int getTileHeight() {
        return tileSize;
    }

    @Override
    public void onAdd(RelativeLayout container) {

    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void onRemove(RelativeLayout container) {

    }

    @Override
    public int getCacheTimeout() {
        return 1000;
    }

    @Override
    public String getAttribution() {
        return null;
    }

    @Override
    public String getId() {
        return null;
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
        // These tiles are always reported as needing the network.
        return true;
    }
}
