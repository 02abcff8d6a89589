/*
 * Builds a tile's file from the source's local base path and its tile path, decodes it when it
 * exists, and reports the result to the listener on the calling thread.
 */
package de.talnolor.maps.tiles.cache.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.File;

import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tiles.source.TileSource;

/**
 * Reads tiles below the tile source's local base path (offline maps).
 */
class FileSystemTileLoader extends TileLoader {

    FileSystemTileLoader(Context context, TileSource tileSource, TileListener listener) {
        super(context, tileSource, listener);
    }

    @Override
    public void loadTile(TileCoord tileCoord) {
        TileSource source = tileSource;
        BitmapDrawable drawable = null;
        // With no base path, no such file or a failed decode, the tile is reported as failed, so
        // the next loader can try.
        if (!TextUtils.isEmpty(source.getLocalBasePath())) {
            File file = new File(source.getLocalBasePath(), source.getTilePath(tileCoord));
            if (file.isFile()) {
                drawable = source.loadBitmapFromFile(file.getPath());
            }
        }
        if (drawable != null) {
            listener.onTileLoaded(tileCoord, drawable);
        } else {
            listener.onTileFailed(tileCoord, this);
        }
    }
}
