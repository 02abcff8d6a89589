/*
 * Tile source for one configured overlay layer whose URL templates use $(x), $(y), $(z), $(layer),
 * $(scale) and $(host) placeholders. setLayers joins the chosen sub-layers into layerId. When
 * layerId changes, it posts a LayerRefreshRunnable to the main thread, which shows or hides this
 * layer on the screen. getTileUrl yields a URL only while the layer is active, layerId is
 * non-empty and the zoom lies within the layer's range. Hosts rotate with each request. Tiles are
 * 512 pixels on high-density screens when the layer supports scaling.
 */
package de.talnolor.maps.overlay4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.label.LabelProvider;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.UrlBuilder;

import java.net.URL;
import java.util.Set;

public class HaitiTileLayer implements MapScreenApi {
    private boolean active;
    private boolean retina;
    private String[] hosts;
    /**
     * Round-robin position in hosts, advanced after each tile URL that uses a host.
     */
    private int hostIndex = 0;
    /**
     * Cache timeout reported until setMaxAge replaces it.
     */
    private int maxAge = 1000;
    private HaitiLayer layer;
    private Context context;
    private LabelProvider labelSource;

    /**
     * Package-private so LayerRefreshRunnable can read it; null until setLayers is first called.
     */
    String layerId;
    BasicMapScreen screen;

    public HaitiTileLayer(Context context, HaitiLayer layer, BasicMapScreen screen) {
        this.layer = layer;
        this.screen = screen;
        this.context = context;
        // High resolution needs a density of at least 2 and either a $(scale) placeholder in the
        // normal URL or a separate retina URL.
        retina = context.getResources().getDisplayMetrics().density >= 2 &&
        (layer.getUrl() != null && layer.getUrl().contains("$(scale)") || layer.getRetinaUrl() != null);

        if (!TextUtils.isEmpty(layer.getHosts())) {
            // A comma list such as "a,b" gives two hosts; with no hosts the array stays null and
            // $(host) is left in the URL.
            hosts = layer.getHosts().split(",");
        }
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setLayers(Set<String> layerSet) {
        StringBuilder builder = new StringBuilder();
        // The separator is empty before the first name, so {"a", "b"} becomes "a+b" in the set's
        // iteration order and an empty set becomes "".
        String separator = "";
        for (String layer : layerSet) {
            builder.append(separator).append(layer);
            separator = "+";
        }
        // Only a changed id triggers a refresh; since layerId starts as null, the first call
        // always posts one, even for an empty set.
        if (!builder.toString().equals(layerId)) {
            layerId = builder.toString();
            // The refresh is posted to the main looper, so the screen is changed on the main
            // thread whichever thread calls setLayers.
            new Handler(Looper.getMainLooper()).post(new LayerRefreshRunnable(this));
        }
    }

    @Override
    public URL getTileUrl(int z, int x, int y) {
        // A null limit leaves that side of the zoom range open.
        if ((layer.getMaxZoomlevel() == null || z <= layer.getMaxZoomlevel()) &&
                (layer.getMinZoomlevel() == null || z >= layer.getMinZoomlevel())) {

            if (!TextUtils.isEmpty(layerId) && active) {
                try {
                    // The retina URL is used only when high resolution applies and one is
                    // configured; otherwise the normal URL is used.
                    String url = retina && layer.getRetinaUrl() != null ? layer.getRetinaUrl() : layer.getUrl();
                    String urlString = url.replace("$(x)", "" + x)
                            .replace("$(y)", "" + y)
                            .replace("$(z)", "" + z)
                            .replace("$(layer)", layerId)
                            .replace("$(scale)", retina ? "2" : "1");

                    // The URL is localized first, and the $(host) placeholder is replaced
                    // afterwards.
                    url = UrlBuilder.localizeUrl(context, urlString);

                    if (hosts != null) {
                        url = url.replace("$(host)", hosts[hostIndex]);
                        // With three hosts successive tiles use hosts 0, 1, 2, 0 and so on.
                        hostIndex = (hostIndex + 1) % hosts.length;
                    }

                    return new URL(url);
                } catch (Exception ex) {
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    public int getTileWidth() {
        // The doubled size matches the scale value 2 substituted in getTileUrl.
        return retina ? 512 : 256;
    }

    @Override
    public int getTileHeight() {
        return retina ? 512 : 256;
    }

    @Override
    public int getCacheTimeout() {
        return maxAge;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String getAttribution() {
        return labelSource != null ? labelSource.getLabel() : null;
    }

    @Override
    public String getId() {
        return layer.getId();
    }

    @Override
    public void onAdd(RelativeLayout container) {

    }

    @Override
    public void onRemove(RelativeLayout container) {

    }

    @Override
    public boolean isOnlineOnly() {
        // A missing flag counts as false.
        return layer.isOnlyOnline() != null ? layer.isOnlyOnline() : false;
    }

    @Override
    public int hashCode() {
        // Equality and hash both rest on the layer id, so two instances for the same configured
        // layer count as equal.
        return layer.getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HaitiTileLayer ? hashCode() == obj.hashCode() : super.equals(obj);
    }

    @Override
    public int getMinZoom() {
        // No limits are reported here; the layer's own zoom range is applied inside getTileUrl.
        return Integer.MIN_VALUE;
    }

    @Override
    public int getMaxZoom() {
        return Integer.MAX_VALUE;
    }
}
