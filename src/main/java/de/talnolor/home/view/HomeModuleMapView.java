/*
 * Embeds a map fragment in a home module and opens a full map screen when the map button is
 * pressed. On the first attachTo, a background thread waits one second and then posts map creation
 * to the UI thread; later attaches reuse mapScreen and commit it again. Found search locations
 * move the embedded camera and are stored in lastLocation, which the button handler then uses to
 * centre the full map. appContext must be set through setAppContext before the loader or the
 * button handler runs, because both read its resources.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.GeoPoint;
import de.talnolor.location3.LocationInfo;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public class HomeModuleMapView extends HomeModuleView implements FragmentManagerListener, SearchResultCallback {

    BasicMapScreen mapScreen;
    AppAccessor appContext;
    GeoPoint lastLocation = null;

    private androidx.fragment.app.FragmentManager fragmentManager;

    public HomeModuleMapView(Context context) {
        super(context);

        setup();
    }

    public HomeModuleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    public HomeModuleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
    }

    private void setup() {
        inflateContent(R.layout.haf_view_home_module_map);
    }

    public void setAppContext(AppAccessor appContext) {
        this.appContext = appContext;
    }

    @Override
    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        // A null mapScreen means the map has not been created yet, so creation is deferred;
        // otherwise the existing screen is shown again.
        if (mapScreen == null) {
            new Thread(new DelayedMapLoader()).start();
        } else {
            showMapFragment();
        }
    }

    final void showMapFragment() {
        // Skips the commit when the fragment manager has already saved its state, when no content
        // view exists, or before the map is ready.
        if (mapScreen != null && fragmentManager != null && !fragmentManager.isStateSaved() && contentView != null) {
            fragmentManager.beginTransaction().disallowAddToBackStack().replace(de.talnolor.common.R.id.home_module_map_fragment, mapScreen).commit();
            // Running the pending transaction at once puts the fragment in place before the
            // progress indicator is hidden.
            fragmentManager.executePendingTransactions();

            hideProgress();
        }
    }

    @Override
    public void onSearchResult(final LocationInfo location, final SearchResult searchResult, boolean success) {
        // Only FOUND results are used. lastLocation is updated even when the map is not ready yet,
        // so the button handler can still centre on it.
        if (searchResult == SearchResult.FOUND) {
            if (mapScreen != null) {
                if (contentView != null) {
                    mapScreen.showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{location.getCoordinate()}));
                }
            }
            // The point is rebuilt from the E6 latitude and longitude values rather than reusing
            // the location's coordinate object.
            lastLocation = new GeoPoint(location.getLatitudeE6(), location.getLongitudeE6());
        }
    }

    class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // do nothing
        }
    }

    /**
     * The mobility map is preferred: the live map is used only when "mobilitymap" is not among the
     * configured stack names. If neither name is configured, the press is tracked and nothing else
     * happens.
     */
    class MapButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            trackPress();

            BasicMapScreen mapTypeScreen = null;
            String navigationName = null;

            String[] mapStackNames = appContext.getContext().getResources().getStringArray(R.array.haf_nav_stacknames);

            if (Arrays.asList(mapStackNames).contains("mobilitymap")) {
                BaseFragment fragment = appContext.getNavigator().getScreenByTag("mobilitymap");
                // A screen already registered under the tag is reused, which keeps its state; a
                // new one is created only when the tag holds no BasicMapScreen.
                if (fragment instanceof BasicMapScreen) {
                    mapTypeScreen = (BasicMapScreen) fragment;
                } else {
                    mapTypeScreen = new BasicMapScreen("mobilitymap", appContext, null);
                }
                navigationName = "mobilitymap";
            } else if (Arrays.asList(mapStackNames).contains("livemap")) {
                BaseFragment fragment = appContext.getNavigator().getScreenByTag("livemap");
                if (fragment instanceof BasicMapScreen) {
                    mapTypeScreen = (BasicMapScreen) fragment;
                } else {
                    mapTypeScreen = new BasicMapScreen("livemap", appContext, null);
                }
                navigationName = "livemap";
            }

            if (mapTypeScreen != null) {
                // With a known location the full map zooms to level 15 on it; without one it only
                // refreshes its search buttons.
                if (lastLocation != null) {
                    mapTypeScreen.showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{lastLocation}).setZoom(15f));
                } else {
                    mapTypeScreen.refreshSearchButtons();
                }

                appContext.getNavigator().replaceWithTag(mapTypeScreen, null, navigationName, 12);
            }
        }
    }

    /**
     * owner gives the runnable a reference to the enclosing view. hasMapStack reports whether
     * either map stack name is configured.
     */
    class DelayedMapLoader implements Runnable {
        final HomeModuleMapView owner = HomeModuleMapView.this;

        private DelayedMapLoader() {
        }

        final boolean hasMapStack() {
            List<String> mapStacks = Arrays.asList(appContext.getContext().getResources().getStringArray(R.array.haf_nav_stacknames));
            return mapStacks.contains("livemap") || mapStacks.contains("mobilitymap");
        }

        @Override
        public void run() {
            try {
                // If the one-second wait is interrupted, the loader does not abort; it posts the
                // map creation anyway.
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
            AppUtils.runOnUiThread(new MapScreenRunnable(this));
        }

    }

}
