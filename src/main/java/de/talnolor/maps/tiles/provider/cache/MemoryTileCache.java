/*
 * An LRU cache of tile drawables keyed by coordinate, sized in kilobytes at a seventh of the app's
 * memory class. Each drawable it drops is copied into a mutable ARGB_8888 bitmap and handed to the
 * shared BitmapPool for later decode reuse.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.collection.LruCache;

import de.talnolor.maps.support.TileCoord;

public class MemoryTileCache extends LruCache<TileCoord, BitmapDrawable> {

    private BitmapPool pool;

    @Override
    protected void entryRemoved(boolean wasEvicted, TileCoord key, BitmapDrawable oldValue, BitmapDrawable newValue) {
        // Runs for evictions and also for replaced or removed entries, since wasEvicted is not
        // checked.
        super.entryRemoved(wasEvicted, key, oldValue, newValue);
        if (pool != null && oldValue.getBitmap() != null)
            pool.addBitmap(oldValue.getBitmap().copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    protected int sizeOf(TileCoord key, BitmapDrawable bitmap) {
        return bitmapSize(key, bitmap);
    }

    protected int bitmapSize(TileCoord key, BitmapDrawable bitmap) {
        // Counts in kilobytes to match the maximum size. For example, a 256×256 ARGB_8888 bitmap
        // of 262144 bytes counts as 256.
        return bitmap.getBitmap().getAllocationByteCount() / 1024;
    }

    public MemoryTileCache(Context context, BitmapPool pool) {
        super(computeMaxSize(context));
        this.pool = pool;
    }

    // a seventh of the available memory class, in KB
    private static int computeMaxSize(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap) {
            memoryClass = am.getLargeMemoryClass();
        }
        // For example, a memory class of 192 MB gives 1024 × 192 / 7 = 28086 KB.
        return (1024 * memoryClass / 7);
    }
}
