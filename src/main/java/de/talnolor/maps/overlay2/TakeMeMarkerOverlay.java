/*
 * Marker-only overlay that places each take-me-there item at its location with its template icon,
 * or a placeholder when none exists, scaled to a maximum diameter read once in the constructor.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.talnolor.common.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.TakeMeThereIcons;

import java.util.List;
import java.util.Vector;

class TakeMeMarkerOverlay extends AbstractMapLoader {
    private final List<TakeMeThereItem> takeMeItems;
    private final int maxDiameter;

    TakeMeMarkerOverlay(Context context, List<TakeMeThereItem> items, MapOverlayListener listener) {
        super(context, listener);
        this.takeMeItems = items;
        // Read once here, so all markers share this size for the overlay's lifetime.
        maxDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_takeme_marker_max_diameter);
    }

    @Override
    protected void loadItems() {
        // Both lists are replaced on every load; items stays empty, only markers are filled.
        items = new Vector<>();
        markers = new Vector<>();

        for (TakeMeThereItem item : takeMeItems) {
            Drawable iconDrawable = new TakeMeThereIcons(context).getTemplateDrawable(item);
            if (iconDrawable == null) {
                // Fallback so every item gets a marker even without a template icon.
                iconDrawable = ContextCompat.getDrawable(context, de.talnolor.android.R.drawable.haf_emoji_placeholder);
            }

            Bitmap drawable = DrawableUtils.scaleDrawable(context, iconDrawable, maxDiameter);

            MapMarker marker = new MapMarker(item.getLocation(), drawable, MarkerType.NORMAL);
            // Lowers the marker scale by 0.001; the reassignment keeps whatever instance addScale
            // returns.
            marker = marker.addScale(-0.001f);
            markers.add(marker);
        }
    }
}
