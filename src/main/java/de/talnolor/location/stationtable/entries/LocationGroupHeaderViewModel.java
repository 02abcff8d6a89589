package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.ui.viewmodel.ListItemViewModel;

/**
 * ViewModel for a location group header.
 */
public class LocationGroupHeaderViewModel extends BaseObservable {

    /**
     * All header data is delegated to a list item model. That model has no icon, uses bold text
     * and shows a distance only when a current location is known.
     */
    private final ListItemViewModel viewModel;

    public LocationGroupHeaderViewModel(Context context, Place item, GeoPoint currentLocation) {
        viewModel = new HeaderItemViewModel(context, item, currentLocation);
    }

    /**
     * Updates the current location used for distance calculation.
     * @param currentLocation New current location
     */
    public void setCurrentPosition(GeoPoint currentLocation) {
        viewModel.setLocation(currentLocation);
        // The distance visibility and the current location both depend on the new location, so
        // both bindings are notified.
        notifyPropertyChanged(87);
        notifyPropertyChanged(86);
    }

    /**
     * @return Name of the represented location.
     */
    public CharSequence getLocationName() {
        return viewModel.getTitle();
    }

    /**
     * @return TextStyle of the list item.
     */
    public Typeface getTextStyle() {
        return viewModel.getTypeface();
    }

    /**
     * @return true if the distance to the current location should not be visisble.
     */
    @Bindable
    public boolean isHideDistanceView() {
        return viewModel.isDirectionHidden();
    }

    /**
     * @return The current location.
     */
    @Bindable
    public GeoPoint getCurrentLocation() {
        return viewModel.getLocation();
    }

    public Place getLocation() {
        return viewModel.getItem();
    }

    private static class HeaderItemViewModel extends ListItemViewModel {

        public HeaderItemViewModel(Context context, Place item, GeoPoint currentLocation) {
            this.context = context;
            this.item = item;
            this.location = currentLocation;
        }

        @Override
        public Drawable getIcon() {
            return null;
        }

        @Override
        public Typeface getTypeface() {
            return Typeface.DEFAULT_BOLD;
        }

        @Override
        public boolean isDirectionHidden() {
            // With no current location, no distance can be computed, so the distance view is
            // hidden.
            return location == null;
        }
    }
}
