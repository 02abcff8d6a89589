/*
 * Row for a location from the history, pinned, with a list icon from LocationDrawableFactory. One
 * expandable flag controls both expanding and the compact layout. Entries built from a StoredEntry
 * are never expandable.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.utils.LocationDrawableFactory;

public class HistoryLocationViewModel extends ListItemViewModel {
    private final boolean expandable;

    public HistoryLocationViewModel(Context context, Place item, boolean expandable) {
        this.context = context;
        this.item = item;
        this.expandable = expandable;
    }

    public HistoryLocationViewModel(Context context, StoredEntry<Place> item) {
        this(context, item.getValue(), false);
    }

    @Override
    public boolean isPinned() {
        return true;
    }

    @Override
    public Drawable getIcon() {
        return new LocationDrawableFactory(context, item).getListIcon();
    }

    @Override
    public CharSequence getSubtitle() {
        // The URL shows as subtitle only when no products are shown and the URL is not empty.
        if (hasProducts() || TextUtils.isEmpty(item.getUrl())) {
            return null;
        }

        return item.getUrl();
    }

    @Override
    public boolean hasProducts() {
        // Opt-in: products show only if HISTORY_LOCATION_SHOW_PRODUCTS is true, and only for type
        // 1 items with a non-empty product list.
        return AppConfig.getInstance().getBooleanOption("HISTORY_LOCATION_SHOW_PRODUCTS", false)
                && item.getType() == 1
                && null != item.getProducts()
                && item.getProducts().size() > 0;
    }

    @Override
    public boolean isExpandable() {
        return expandable;
    }

    @Override
    public boolean isCompact() {
        return expandable;
    }
}
