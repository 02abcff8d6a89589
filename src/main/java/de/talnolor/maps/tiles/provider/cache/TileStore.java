/*
 * Base for tile stores: subclasses save and load tiles, and all of them share byte limits read
 * from AppConfig, which default to 100 MiB before trimming and 25 MiB as the trim target.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.graphics.drawable.Drawable;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tiles.source.TileSource;

import java.io.InputStream;

public abstract class TileStore {
    public abstract boolean save(TileSource tileSource, TileCoord tileCoord, InputStream inputStream);

    public abstract Drawable get(TileSource tileSource, TileCoord tileCoord);

    protected long maxFileSize() {
        return AppConfig.getInstance().getLongOption("TILES_MAX_FILE_CACHE", 100 * 1024 * 1024);
    }

    protected long trimSize() {
        return AppConfig.getInstance().getLongOption("TILES_TRIM_FILE_CACHE", 25 * 1024 * 1024);
    }
}
