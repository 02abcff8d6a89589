package de.talnolor.maps.tilecache;

import android.graphics.drawable.BitmapDrawable;

import de.talnolor.maps.tiles.cache.loader.TileLoader;
import de.talnolor.maps.support.TileCoord;

/**
 * A TileListener can get a notification if a tile is loaded or fails on loading
 */
public interface TileListener {
    /**
     * Called once a tile has loaded
     *
     * @param aTileCoord Coordinates of tile
     * @param aDrawable  tile content
     */
    void onTileLoaded(TileCoord aTileCoord, BitmapDrawable aDrawable);

    /**
     * Called once a tile has failed to load
     *
     * @param aTileCoord Coordinates of tile
     * @param aTileLayer Loader that failed to load the tile
     */
    void onTileFailed(TileCoord aTileCoord, TileLoader aTileLayer);
}
