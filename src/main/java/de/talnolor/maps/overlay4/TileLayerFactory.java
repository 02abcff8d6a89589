/*
 * Builds the tile layers for one MapMode and adds them to, or hides them from, a BasicMapScreen.
 * createLayers runs from the constructor and resolves the mode's host list and URL templates,
 * reading each key from ConfigStore first and AppConfig second. It creates one HostTileLayer per
 * template found. On high-density screens retina templates are tried first; the normal keys are
 * used when the screen is not high-density or no retina template resolved. Each HostTileLayer
 * expands its template once per host and rotates through the results for each tile. The factory
 * owns a single notice view shared by all its layers.
 */
package de.talnolor.maps.overlay4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.label.LabelProvider;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TileLayerFactory {
    /**
     * Filled once by createLayers in config key order; addLayers and removeLayers walk it.
     */
    private List<HostTileLayer> layers = new ArrayList<>();
    private Context context;
    private MapMode mode;
    BasicMapScreen screen;
    private boolean retina;
    /**
     * Shared by every HostTileLayer; null until the index-0 layer creates it in onAdd, and again
     * after onRemove.
     */
    private TextView noticeView;
    private LabelProvider labels;

    public TileLayerFactory(Context context, MapMode mode, BasicMapScreen screen, LabelProvider labels) {
        this.context = context;
        this.mode = mode;
        this.screen = screen;
        this.retina = context.getResources().getDisplayMetrics().density >= 2;
        this.labels = labels;
        createLayers();
    }

    public TileLayerFactory(Context context, MapMode mode, BasicMapScreen screen) {
        this(context, mode, screen, null);
    }

    private void createLayers() {
        // A null host list means each template is used as it is, without host expansion.
        String[] hosts = null;
        if (!TextUtils.isEmpty(mode.getHostKey())) {
            String hostsString = ConfigStore.getInstance().getValue(mode.getHostKey());
            if (hostsString == null) {
                // A key missing from ConfigStore falls back to the AppConfig option of the same
                // name.
                hostsString = AppConfig.getInstance().getStringOption(mode.getHostKey(), null);
            }
            // A value such as "a,b" yields two hosts, and so two URLs per layer.
            hosts = hostsString != null ? hostsString.split(",") : null;
        }

        // Retina templates are tried only on screens with density 2 or more.
        if (retina && mode.getRetinaConfigKeys() != null && mode.getRetinaConfigKeys().size() > 0) {
            for (int i = 0; i < mode.getRetinaConfigKeys().size(); i++) {
                String configKey = mode.getRetinaConfigKeys().get(i);
                String urlTemplate = ConfigStore.getInstance().getValue(configKey);
                if (urlTemplate == null) {
                    urlTemplate = AppConfig.getInstance().getStringOption(configKey, null);
                }
                if (urlTemplate != null) {
                    // The layer index is the key position times 100, e.g. the third key gives 200;
                    // it later serves as cache timeout and marks layer 0 as notice owner.
                    layers.add(new HostTileLayer(i * 100, 512, urlTemplate, hosts));
                }
            }
        }

        // The normal keys run when the screen is not high-density or when no retina template
        // resolved.
        if (!retina || layers.isEmpty()) {
            if (mode.getConfigKeys() != null && mode.getConfigKeys().size() > 0) {
                for (int i = 0; i < mode.getConfigKeys().size(); i++) {
                    String configKey = mode.getConfigKeys().get(i);
                    String urlTemplate = ConfigStore.getInstance().getValue(configKey);
                    if (urlTemplate == null) {
                        urlTemplate = AppConfig.getInstance().getStringOption(configKey, null);
                    }
                    if (urlTemplate != null) {
                        // Only %(scale) and $(scale) count here; a template with neither keeps
                        // 256-pixel tiles even on a dense screen.
                        boolean hiResIntended = urlTemplate.contains("%(scale)") || urlTemplate.contains("$(scale)");
                        // A key that resolves to nothing still advances i, so the first layer
                        // created can carry index 100 instead of 0.
                        layers.add(new HostTileLayer(i * 100, hiResIntended && retina ? 512 : 256, urlTemplate, hosts));
                    }
                }
            }
        }
    }

    public String getId() {
        return mode.getId();
    }

    public void addLayers() {
        for (HostTileLayer layer : layers) {
            // Each layer is registered with the screen as a map target.
            screen.addMapTarget(layer);
        }
    }

    public void removeLayers() {
        for (HostTileLayer layer : layers) {
            // Layers are taken off the screen through hideRoute; the list itself is kept, so
            // addLayers can add them again.
            screen.hideRoute(layer);
        }
    }

    /**
     * One tile source for a single template; it reads the enclosing factory's mode, context,
     * retina flag, labels and shared notice view.
     */
    class HostTileLayer implements MapScreenApi {
        /**
         * The template expanded once per host, with %(host) and $(host) replaced.
         */
        private List<String> hosts = new ArrayList<>();
        private boolean active;
        /**
         * Starts at -1 so the first tile request uses entry 0.
         */
        private int currentHost = -1;
        private int tileSize;
        /**
         * Serves as the cache timeout and decides which layer may create the notice view (index
         * 0).
         */
        private int index;

        HostTileLayer(int layerIndex, int tileSize, String urlTemplate, String... sources) {
            this.index = layerIndex;
            this.tileSize = tileSize;

            // The factory passes null when it has no hosts, and then the single template keeps any
            // host placeholder.
            if (sources != null) {
                for (String source : sources) {
                    hosts.add(urlTemplate
                            .replace("%(host)", source)
                            .replace("$(host)", source));
                }
            } else {
                hosts.add(urlTemplate);
            }
        }

        TileLayerFactory getFactory() {
            return TileLayerFactory.this;
        }

        private void showNotice() {
            // While the mode has a notice key and no notice view exists yet, each tile request
            // posts another NoticeRunnable.
            if (mode.getNoticeKey() != null && noticeView == null) {
                new Handler(Looper.getMainLooper()).post(new NoticeRunnable(this));
            }
        }

        @Override
        public URL getTileUrl(int z, int x, int y) {
            // An inactive layer yields no tiles and posts no notice.
            if (!active) { return null; }
            showNotice();

            // With two hosts, successive tiles alternate between entries 0 and 1.
            currentHost = (currentHost + 1) % hosts.size();
            // Only %(…) and $(…) placeholders are replaced here; {…} forms stay as they are.
            String url = hosts.get(currentHost)
                    .replace("%(x)", "" + x)
                    .replace("%(y)", "" + y)
                    .replace("%(z)", "" + z)
                    .replace("%(scale)", retina ? "2" : "1")
                    .replace("$(x)", "" + x)
                    .replace("$(y)", "" + y)
                    .replace("$(z)", "" + z)
                    .replace("$(scale)", retina ? "2" : "1");

            try {
                return new URL(UrlBuilder.localizeUrl(context, url));
            } catch (MalformedURLException e) {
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
        public int getCacheTimeout() {
            // The layer index is returned as timeout, so layer 0 reports 0 and layer 1 reports
            // 100.
            return index;
        }

        @Override
        public void onAdd(RelativeLayout container) {
            // Only the index-0 layer creates the view, and only once while the shared view is
            // null.
            if (!TextUtils.isEmpty(mode.getNoticeKey()) && container != null &&
                    noticeView == null && index == 0) {
                noticeView = (TextView) LayoutInflater.from(context).inflate(R.layout.haf_view_layer_notice, container, false);
                noticeView.setMovementMethod(LinkMovementMethod.getInstance());

                // The notice key is looked up as a string resource name in the app package; 0
                // means no such resource.
                int resourceId = context.getResources().getIdentifier(mode.getNoticeKey(), "string", context.getApplicationInfo().packageName);

                if (resourceId != 0) {
                    noticeView.setText(resourceId);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    // Inserted at child position 0 and aligned to the bottom-right corner of the
                    // container.
                    container.addView(noticeView, 0, params);
                } else {
                    // Without a matching resource the view is dropped before being added, so later
                    // calls try again.
                    noticeView = null;
                }
            }
        }

        @Override
        public void onRemove(RelativeLayout container) {
            // Any layer's onRemove detaches the shared view, even one that did not create it.
            if (noticeView != null && container != null) {
                container.removeView(noticeView);
                noticeView = null;
            }
        }

        @Override
        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public String getAttribution() {
            return labels != null ? labels.getLabel() : null;
        }

        @Override
        public String getId() {
            return mode.getId();
        }

        @Override
        public boolean isOnlineOnly() {
            // These layers never report being online-only.
            return false;
        }

        @Override
        public int getMinZoom() {
            // Zoom limits come from the mode's offline support when present; otherwise the range
            // is open.
            return mode.getOfflineSupport() != null && mode.getOfflineSupport().getMinZoomlevel() != null ?
                    mode.getOfflineSupport().getMinZoomlevel() : Integer.MIN_VALUE;
        }

        @Override
        public int getMaxZoom() {
            return mode.getOfflineSupport() != null && mode.getOfflineSupport().getMaxZoomlevel() != null ?
                    mode.getOfflineSupport().getMaxZoomlevel() : Integer.MAX_VALUE;
        }
    }
}
