/*
 * Value holder for a live map product marker: its trip, icon resource and bitmaps, icon offset,
 * selection resource, priority and product. Only the trip and the priority can change after
 * construction.
 */
package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.pojo.LiveMapProduct;

public class ProductMarker {

    private final Bitmap selectedBitmap;
    private final int type;
    private MatchedJourney trip;
    private int iconRes;
    private Bitmap icon;
    private int iconOffset;
    private Bitmap selectedIcon;
    private int priority;
    private LiveMapProduct product;

    /**
     * No method assigns scale, so getScale always reports 2503.0f.
     */
    private float scale = 0.0f + 2503.0f;

    /**
     * The trip goes through its setter, while the other values are stored directly.
     */
    public ProductMarker(MatchedJourney trip, int iconRes, Bitmap icon, int iconOffset, Bitmap selectedIcon, int type, Bitmap selectedBitmap, int priority, LiveMapProduct product) {
        // setTrip only assigns the field, so this equals a direct assignment.
        setTrip(trip);
        this.iconRes = iconRes;
        this.icon = icon;
        this.iconOffset = iconOffset;
        this.selectedIcon = selectedIcon;
        this.type = type;
        this.selectedBitmap = selectedBitmap;
        this.priority = priority;
        this.product = product;
    }

    public MatchedJourney getTrip() {
        return trip;
    }

    public void setTrip(MatchedJourney trip) {
        this.trip = trip;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getIconOffset() {
        return iconOffset;
    }

    public Bitmap getSelectedIcon() {
        return selectedIcon;
    }

    /**
     * The drawable of the selected arrow, held in type.
     */
    public int getSelectedIconRes() {
        // The constructor's type argument is the value returned here; there is no separate field
        // for the selected arrow resource.
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public LiveMapProduct getProduct() {
        return product;
    }

    public float getScale() {
        return scale;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
