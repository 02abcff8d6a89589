/*
 * Fetches tiles from a URL template using the same shifted grid as the local source: zoom plus 3,
 * x plus 4·2^zoom, y plus 3·2^zoom. On screens with a density of at least 2, when the template
 * contains ${scale}, tiles are reported as 512 pixels and ${scale} is filled with 2; otherwise it
 * reports 256 and 1. The cache name nests the given cache under "HAITI", so each cache gets its
 * own subfolder.
 */
package de.talnolor.maps.tiles.source;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.maps.support.TileCoord;

import java.io.File;

public class HaitiTileSource extends TileSource {
    private String cache;
    private String urlTemplate;
    private boolean scaled;

    public HaitiTileSource(Context context, int minZoom, int maxZoom, int tileSize, String cacheName, String urlTemplate) {
        super(context, "HAITI", minZoom, maxZoom, tileSize, ".png");
        if (TextUtils.isEmpty(cacheName)) {
            throw new IllegalArgumentException("Cache can not be empty!");
        }
        this.cache = cacheName;
        this.urlTemplate = urlTemplate;
        // Requires all three conditions; a null template leaves scaling off.
        scaled = context.getResources().getDisplayMetrics().density >= 2 && this.urlTemplate != null && this.urlTemplate.contains("${scale}");
    }

    /**
     * Returns the template up to its first "${", or the whole template when it has none.
     */
    public String getUrlPrefix() {
        int indexOf = this.urlTemplate.indexOf("${");
        return indexOf >= 0 ? this.urlTemplate.substring(0, indexOf) : this.urlTemplate;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public int getTileSize() {
        if (scaled) {
            return 512;
        }
        return 256;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getCacheName() {
        // For cache "roads" this yields "HAITI" + separator + "roads".
        return super.getCacheName() + File.separator + this.cache;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getTileUrl(TileCoord tileCoord) {
        // The tile is addressed three zoom levels deeper, offset by (4, 3) * 2^zoom
        int zoom = tileCoord.getZoom() + 3;
        long pow = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 4;
        long x = pow + tileCoord.getX();
        long pow2 = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 3;
        long y = pow2 + tileCoord.getY();
        // A template without placeholders is used as a prefix for prefix/cache/zoom/x/y.png, where
        // the zoom and coordinates are the shifted values above.
        if (!this.urlTemplate.contains("${")) {
            return new StringBuffer().append(getUrlPrefix()).append(File.separator).append(this.cache).append(File.separator).append(zoom).append(File.separator).append(x).append(File.separator).append(y).append(getFileExtension()).toString();
        }
        return this.urlTemplate.replace("${x}", x + "").replace("${y}", y + "").replace("${z}", zoom + "").replace("${cache}", this.cache).replace("${scale}", scaled ? "2" : "1");
    }
}
