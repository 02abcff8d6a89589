package de.talnolor.maps.tilecache;

import de.talnolor.maps.tiles.source.TileSource;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.talnolor.maps.tiles.cache.loader.TileLoader;
import de.talnolor.maps.tiles.provider.cache.TileCacheManager;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.support.TileStatus;
import de.talnolor.maps.tiles.TileUpdateHandler;
import de.talnolor.maps.view.MapView;

/**
 * A TileProvider is responsible to return the content of a tile.
 */
public abstract class TileProvider implements TileListener {
    /**
     * specifies the source type of a tile layer
     */
    public enum TileSource {
        FILESYSTEM,
        DOWNLOAD,
        ZIPFILE
    }


    protected final TileCacheManager cache;

    protected TileUpdateHandler projection;
    private de.talnolor.maps.tiles.source.TileSource tileSource;

    protected Context context;

    private MapView view;

    /**
     * Creates a new TileProvider
     *
     * @param aContext       Context to access files
     * @param aTileSource    Tile source to provide tiles from
     * @param aView          MapView that is attached
     * @param aProjection    Projection that is updated once a tile has loaded
     * @param aOptionalCache Cachemanager reference thats used to store tiles (or null to create a new)
     */
    public TileProvider(Context aContext, de.talnolor.maps.tiles.source.TileSource aTileSource, MapView aView, TileUpdateHandler aProjection, TileCacheManager aOptionalCache) {
        // Passing a shared cache manager lets several providers use the same tile store.
        if (aOptionalCache == null) {
            this.cache = new TileCacheManager(aContext);
        } else {
            this.cache = aOptionalCache;
        }

        this.view = aView;
        this.projection = aProjection;
        this.tileSource = aTileSource;
        // The source is bound to this provider before use, so it must not be null.
        this.tileSource.setLayerConfig(this);
        this.context = aContext;
    }

    public MapView getView() {
        return view;
    }

    public TileCacheManager getCache() {
        return cache;
    }

    public de.talnolor.maps.tiles.source.TileSource getTileSource() {
        return tileSource;
    }

    public void setTileSource(de.talnolor.maps.tiles.source.TileSource aTileSource) {
        this.tileSource = aTileSource;
        this.tileSource.setLayerConfig(this);
        // Tiles from the previous source would be wrong for the new one, so the cache is emptied.
        clearCache();
    }

    /**
     * Ensures the capacity of the cache for the given number of tiles
     *
     * @param aTilesPerSet number of tiles in view
     */
    public void setZoomLevel(int aTilesPerSet) {
        cache.ensureCapacity(this, aTilesPerSet);
    }

    /**
     * Enables a source for the given type.
     *
     * @return true on success
     */
    public boolean enableSource(TileSource aType) {
        return false;
    }

    /**
     * Starts the provider to load tiles. After stop was called, start needs to be called to reactivate
     * the provider.
     */
    public abstract void start();

    /**
     * Stops the provider from loading tiles and clears the cache.
     *
     * @param cleanCache clean used tiles from cache
     */
    public abstract void stop(boolean cleanCache);

    public abstract int getMinZoom();

    /**
     * Clears the cache (called when switching tile sources)
     */
    public void clearCache() {
        cache.clear();
    }


    /**
     * Disables a source for the given type.
     *
     * @return true on success
     */
    public boolean disableSource(TileSource aType) {
        return true;
    }

    public abstract int getMaxZoom();

    /**
     * Returns the drawable of a tile.
     */
    public abstract Drawable getTile(TileCoord aTileCoord);

    @Override
    public void onTileLoaded(TileCoord aTileCoord, BitmapDrawable aDrawable) {
        // Tiles that scrolled out of view while loading are still cached but marked as not needed,
        // so they can be evicted first.
        boolean lWasVisible = view.isTileVisible(aTileCoord.getX(), aTileCoord.getY(), aTileCoord.getZoom());
        if (!lWasVisible) {
            projection.sendStatus(TileStatus.NOT_NEEDED);
            cache.put(tileSource, aTileCoord, aDrawable, false);
        } else {
            projection.sendStatus(TileStatus.SUCCESS);
            cache.put(tileSource, aTileCoord, aDrawable, true);
        }
    }

    @Override
    public void onTileFailed(TileCoord aTileCoord, TileLoader aTileLayer) {
        // Only a status is sent; a failed tile is not cached, so it can be requested again.
        projection.sendStatus(TileStatus.FAIL);
    }
}
