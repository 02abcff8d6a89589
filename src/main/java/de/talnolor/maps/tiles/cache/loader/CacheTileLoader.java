/*
 * Looks each tile up in a FileTileCache built for the context and reports it to the listener on
 * the calling thread, without any network access.
 */
package de.talnolor.maps.tiles.cache.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tiles.provider.cache.FileTileCache;
import de.talnolor.maps.tiles.source.TileSource;

/**
 * Serves tiles from the file cache only.
 */
public class CacheTileLoader extends TileLoader {

    private final FileTileCache cache;

    public CacheTileLoader(Context context, TileSource tileSource, TileListener listener) {
        super(context, tileSource, listener);
        cache = new FileTileCache(context);
    }

    @Override
    public void loadTile(TileCoord tileCoord) {
        Drawable drawable = cache.get(tileSource, tileCoord);
        // Anything other than a BitmapDrawable, including a miss, counts as failed, so the layer
        // can try its next loader.
        if (drawable instanceof BitmapDrawable) {
            listener.onTileLoaded(tileCoord, (BitmapDrawable) drawable);
        } else {
            listener.onTileFailed(tileCoord, this);
        }
    }
}
