/*
 * Turns a bitmap from the shared bitmap cache, looked up by integer id, into a drawable, or
 * returns the placeholder drawable when nothing is cached. defaultImage returns a fixed contact
 * drawable.
 */
package de.talnolor.emergencycontact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.storage.Storage;

/**
 * Loads contact images from the bitmap cache, falling back to a placeholder drawable.
 */

public class EmergencyContactImages {
	private Context context;

	public EmergencyContactImages(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized on this loader, so concurrent lookups run one at a time.
	 */
	public synchronized Drawable loadImage(int id, int placeholder) {
		Bitmap cached = Storage.bitmapCache().get(id);
		return cached != null ? new BitmapDrawable(context.getResources(), cached) :
				ContextCompat.getDrawable(context, placeholder);
	}

	public Drawable defaultImage() {
		return ContextCompat.getDrawable(context, R.drawable.haf_onboarding_contact);
	}
}
