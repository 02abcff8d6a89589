/*
 * Stores bitmaps under int keys from add, later fetched or removed.
 */
package de.talnolor.storage;

import android.graphics.Bitmap;

public interface BitmapCache {

	public int add(Bitmap bitmap);

	public Bitmap get(int key);

	public void remove(int key);

}
