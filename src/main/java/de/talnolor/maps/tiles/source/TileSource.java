/*
 * Base class for the tile sources. It holds the cache name, zoom range, tile size and file
 * extension, plus a lock. Subclasses supply getTileUrl and may override the name, size, local path
 * and tile path. Both bitmap loaders decode as ARGB_8888, first reading only the image bounds,
 * then decoding with a sample size that shrinks large images toward the projection's tile size.
 * That tile size comes from the TileProvider when one is set, otherwise 256. Failures of any kind
 * yield null rather than an exception.
 */
package de.talnolor.maps.tiles.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import de.talnolor.maps.support.BitmapTileDrawable;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class TileSource {
    private final String cacheName;
    protected final Context context;
    private final int minZoom;
    private final int maxZoom;
    private final int tileSize;
    private final String fileExtension;
    /**
     * Null until setLayerConfig is called; the loaders then fall back to 256 pixels and skip
     * bitmap reuse.
     */
    private TileProvider layerConfig;

    /**
     * Handed out through getLock; nothing in this class acquires it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public TileSource(Context context, String cacheName, int minZoom, int maxZoom, int tileSize, String fileExtension) {
        // A fixed locale keeps the upper-cased name the same on every device, independent of
        // locale-specific case rules.
        this.cacheName = cacheName.toUpperCase(Locale.GERMAN);
        this.context = context;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.tileSize = tileSize;
        this.fileExtension = fileExtension;
    }

    public void setLayerConfig(TileProvider config) {
        this.layerConfig = config;
    }

    public boolean isLocal() {
        return false;
    }

    public String getCacheName() {
        return this.cacheName;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public int getMinZoom() {
        return this.minZoom;
    }

    public int getMaxZoom() {
        return this.maxZoom;
    }

    public int getTileSize() {
        return this.tileSize;
    }

    public String getLocalBasePath() {
        return null;
    }

    public ReadWriteLock getLock() {
        return this.lock;
    }

    public abstract String getTileUrl(TileCoord tileCoord);

    public BitmapDrawable loadBitmapFromFile(String file) {
        BitmapDrawable bitmapDrawable = null;
        try {
            BitmapFactory.Options createOptions = new BitmapFactory.Options();
            createOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int targetSize = layerConfig != null ? layerConfig.getView().getProjection().getTileSize() : 256;
            if (targetSize > 0) {
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, boundsOptions);
                // A 1024×1024 image with target 256 gets sample size 4; a 300×600 image gets
                // min(1, 2) = 1; results below 1 become 1.
                createOptions.inSampleSize = Math.max(1, Math.min(boundsOptions.outWidth / targetSize, boundsOptions.outHeight / targetSize));
            }
            if (layerConfig != null) {
                // Lets the cache fill the options with a bitmap it can reuse, which must be set
                // before the decoding call below.
                layerConfig.getCache().applyReusableBitmap(createOptions);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file, createOptions);

            if (bitmap != null) {
                bitmapDrawable = new BitmapTileDrawable(context.getResources(), bitmap);
            } else {
                // the file could not be decoded
                new File(file).delete();
            }
        } catch (OutOfMemoryError error) {
            // Any error, including running out of memory, leaves the result null.
            System.gc();
        } catch (Throwable th) {
        }
        return bitmapDrawable;
    }

    public BitmapDrawable loadBitmapFromStream(InputStream stream) {
        BitmapDrawable bitmapDrawable = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(stream, 8192);
            BitmapFactory.Options createOptions = new BitmapFactory.Options();
            createOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            int targetSize = layerConfig != null ? layerConfig.getView().getProjection().getTileSize() : 256;
            if (targetSize > 0) {
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;

                // The mark lets the bounds pass rewind to the start. If that pass reads past the
                // 8192-byte limit, reset throws, and the catch below returns null.
                bis.mark(8192);
                BitmapFactory.decodeStream(bis, null, boundsOptions);
                bis.reset();

                createOptions.inSampleSize = Math.max(1, Math.min(boundsOptions.outWidth / targetSize, boundsOptions.outHeight / targetSize));
            }
            if (layerConfig != null) {
                layerConfig.getCache().applyReusableBitmap(createOptions);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(bis, null, createOptions);
            if (bitmap != null) {
                bitmapDrawable = new BitmapTileDrawable(context.getResources(), bitmap);
            }
        } catch (Exception e) {
            System.gc();
        }
        return bitmapDrawable;
    }

    public String getTilePath(TileCoord tileCoord) {
        // Builds name/zoom/x/y plus the extension, for example "OSM/5/17/12.png".
        return getCacheName() + File.separator + tileCoord.getZoom() + File.separator + tileCoord.getX() + File.separator + tileCoord.getY() + getFileExtension();
    }
}
