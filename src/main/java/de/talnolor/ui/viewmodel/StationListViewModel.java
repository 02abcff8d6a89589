/*
 * Station list row with a list icon, product display, and a URL subtitle when no products show.
 */
package de.talnolor.ui.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.utils.LocationDrawableFactory;

public class StationListViewModel extends ListItemViewModel {

    public StationListViewModel(Context context, Place item) {
        this.item = item;
        this.context = context;
    }

    @Override
    public Drawable getIcon() {
        return new LocationDrawableFactory(context, item).getListIcon();
    }

    @Override
    public boolean hasProducts() {
        // Products show unless STATION_LIST_HIDE_PRODUCTS is true, and only for type 1 items with
        // a non-empty product list.
        return !AppConfig.getInstance().getBooleanOption("STATION_LIST_HIDE_PRODUCTS", false)
                && item.getType() == 1
                && null != item.getProducts()
                && item.getProducts().size() > 0;
    }

    @Override
    public CharSequence getSubtitle() {
        if (hasProducts() || TextUtils.isEmpty(item.getUrl())) {
            return null;
        }

        return item.getUrl();
    }

    @Override
    public boolean isDirectionHidden(){
        // Unlike the base, ignores LOCATION_DIRECTION_SHOW; direction shows whenever both a
        // current position and place coordinates exist.
        return location == null || item.getCoordinates() == null;
    }
}
