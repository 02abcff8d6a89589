/*
 * Static accessors for tile settings, each reading AppConfig with a key and a fallback value.
 * Every call reads AppConfig again, and none of the values are cached here. getTileCacheDir
 * chooses where tile files live.
 */
package de.talnolor.maps.tiles;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.support.CacheDuration;

public class TileConfig {

    public static int getAnimationDuration() {
        return AppConfig.getInstance().getIntOption("TILES_ANIMATION_DURATION", 500);
    }

    public static int getMinZoomLevel() {
        return AppConfig.getInstance().getIntOption("TILES_MINIMUM_ZOOMLEVEL", 0);
    }

    public static int getMaxZoomLevel() {
        return AppConfig.getInstance().getIntOption("TILES_MAXIMUM_ZOOMLEVEL", 22);
    }

    public static int getFilesystemThreads() {
        return AppConfig.getInstance().getIntOption("TILES_THREADS_FILESYSTEM", 8);
    }

    public static int getDownloadThreads() {
        return AppConfig.getInstance().getIntOption("TILES_THREADS_DOWNLOAD", 4);
    }

    public static int getZipThreads() {
        return AppConfig.getInstance().getIntOption("TILES_THREADS_ZIP", 4);
    }

    /**
     * The graphics will be cached on the filesystem for this duration.
     */
    public static CacheDuration getMaxFileCache() {
        // The configured value must be one that CacheDuration.fromMillis accepts.
        long duration = AppConfig.getInstance().getLongOption("TILES_MAX_FILE_CACHE", CacheDuration.YEAR.getMillis());
        return CacheDuration.fromMillis(duration);
    }

    public static File getTileCacheDir(Context context) {
        final File cacheDir;
        // External cache is used only when it exists and storage is either mounted or not
        // removable; otherwise the app's internal cache is used.
        if (context.getExternalCacheDir() != null && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
            // prefer external cache
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        // Returns a path under a "tiles" subdirectory; the directory is not created here.
        return new File(cacheDir + File.separator + "tiles");
    }

    public static String getTileFileExtension() {
        return ".tile";
    }

}
