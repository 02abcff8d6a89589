/*
 * Serves tiles from a per-cache zip archive in the app's external "tiles" directory, and can build
 * server URLs from an AppConfig option. Both URLs and local paths use a shifted grid: zoom plus 3,
 * with x offset by 4·2^zoom and y by 3·2^zoom. The short constructor fixes the minimum zoom at 3
 * and reads the maximum from the archive's top-level numeric directories. The offline flag alone
 * decides isLocal.
 */
package de.talnolor.maps.tiles.source;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HaitiLocalTileSource extends TileSource {
    private String cache;
    private String localPath;
    private boolean offline = false;
    private String serverUrl;

    public HaitiLocalTileSource(Context context, int minZoom, int maxZoom, int tileSize, String cacheName, boolean offline) {
        super(context, "HAITI_LOCAL", minZoom, maxZoom, tileSize, ".png");
        // The cache name names both the archive file and the first path segment, so null or empty
        // is rejected.
        if (TextUtils.isEmpty(cacheName)) {
            throw new IllegalArgumentException("Cache can not be empty!");
        }
        this.cache = cacheName;
        // The archive path is resolved once here; getLocalBasePath returns this stored value.
        this.localPath = getZipPath();
        this.offline = offline;
        // Null when the option is missing, in which case getTileUrl returns null for every tile.
        this.serverUrl = AppConfig.getInstance().getStringOption("MAP_SERVER_HAITI", null);
    }

    public HaitiLocalTileSource(Context context, int tileSize, String cacheName) {
        // The maximum zoom is 0 when the archive is missing, unreadable, or has no numeric
        // top-level directory.
        this(context, 3, readMaxZoomFromZip(context, cacheName), tileSize, cacheName, false);
    }

    public String getZipPath() {
        return getZipFile(context, this.cache).getAbsolutePath();
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public boolean isLocal() {
        return this.offline;
    }

    /**
     * Cuts the option at its first "${": "a/${z}/b" gives "a/", and a string without placeholders
     * is returned whole.
     */
    public String getServerUrlPrefix() {
        if (this.serverUrl != null) {
            int indexOf = this.serverUrl.indexOf("${");
            return indexOf >= 0 ? this.serverUrl.substring(0, indexOf) : this.serverUrl;
        }
        return null;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getCacheName() {
        return this.cache;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getLocalBasePath() {
        return this.localPath;
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getTileUrl(TileCoord tileCoord) {
        if (this.serverUrl == null) {
            return null;
        }
        // For zoom 2, x 1, y 0 this gives zoom 5, x 4·4+1 = 17, y 3·4+0 = 12.
        int zoom = tileCoord.getZoom() + 3;
        long pow = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 4;
        long x = pow + tileCoord.getX();
        long pow2 = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 3;
        long y = pow2 + tileCoord.getY();
        // Without placeholders the URL becomes prefix/cache/zoom/x/y.png, joined with
        // File.separator; ${scale} is always filled with 1.
        if (!this.serverUrl.contains("${")) {
            return new StringBuffer().append(getServerUrlPrefix()).append(File.separator).append(this.cache).append(File.separator).append(zoom).append(File.separator).append(x).append(File.separator).append(y).append(getFileExtension()).toString();
        }
        return this.serverUrl.replace("${x}", x + "").replace("${y}", y + "").replace("${z}", zoom + "").replace("${cache}", this.cache).replace("${scale}", "1");
    }

    @Override // de.talnolor.maps.tiles.source.TileSource
    public String getTilePath(TileCoord tileCoord) {
        // Same shifted grid as getTileUrl, relative to the archive: zoom 2, x 1, y 0 gives
        // cache/5/17/12.png.
        int zoom = tileCoord.getZoom() + 3;
        long pow = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 4;
        long x = pow + tileCoord.getX();
        long pow2 = ((long) Math.pow(2.0d, tileCoord.getZoom())) * 3;
        long y = pow2 + tileCoord.getY();
        return this.cache + File.separator + zoom + File.separator + x + File.separator + y + getFileExtension();
    }

    private static File getZipFile(Context context, String cacheName) {
        return new File(context.getExternalFilesDir("tiles"), cacheName + ".zip");
    }

    private static int readMaxZoomFromZip(Context context, String cacheName) {
        File file = getZipFile(context, cacheName);
        Collection<Integer> zoomLevels = new LinkedList<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry nextElement = entries.nextElement();
                String name = nextElement.getName();
                // A top-level entry has no separator or only a trailing one: "12/" counts, but
                // "12/3/" does not, because its separator sits at index 2.
                int indexOf = name.indexOf(File.separator);
                // Top level directories named by a number are zoom levels
                if (nextElement.isDirectory() && (indexOf == -1 || indexOf == name.length() - 1)) {
                    String replace = name.replace(File.separator, "");
                    if (TextUtils.isDigitsOnly(replace)) {
                        zoomLevels.add(Integer.valueOf(replace));
                    }
                }
            }
        } catch (IOException e) {
            // an unreadable archive keeps the levels collected so far
        } finally {
            StreamUtils.closeQuietly(zipFile);
        }
        // Reduces the collected levels to their maximum, for example 14, 15 and 16 give 16.
        return zoomLevels.isEmpty() ? 0 : Collections.max(zoomLevels).intValue();
    }
}
