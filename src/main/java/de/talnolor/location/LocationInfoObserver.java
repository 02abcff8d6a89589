/*
 * When a station view model arrives, binds it to the location view and starts a throttled location
 * request whose callback fills in the coordinate and refreshes the view; null values are ignored.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.location.info.LocationLinesViewModel;
import de.talnolor.ui.view.LocationView;
import de.talnolor.utils.ThrottledRequestLoader;

class LocationInfoObserver implements Observer
{
    final StationTableFragment fragment;
    final LocationView locationView;

    LocationInfoObserver(StationTableFragment fragment, LocationView locationView)
    {
        this.fragment = fragment;
        this.locationView = locationView;
    }

    @Override
    public void onChanged(Object o)
    {
        showLocationInfo((LocationLinesViewModel) o);
    }

    public void showLocationInfo(LocationLinesViewModel info)
    {
        if (info != null)
        {
            locationView.setViewModel(info);
            // A new loader is created for each change, using the fragment's context.
            new ThrottledRequestLoader(fragment.getContext())
                    .fetchRequest(new InfoCallback(this, info));
        }
    }
}
