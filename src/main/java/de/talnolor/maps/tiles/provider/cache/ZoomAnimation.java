/*
 * Scales a view by the same factor on both axes around one pivot used for both x and y, and
 * reports that it never changes the view's bounds.
 */
package de.talnolor.maps.tiles.provider.cache;

import android.view.animation.ScaleAnimation;

public class ZoomAnimation extends ScaleAnimation {

    public ZoomAnimation(float startScale, float endScale, int pivotXType, float pivotXValue) {
        super(startScale, endScale, startScale, endScale, pivotXType, pivotXValue, pivotXType, pivotXValue);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
