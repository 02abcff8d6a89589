/*
 * Fronts two tile caches, a memory LRU cache and a file cache, linked to one BitmapPool through
 * the memory cache's evictions. get looks in memory first and falls back to disk only once
 * ensureCapacity has found the heap too small, then promotes disk hits into memory. put always
 * writes a PNG copy to disk and writes to memory only when forced. The manager's read-write lock
 * guards memory-cache access, while each tile source's own lock orders file reads against writes.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.TileSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TileCacheManager {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final LruCache<TileCoord, BitmapDrawable> memoryCache;
    private final TileStore fileCache;
    /**
     * Set only by ensureCapacity; while it is false, get never touches the file cache.
     */
    private boolean memoryFull = false;
    private final BitmapPool bitmapPool = new BitmapPool();

    public TileCacheManager(Context context) {
        memoryCache = new MemoryTileCache(context, bitmapPool);
        fileCache = new FileTileCache(context);
    }

    public Drawable get(TileSource tileSource, TileCoord tileCoord) {
        lock.readLock().lock();
        try {
            Drawable drawable = memoryCache.get(tileCoord);
            if (memoryFull && drawable == null) {
                // only use file cache if the memory cache is full
                tileSource.getLock().readLock().lock();
                try {
                    drawable = fileCache.get(tileSource, tileCoord);
                } finally {
                    tileSource.getLock().readLock().unlock();
                }
                if (drawable != null && drawable instanceof BitmapDrawable)
                    memoryCache.put(tileCoord, (BitmapDrawable) drawable);
            }
            return drawable;
        } finally {
            lock.readLock().unlock();
        }
    }

    public void put(TileSource tileSource, TileCoord tileCoord, BitmapDrawable bitmapDrawable, boolean force) {
        if (bitmapDrawable != null) {
            if (force) {
                lock.writeLock().lock();
                memoryCache.put(tileCoord, bitmapDrawable);
                lock.writeLock().unlock();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 has no effect on lossless PNG, and the whole encoded image is buffered
            // in memory before it goes to the file cache.
            bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            InputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
            tileSource.getLock().writeLock().lock();
            try {
                fileCache.save(tileSource, tileCoord, inputStream);
            } finally {
                tileSource.getLock().writeLock().unlock();
            }
        }
    }

    public void ensureCapacity(TileProvider tileProvider, int count) {
        // The per-tile bytes are computed in integer math before scaling. For example, 20 tiles of
        // 256 pixels give 20 × 1.05 × 256 = 5376 KB.
        int newSizeKB = (int) (count * 1.05f * (tileProvider.getTileSource().getTileSize() * tileProvider.getTileSource().getTileSize() * 4 / 1024));
        // Nothing changes, memoryFull included, when the cache is already big enough.
        if (memoryCache.maxSize() < newSizeKB) {
            Runtime info = Runtime.getRuntime();
            // Heap still obtainable in KB: the unallocated part up to maxMemory plus the free part
            // of the current heap.
            int usage = (int) ((info.maxMemory() - info.totalMemory() + info.freeMemory()) / 1024);

            // grow the memory cache if the heap allows it, otherwise fall back to the file cache
            if ((newSizeKB - memoryCache.maxSize()) < usage) {
                memoryCache.resize(newSizeKB);
                memoryFull = false;
            } else
                memoryFull = true;
        }
    }

    public void clear() {
        lock.writeLock().lock();
        memoryCache.evictAll();
        lock.writeLock().unlock();
    }

    public void applyReusableBitmap(BitmapFactory.Options options) {
        // inMutable is set first because only mutable bitmaps can be reused; the pool match relies
        // on outWidth and outHeight already being filled in the options.
        options.inMutable = true;
        final Bitmap reusable = bitmapPool.findReusable(options);
        if (reusable != null)
            options.inBitmap = reusable;
    }
}
