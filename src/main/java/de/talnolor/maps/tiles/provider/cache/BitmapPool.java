/*
 * Keeps soft references to spare mutable bitmaps so a decoder can draw into an existing bitmap
 * instead of allocating a new one. Bitmaps come in through addBitmap, and findReusable hands out
 * one whose size matches the decode options and removes it from the pool. The garbage collector
 * may clear any entry in the meantime.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BitmapPool {
    /**
     * Soft references let the runtime reclaim pooled bitmaps under memory pressure; cleared
     * entries are only pruned while findReusable scans.
     */
    private final Set<SoftReference<Bitmap>> bitmaps =
            Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null)
            bitmaps.add(new SoftReference<>(bitmap));
    }

    public boolean isEmpty() {
        return bitmaps.isEmpty();
    }

    public Bitmap findReusable(BitmapFactory.Options options) {
        Bitmap result = null;
        if (!isEmpty()) {
            try {
                // Iterating a synchronized set still needs the set's own lock, or a concurrent
                // addBitmap could break the iterator.
                synchronized (bitmaps) {
                    Iterator<SoftReference<Bitmap>> it = bitmaps.iterator();
                    while (it.hasNext()) {
                        Bitmap bitmap = it.next().get();
                        if (bitmap != null) {
                            if (bitmap.isMutable()) {
                                if (canReuse(bitmap, options)) {
                                    result = bitmap;
                                    // Removing the match keeps the pool from handing the same
                                    // bitmap to a second decode.
                                    it.remove();
                                    break;
                                }
                            } else {
                                it.remove();
                            }
                        } else {
                            it.remove();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private boolean canReuse(Bitmap bitmap, BitmapFactory.Options options) {
        // Only an exact size match at sample size 1 qualifies. For example, a pooled 256×256
        // bitmap fits options reporting 256×256 but not 512×512.
        if (bitmap.getWidth() == options.outWidth && bitmap.getHeight() == options.outHeight && options.inSampleSize == 1)
            return true;
        return false;
    }
}
