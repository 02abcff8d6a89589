/*
 * Base of the list row models: holds the Place, the Context and an optional current position. It
 * answers every layout question a row adapter asks with defaults. Subclasses assign context and
 * item directly in their constructors and override only the answers that differ. Favourite state
 * is read through HistoryManager and toggled by the listener from createClickListener.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.style.R;
import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.history.actions.FavoriteToggleListener;
import de.talnolor.ui.view.FavoriteAndDistanceView;

public abstract class ListItemViewModel {

    /**
     * Current position for direction and distance; null until setLocation is called.
     */
    protected GeoPoint location;
    protected Context context;

    /**
     * Most defaults read it without a null check, so subclasses must set it before the getters
     * run.
     */
    protected Place item;

    public abstract Drawable getIcon();

    public int getViewType() {
        return 2;
    }

    public CharSequence getTitle() {
        return item.getLabel();
    }

    public CharSequence getSubtitle() {
        return null;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isCompact() {
        return false;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Place getItem() {
        return item;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isDirectionHidden() {
        // Hidden unless LOCATION_DIRECTION_SHOW is true; subclasses add their own conditions on
        // top of this or replace it.
        return !AppConfig.getInstance().getBooleanOption("LOCATION_DIRECTION_SHOW", false);
    }

    public boolean isPinned() {
        return false;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public GeoPoint getStationLocation() {
        return item.getCoordinates();
    }

    public CustomListAdapter getHeaderAdapter() {
        return null;
    }

    public CustomListAdapter getAdapter() {
        return null;
    }

    public boolean hasProducts() {
        return false;
    }

    public boolean isTextShadowed() {
        return false;
    }

    public boolean isSeparatorVisible() {
        return true;
    }

    public boolean isSelected() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isTitleHidden() {
        return false;
    }

    /**
     * Reads the state through isFavoriteLocation; the click listeners use the same call.
     */
    public boolean isFavorite() {
        return HistoryManager.isFavoriteLocation(item);
    }

    /**
     * Whether the favourite button of the row takes focus on its own (for keyboard and screen
     * reader navigation).
     */
    public boolean isFavoriteFocusable() {
        return true;
    }

    public View.OnClickListener createClickListener(FavoriteAndDistanceView view) {
        // Default favourite toggle; home and stop rows return their own listeners instead.
        return new FavoriteToggleListener(view, item);
    }

    public int getDividerColor() {
        return R.color.haf_divider;
    }

    public int getPriority() {
        return 1;
    }

}
