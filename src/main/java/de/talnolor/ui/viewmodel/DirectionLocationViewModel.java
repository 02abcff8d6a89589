/*
 * List row for a location with a direction and distance indicator, shown compact and expandable,
 * with shadowed text and no separator. Selection, loading state and a custom icon are plain fields
 * the caller sets. The current position comes in through setCoordinate.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.utils.LocationDrawableFactory;

public class DirectionLocationViewModel extends ListItemViewModel {
    private Drawable icon;
    private boolean selected;
    private boolean loading;

    public DirectionLocationViewModel(Context context, Place item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public Drawable getIcon() {
        // With no icon set, a new map icon of size 14 is built on each call.
        return null == icon ? new LocationDrawableFactory(context, item).getMapIcon(14.0F) : icon;
    }

    @Override
    public boolean isDirectionHidden(){
        // Direction needs the base option, a current position and coordinates on the place; if any
        // one is missing, it is hidden.
        return super.isDirectionHidden() || location == null || item.getCoordinates() == null;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public boolean isCompact() {
        return true;
    }

    @Override
    public boolean isTextShadowed() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isSeparatorVisible() {
        return false;
    }

    /**
     * The current position the direction and distance to the item are shown from.
     */
    public void setCoordinate(GeoPoint coordinate) {
        setLocation(coordinate);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
