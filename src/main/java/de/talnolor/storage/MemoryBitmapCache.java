/*
 * Holds bitmaps in a per-instance hash map under random keys from 1 to 2147483646; nothing
 * outlives the instance.
 */
package de.talnolor.storage;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MemoryBitmapCache implements BitmapCache {
	private static boolean disabled;

	private Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	@Override
	public int add(Bitmap bitmap) {
		// While the static disabled flag is set, add stores nothing and returns 0.
		if(disabled) {
			return 0;
		}
		Random random = new Random();
		int key = 1 + random.nextInt(2147483646);
		bitmaps.put(key, bitmap);
		return key;
	}

	@Override
	public Bitmap get(int key) {
		return bitmaps.get(key);
	}

	@Override
	public void remove(int key) {
		bitmaps.remove(key);
	}

}
