/*
 * Presents a Place as a list item. The icon comes from LocationDrawableFactory for that place and
 * the subtitle is its URL, while the pinned state follows a selection flag the caller sets.
 */
package de.talnolor.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.data.Place;
import de.talnolor.ui.viewmodel.ListItemViewModel;
import de.talnolor.utils.LocationDrawableFactory;

/**
 * List item for a Place in the module list, always compact, expandable and selectable, and
 * pinned when selected.
 */
public class HomeModuleViewModel extends ListItemViewModel {

    /**
     * Starts false, so an item is not pinned until setSelected(true) is called.
     */
    private boolean selected;

    public HomeModuleViewModel(Context context, Place item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public Drawable getIcon() {
        // A new factory and icon are created on each call; nothing is cached.
        return new LocationDrawableFactory(context, item).getListIcon();
    }

    @Override
    public CharSequence getSubtitle() {
        return item.getUrl();
    }

    @Override
    public boolean isPinned() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        return 1;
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
    public boolean isSelectable() {
        return true;
    }
}
