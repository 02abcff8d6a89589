/*
 * Observer that shows each emitted Drawable in the bound ImageView. A null value goes straight to
 * setImageDrawable, which clears the image.
 */
package de.talnolor.utils.livedata;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

/*package*/ final class DrawableObserver implements Observer<Drawable> {

    final ImageView imageView;

    DrawableObserver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onChanged(Drawable value) {
        applyDrawable(value);
    }

    public void applyDrawable(Drawable value) {
        imageView.setImageDrawable(value);
    }
}
