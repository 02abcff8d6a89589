/*
 * Builds tile URLs in plain x, y, zoom form from two AppConfig options: a normal template and an
 * optional retina template. On screens with a density of at least 2, scaling is on when the normal
 * template has ${scale} or a retina template exists; tiles are then reported as 512 pixels. Every
 * URL is passed through UrlBuilder.localizeUrl before it is returned.
 */
package de.talnolor.maps.tiles.source;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.request.UrlBuilder;

public class OsmTileSource extends TileSource {
    private String retinaTileUrl;
    private boolean scaled;
    private String tileUrl;

    public OsmTileSource(Context context, int minZoom, int maxZoom) {
        super(context, "OSM", minZoom, maxZoom, 256, ".png");
        this.tileUrl = AppConfig.getInstance().getStringOption("MAP_SERVER_OSM", null);
        this.retinaTileUrl = AppConfig.getInstance().getStringOption("MAP_SERVER_OSM_RETINA", null);
        // When the retina option is set, it alone is enough to switch on scaling on dense screens.
        this.scaled = context.getResources().getDisplayMetrics().density >= 2 && ((this.tileUrl != null && this.tileUrl.contains("${scale}")) || this.retinaTileUrl != null);
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public int getTileSize() {
        if (this.scaled) {
            return 512;
        }
        return 256;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getTileUrl(TileCoord tileCoord) {
        String replace;
        // Only x, y and z are filled in the retina template; ${scale} is replaced only in the
        // normal one.
        if (this.scaled && this.retinaTileUrl != null) {
            replace = this.retinaTileUrl.replace("${x}", tileCoord.getX() + "").replace("${y}", tileCoord.getY() + "").replace("${z}", tileCoord.getZoom() + "");
        } else {
            replace = this.tileUrl.replace("${x}", tileCoord.getX() + "").replace("${y}", tileCoord.getY() + "").replace("${z}", tileCoord.getZoom() + "").replace("${scale}", this.scaled ? "2" : "1");
        }
        return UrlBuilder.localizeUrl(this.context, replace);
    }
}
