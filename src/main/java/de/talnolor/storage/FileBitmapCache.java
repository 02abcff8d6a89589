/*
 * Keeps bitmaps as PNG-compressed files in the app's private "bitmaps" directory. Each file is
 * named by its random key in hex, and the same key is used to read or delete it.
 */
package de.talnolor.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Random;

public class FileBitmapCache implements BitmapCache {
	private final Context context;

	public FileBitmapCache(Context context) {
		super();
		this.context = context;
	}

	public int add(Bitmap bitmap) {
		Random random = new Random();
		// Keys range from 1 to 2147483646, so 0 never names a stored bitmap. add returns 0 when
		// compressing or closing fails.
		int key = 1 + random.nextInt(2147483646);
		File outputFile = fileFor(key);
		
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(outputFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		} catch (Exception e) {
			key = 0;
		} finally {
			try {
				outputStream.close();
			} catch (Exception e) {
				key = 0;
			}
		}
		return key;
	}

	/**
	 * Returns null if no file exists for the key; the stream is closed before returning.
	 */
	public Bitmap get(int key) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(fileFor(key));
			return BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The delete result is ignored, so removing an unknown key does nothing.
	 */
	public void remove(int key) {
            fileFor(key).delete();
	}
        
        private File fileFor(int key) {
            // The directory is resolved on every call, and getDir creates it when it is absent.
            ContextWrapper context = new ContextWrapper(this.context);
            File dir = context.getDir("bitmaps", Context.MODE_PRIVATE);
            return new File(dir, Integer.toHexString(key) + ".jpg");
        }
}
