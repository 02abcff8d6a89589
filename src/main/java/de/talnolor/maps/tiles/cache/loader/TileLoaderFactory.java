package de.talnolor.maps.tiles.cache.loader;

import android.content.Context;

import de.talnolor.maps.tilecache.TileListener;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.TileSource;

/**
 * Creates the loader for one kind of tile source; null where the kind is not supported.
 */
public final class TileLoaderFactory {

    private TileLoaderFactory() {
    }

    public static TileLoader create(Context context, TileSource tileSource, TileProvider.TileSource type, TileListener listener) {
        // A null type throws NullPointerException here.
        switch (type) {
            case DOWNLOAD:
                return new DownloadTileLoader(context, tileSource, listener);
            case FILESYSTEM:
                return new FileSystemTileLoader(context, tileSource, listener);
            default:
                // Any other type gives null, so callers must check the result before using it.
                return null;
        }
    }
}
