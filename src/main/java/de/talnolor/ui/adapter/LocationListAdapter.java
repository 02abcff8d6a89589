/*
 * Adapts a list of Place objects to LocationView rows, wrapping each place in a new
 * StationListViewModel at display time. When built with showDistance, each getView also asks a
 * ThrottledRequestLoader for a location and hands it a LocationViewCallback, which later fills the
 * model's coordinate and updates the row. New lists are applied by LocationsUpdateRunnable, which
 * writes the package-visible locations field directly.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.talnolor.data.Place;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.StationListViewModel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ThrottledRequestLoader;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {

    /**
     * Null until a LocationsUpdateRunnable has run; getCount reports 0 then, but getLocation and
     * getView index it directly.
     */
    List<Place> locations;
    private Context context;
    private final boolean showDistance;
    private final ThrottledRequestLoader distanceHelper;

    public LocationListAdapter(Context cxt, boolean showDistance) {
        context = cxt;
        this.showDistance = showDistance;
        if (this.showDistance) {
            distanceHelper = new ThrottledRequestLoader(cxt);
        } else {
            distanceHelper = null;
        }
    }

    @Override
    public int getCount() {
        return locations != null ? locations.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getLocation(i);
    }

    public Place getLocation(int i) {
        return locations.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View reuse, ViewGroup parent) {
        Place loc = locations.get(i);
        LocationView item = reuse != null ? (LocationView) reuse : new LocationView(context);
        final StationListViewModel model = new StationListViewModel(context, loc);
        item.setViewModel(model);
        if (distanceHelper != null) {
            LocationViewCallback callback = new LocationViewCallback(this, model, item);
            distanceHelper.fetchRequest(callback);
        }
        return item;
    }

    public void setLocations(List<Place> locations) {
        // Assignment and notifyDataSetChanged happen together inside the runnable passed to
        // AppUtils.runOnUiThread, so getLocations returns the old list until it runs.
        AppUtils.runOnUiThread(new LocationsUpdateRunnable(this, locations));
    }

    public List<Place> getLocations() {
        return locations;
    }
}
