package de.talnolor.maps.tiles.cache.loader;

import android.content.Context;

import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tiles.source.TileSource;

/**
 * One source of tiles in a tile layer's chain; it reports each tile to the listener as loaded or
 * failed, so the layer can ask the next loader.
 */
public abstract class TileLoader {

    protected final Context context;
    /**
     * This is volatile so a source set by setTileSource is seen by loads on other threads, such as
     * the download pool.
     */
    protected volatile TileSource tileSource;
    protected final TileListener listener;

    protected TileLoader(Context context, TileSource tileSource, TileListener listener) {
        this.context = context;
        this.tileSource = tileSource;
        this.listener = listener;
    }

    public abstract void loadTile(TileCoord tileCoord);

    /**
     * start and stop do nothing by default. DownloadTileLoader overrides them to manage its pool.
     */
    public void start() {
    }

    public void stop(boolean cleanCache) {
    }

    /**
     * The zoom bounds follow whatever source is current.
     */
    public int getMinZoom() {
        return tileSource.getMinZoom();
    }

    public int getMaxZoom() {
        return tileSource.getMaxZoom();
    }

    public void setTileSource(TileSource tileSource) {
        this.tileSource = tileSource;
    }
}
