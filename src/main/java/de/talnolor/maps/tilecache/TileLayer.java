package de.talnolor.maps.tilecache;

import de.talnolor.maps.tiles.source.TileSource;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import de.talnolor.maps.overlay2.OfflinePathManager;
import de.talnolor.maps.tiles.cache.loader.CacheTileLoader;
import de.talnolor.maps.tiles.cache.loader.TileLoader;
import de.talnolor.maps.tiles.cache.loader.TileLoaderFactory;
import de.talnolor.maps.tiles.provider.cache.TileCacheManager;
import de.talnolor.maps.tiles.source.OsmTileSource;
import de.talnolor.maps.support.BitmapTileDrawable;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.tiles.TileUpdateHandler;
import de.talnolor.maps.view.MapView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A TileLayer is responsible to return the content of a tile. A layer can consist of multiple layers
 * that get queried in a specific order.
 */
public class TileLayer extends TileProvider {

    /**
     * The list of all tile 'layers' that are used to provide tile images
     */
    private final List<TileLoader> layers = new LinkedList<TileLoader>();

    /**
     * The map containing the different tilelayers
     */
    private final Map<TileSource, TileLoader> layersByType = new HashMap<TileSource, TileLoader>();

    /**
     * Loader that serves cached tiles, used while no other source is enabled
     */
    private final TileLoader cacheLayer;

    /**
     * If this layer is active (if false all download resources get released)
     */
    private boolean active;

    /**
     * Token that is renewed each time this layer is started, marks requests of the current activation
     */
    private Object token;

    /**
     * A collection of tiles that have been requested by this layer (and queued in a layer)
     */
    private final ConcurrentLinkedQueue<TileCoord> pendingTiles = new ConcurrentLinkedQueue<TileCoord>();


    /**
     * Creates a new TileLayer that can fulfill requests to display tiles on a map
     *
     * @param context The context this activity is running in
     */
    public TileLayer(Context context, MapView view) {
        // The default source covers zoom levels 0 to 18.
        this(context, new OsmTileSource(context, 0, 18), view);
    }

    /**
     * Creates a new TileLayer that can fulfill requests to display tiles on a map
     *
     * @param context    The context this activity is running in
     * @param tileSource Source for tiles used by this layer (can be changed later)
     */
    public TileLayer(Context context, de.talnolor.maps.tiles.source.TileSource tileSource, MapView view) {
        this(context, tileSource, view, new TileCacheManager(context));
    }

    private TileLayer(Context context, de.talnolor.maps.tiles.source.TileSource tileSource, MapView view, TileCacheManager cacheManager) {
        super(context, tileSource, view, new TileUpdateHandler(view), cacheManager);

        // Keys are present with null values: a key means the type is supported, null means it is
        // not enabled yet.
        layersByType.put(TileSource.FILESYSTEM, null);
        layersByType.put(TileSource.DOWNLOAD, null);
        layersByType.put(TileSource.ZIPFILE, null);

        // Loader for cached tiles, used while no other source is enabled
        cacheLayer = new CacheTileLoader(context, tileSource, this);
    }

    @Override
    public boolean enableSource(TileSource aType) {
        boolean isAdded = false;

        // A type that is unknown or already enabled is left unchanged and reports false.
        if (layersByType.containsKey(aType) && layersByType.get(aType) == null) {
            // requested type is available and not enabled, so create the tilelayer
            TileLoader lLayer = TileLoaderFactory.create(context, getTileSource(), aType, this);
            if (lLayer == null) { // error while creation
                return false;
            }
            layersByType.put(aType, lLayer); // and add it to a list
            isAdded = layers.add(lLayer);
            // A loader added while inactive is started later by start().
            if (isAdded && active) {
                lLayer.start();
            }
        }

        // if something was added, we remove the cache from the layers list
        if (isAdded) {
            // Once a real source exists, the cache loader leaves the chain so cached tiles are not
            // served as a first source.
            layers.remove(cacheLayer);
        }

        return isAdded;
    }

    /**
     * Resumes resources allocated by all layers
     */
    @Override
    public void start() {
        for (TileLoader layer : layers) {
            layer.start();
        }
        active = true;
        // A new token makes results from requests before the last stop count as outdated.
        token = new Object();

        updateDownloadSource();
    }

    @Override
    public boolean disableSource(TileSource aType) {
        boolean lWasRemoved = false;
        if (layersByType.containsKey(aType) && layersByType.get(aType) != null) {
            layersByType.get(aType).stop(true);
            lWasRemoved = layers.remove(layersByType.get(aType));
            layersByType.put(aType, null);
        }

        // if no layer is left, add the cache again
        if (layers.size() == 0) {
            layers.add(cacheLayer);
        }

        return lWasRemoved;
    }

