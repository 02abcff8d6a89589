package de.talnolor.ui.dialog;

import android.text.TextUtils;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;

import java.util.List;
import java.util.Vector;

/**
 * Lets the user pick one of the locations around a given origin (instead of around the device
 * position like {@link NearbyLocationsScreen}), or one of a list of locations found before. The
 * picked location goes to the callback with the request code given in {@link #configure} or
 * {@link #setOrigin}.
 */
public class NearbyLocationsFragment extends NearbyLocationsScreen {

    /**
     * The same forwarder is given to the base screen and kept here, so setOrigin can retarget
     * picks later.
     */
    private final SelectionForwarder forwarder;
    /**
     * Set by {@link #onLocationsFound}: the given list is shown and no search is started.
     */
    private boolean hasFixedResults;

    public NearbyLocationsFragment(AppAccessor app, BaseFragment backTarget) {
        this(app, backTarget, new SelectionForwarder());
    }

    /**
     * For a screen that is pushed under the given stack tag; the back target is the given screen.
     */
    public NearbyLocationsFragment(BaseFragment environment, String tag) {
        this(environment.talnolorContext, environment, new SelectionForwarder());
    }

    /**
     * The forwarder comes in as a parameter because it must reach super before this field can be
     * set.
     */
    private NearbyLocationsFragment(AppAccessor app, BaseFragment backTarget, SelectionForwarder forwarder) {
        super(app, backTarget, null, forwarder);
        this.forwarder = forwarder;
    }

    /**
     * Creates the screen for the locations around the given origin and shows it in place of the
     * given screen, which is also the back target.
     */
    public static NearbyLocationsFragment configure(ScreenNavigator navigator, BaseFragment fragment, Place origin, RequestCallback callback, int requestCode) {
        // Origin and callback are set before the screen replaces the given one.
        NearbyLocationsFragment nearby = new NearbyLocationsFragment(fragment.talnolorContext, fragment);
        nearby.setOrigin(origin, callback, requestCode);
        navigator.replaceAt(nearby, fragment, 7);
        return nearby;
    }

    /**
     * @param origin      center of the search
     * @param callback    receives the picked location
     * @param requestCode handed to the callback with the picked location
     * @param searchFlags flags of the nearby search
     * @param title       screen title, none when empty
     */
    public void configure(Place origin, RequestCallback callback, int requestCode, int searchFlags, String title) {
        setOrigin(origin, callback, requestCode);
        // Overrides the base screen's search flags; refreshLocation sets them to 0 for an origin
        // without coordinates.
        this.searchFlags = searchFlags;
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void setOrigin(Place origin, RequestCallback callback, int requestCode) {
        this.location = origin;
        // Picks that arrive before a callback is set are dropped by the forwarder.
        forwarder.target = callback;
        forwarder.requestCode = requestCode;
    }

    /**
     * Shows the given locations, ordered by distance from the origin, instead of searching.
     */
    public void onLocationsFound(List<Place> locations) {
        // Never reset, so from here on refreshLocation never searches.
        hasFixedResults = true;
        // The list is copied; distances use the origin's coordinates, or none when there is no
        // origin.
        adapter.setLocations(new Vector<>(locations), location != null ? location.getCoordinates() : null);
        adapter.notifyDataSetChanged();
    }

    /**
     * Searches around the origin, or by its name when it has no coordinates; no device position and
     * so no location permission is needed.
     */
    @Override
    public void refreshLocation() {
        setProgressVisible(false);
        // With fixed results or no origin, only the refresh indicator is stopped.
        if (hasFixedResults || location == null) {
            setRefreshing(false);
            return;
        }
        if (location.getCoordX() == 0 && location.getCoordY() == 0) {
            // an origin known only by its name (an address, free text): its matches are listed
            searchFlags = 0;
        }
        setRefreshing(true);
        searchNearbyLocations();
    }

    /**
     * Hands a picked location to the callback under the request code of this screen.
     */
    private static class SelectionForwarder implements RequestListener {
        RequestCallback target;
        int requestCode;

        @Override
        public void handleResult(Place loc, int id) {
            if (target != null) {
                // The id from the base screen is dropped; the caller gets this screen's request
                // code.
                target.handleResult(loc, requestCode);
            }
        }
    }
}