    /**
     * Stops all downloads and frees allocated resources (such as network downloads or zipfiles).
     * Also clears the cache.
     */
    @Override
    public void stop(boolean cleanCache) {
        for (TileLoader layer : layers) {
            layer.stop(cleanCache);
        }
        active = false;

        // Clearing the cache and the pending list together keeps getTile from seeing one cleared
        // without the other.
        synchronized (pendingTiles) {
            clearCache();
            pendingTiles.clear();
        }
    }


    @Override
    public Drawable getTile(TileCoord aTileCoord) {
        Drawable lDrawable = cache.get(this.getTileSource(), aTileCoord);
        // Placeholders are treated as missing, so a real tile is still requested for them.
        if (lDrawable != null && !BitmapTileDrawable.hasNegativeState(lDrawable)) {
            // found it in cache
            return lDrawable;
        } else if (active) {
            // not in cache, ask the tilelayer
            aTileCoord.setTag(token);

            boolean lIsPending;
            synchronized (pendingTiles) {
                // have we asked for this tile already
                lIsPending = pendingTiles.contains(aTileCoord);
            }

            if (!lIsPending) {
                // Checked again under the lock so two threads cannot both queue the same tile
                // between the first check and the add.
                synchronized (pendingTiles) {
                    if (pendingTiles.contains(aTileCoord)) {
                        return null;
                    }
                    pendingTiles.add(aTileCoord);
                }
                if (!layers.isEmpty()) {
                    // Only the first loader is asked; onTileFailed passes the request down the
                    // chain.
                    layers.get(0).loadTile(aTileCoord); // ask first layer in list
                }
            }
        }

        return null;
    }

    @Override
    public int getMinZoom() {
        // Starts at the highest configured zoom and lowers it to the smallest minimum any loader
        // supports.
        int lMinZoom = TileConfig.getMaxZoomLevel();
        for (TileLoader lLayer : layers) {
            if (lLayer.getMinZoom() < lMinZoom) {
                lMinZoom = lLayer.getMinZoom();
            }
        }
        return lMinZoom;
    }

    @Override
    public int getMaxZoom() {
        // Starts at the lowest configured zoom and raises it to the largest maximum any loader
        // supports.
        int lMaxZoom = TileConfig.getMinZoomLevel();
        for (TileLoader lLayer : layers) {
            if (lLayer.getMaxZoom() > lMaxZoom) {
                lMaxZoom = lLayer.getMaxZoom();
            }
        }
        return lMaxZoom;
    }

    @Override
    public void onTileLoaded(TileCoord aTileCoord, BitmapDrawable aDrawable) {
        if (!pendingTiles.contains(aTileCoord)) { // dont handle nonexisten requests
            return;
        }
        // The request leaves the pending list even when its token is outdated, so a later request
        // for the tile is not blocked.
        synchronized (pendingTiles) { // request is completed
            pendingTiles.remove(aTileCoord);
        }
        if (aTileCoord.matchesTag(token)) { // only handle requests of the current activation
            super.onTileLoaded(aTileCoord, aDrawable);
        }
    }


    @Override
    public void onTileFailed(TileCoord aTileCoord, TileLoader aTileLayer) {
        // Stale requests are ignored and stay in the pending list until stop clears it.
        if (!pendingTiles.contains(aTileCoord) || !aTileCoord.matchesTag(token)) { // dont handle nonexisten or outdated requests
            return;
        }

        int lPos = layers.indexOf(aTileLayer);
        // A loader that is not in the chain, e.g. removed by disableSource, is treated like the
        // last one and the failure is reported.
        if (lPos == layers.size() - 1 || lPos == -1) {  // this was the last layer
            super.onTileFailed(aTileCoord, aTileLayer);
        } else { // ask the next one in the list
            layers.get(lPos + 1).loadTile(aTileCoord);
        }
    }

    @Override
    public void setTileSource(de.talnolor.maps.tiles.source.TileSource aTileSource) {
        for (TileLoader lLayer : layers) {
            lLayer.setTileSource(aTileSource); // pass on to all layers
        }
        // The cache loader may be outside the chain right now, so it is updated separately.
        cacheLayer.setTileSource(aTileSource);
        super.setTileSource(aTileSource);
    }


    private void updateDownloadSource() {
        // Download is turned off only when the source is marked offline-only and has a local base
        // path; otherwise it is turned on.
        if (OfflinePathManager.getInstance().isOnlyOffline(getTileSource().getCacheName()) &&
                !TextUtils.isEmpty(getTileSource().getLocalBasePath())) {
            disableSource(TileProvider.TileSource.DOWNLOAD);
        } else {
            enableSource(TileProvider.TileSource.DOWNLOAD);
        }
    }

}
