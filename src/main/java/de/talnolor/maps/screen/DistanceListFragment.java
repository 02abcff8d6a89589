/*
 * Lists map markers near a reference point, sorted by distance, and refreshes the list as the map
 * moves or its selection changes. The reference is either the single point in currentLocation or,
 * when that is null, the area in referencePoints, which starts as the map's visible bounds.
 * reloadStations starts an OverlayLoader for that reference. SearchResultListener sorts the loaded
 * markers with DistanceComparator on the delivering thread, then posts ResultsUpdateTask or
 * LoadFailureTask to the main thread. Those tasks call setLoading, which posts ProgressUpdateTask
 * to switch between the progress view and the list.
 */
package de.talnolor.maps.screen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay2.OverlayLoader;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.FragmentTracker;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.LocationDrawableFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DistanceListFragment extends androidx.fragment.app.Fragment {

    StationListAdapter stationAdapter;
    ListView stationList;
    EmptyAdapterView emptyView;
    final int updateDelayMs;
    /**
     * Shared with LoadFailureTask, which replaces it; reloadStations cancels it so an old failure
     * message does not stay up over a new load.
     */
    Toast toast;
    Context context;
    private MapSettings.FeatureChangeListener selectionListener;
    /**
     * Keyed by sort name; SearchResultListener looks up "DISTANCE", so registerComparators must
     * fill the map before any load completes, which the constructor ensures.
     */
    private Map<String, Comparator<MapMarker>> comparators = new HashMap<>();
    private OverlayLoader searchTask;
    private MapModeManager selectionState;
    /**
     * When non-null, searches and distances use this single point instead of referencePoints.
     */
    private GeoPoint currentLocation = null;
    private BasicMapScreen mapScreen;
    /**
     * Area used while currentLocation is null; midpoint reads its first two entries.
     */
    private GeoPoint[] referencePoints;
    private GeoPoint location;

    private Comparator<MapMarker> distanceComparator = new DistanceComparator(this);
    private TextView distanceLabel;

    public DistanceListFragment(Context context, BasicMapScreen mapScreen, MapModeManager selectionState) {
        this.context = context;
        this.mapScreen = mapScreen;

        updateDelayMs = 500;
        this.selectionState = selectionState;
        // Taken once here from the visible bounds; after this, only onSearchUpdate replaces it.
        referencePoints = mapScreen.getMapDataProvider().getVisibleBounds();
        selectionListener = new SelectionChangeListener();
        registerComparators();

        FragmentTracker.getInstance().trackFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(de.talnolor.android.R.layout.haf_map_list_fragment, container, false);

        distanceLabel = root.findViewById(R.id.text_distance_descr);
        updateDistanceLabel();

        emptyView = root.findViewById(R.id.text_error_message);
        emptyView.setText(context.getString(R.string.haf_message_map_no_data));

        stationList = root.findViewById(R.id.list_map_station);

        // Clicks are wired only when map modes exist, and StationClickListener checks this again
        // on each click.
        if (selectionState.hasMapModes()) {
            stationList.setOnItemClickListener(new DistanceListFragment.StationClickListener());
        }
        stationAdapter = new StationListAdapter(context);

        stationList.setAdapter(stationAdapter);

        // Paired with the removal in onDestroyView, so the listener is registered only while the
        // view exists.
        mapScreen.getMapDataProvider().addListener(selectionListener);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a fresh load, which also picks up onSearchUpdate calls that skipped
        // reloading while the fragment was not resumed.
        reloadStations();
    }

    @Override
    public void onDestroyView() {
        mapScreen.getMapDataProvider().removeListener(selectionListener);

        super.onDestroyView();
    }

    /**
     * Moves the provider registration from the old listener to the new one; passing null only
     * unregisters the old one.
     */
    public void setSelectionListener(MapSettings.FeatureChangeListener selectionListener) {
        if (this.selectionListener != null) {
            mapScreen.getMapDataProvider().removeListener(this.selectionListener);
        }
        if (selectionListener != null) {
            mapScreen.getMapDataProvider().addListener(selectionListener);
        }
        this.selectionListener = selectionListener;
    }

    private void registerComparators() {
        comparators.put("DISTANCE", distanceComparator);
    }

    int distanceTo(Place station) {
        GeoPoint stationPoint = station.getCoordinates();

        final int distanceMeters;
        // usesCurrentPosition returns false, so the distance is measured from currentLocation or,
        // without one, from the midpoint of referencePoints; corners (50, 8) and (52, 10) give
        // (51, 9).
        if (usesCurrentPosition()) {
            distanceMeters = GeoUtils.distanceMeters(stationPoint, location);
        } else {
            GeoPoint currPosition = currentLocation != null ? currentLocation : midpoint(referencePoints);
            distanceMeters = GeoUtils.distanceMeters(stationPoint, currPosition);
        }

        return distanceMeters;
    }

    public void setLocation(GeoPoint pos) {
        this.location = pos;
    }

    private void reloadStations() {
        setLoading(true);
        if (toast != null) {
            toast.cancel();
        }

        // Only one loader is kept, and the previous one is interrupted before it is overwritten.
        if (searchTask != null) {
            searchTask.interrupt();
        }

        // With no single point the search covers the referencePoints area; otherwise it runs
        // around currentLocation, with 1000 passed as the extra argument.
        if (currentLocation == null) {
            searchTask = new OverlayLoader(context, new SearchResultListener(), mapScreen.getMapConfig(), mapScreen.getMapDataProvider(), referencePoints, true);
        } else {
            searchTask = new OverlayLoader(context, new SearchResultListener(), mapScreen.getMapConfig(), mapScreen.getMapDataProvider(), currentLocation, 1000, true);
        }

        searchTask.start();
    }

    void setLoading(boolean isLoading) {
        // Posting to the main looper lets loader callbacks on other threads call this; the views
        // change only when ProgressUpdateTask runs.
        new Handler(Looper.getMainLooper()).post(new ProgressUpdateTask(this, isLoading));
    }

    private void updateDistanceLabel() {
        String distDescr;
        if (usesCurrentPosition()) {
            distDescr =
                    context.getString(R.string.haf_tablemapview_distance_descr_prefix,
                            context.getString(R.string.haf_tablemapview_distance_descr_currentpos));
        } else {
            distDescr =
                    context.getString(R.string.haf_tablemapview_distance_descr_prefix,
                            context.getString(R.string.haf_tablemapview_distance_descr_center));
        }

        distanceLabel.setText(distDescr);
    }

    public void onSearchUpdate(MapOptions polygon) {
        GeoPoint[] newBox = polygon.getPolygons();
        // A null polygon array leaves both the reference and the list unchanged.
        if (newBox != null) {
            // A single point with the compass off becomes the current location; several points, or
            // any input with the compass on, are reduced to a bounding box, and currentLocation is
            // cleared.
            if (!polygon.isCompassEnabled() && newBox.length == 1) {
                currentLocation = newBox[0];
            } else {
                currentLocation = null;
                referencePoints = GeoUtils.boundingBox(newBox);
            }

            // When the fragment is not resumed, the load in onResume picks up the new reference.
            if (isResumed()) {
                reloadStations();
            }
        }
    }

    /**
     * Averages the coordinates of the first two points; coords must hold at least two entries.
     */
    private static GeoPoint midpoint(GeoPoint[] coords) {
        double lat = (coords[0].getLatitude() + coords[1].getLatitude()) / 2;
        double lon = (coords[0].getLongitude() + coords[1].getLongitude()) / 2;

        return new GeoPoint(lat, lon);
    }

    private boolean usesCurrentPosition() {
        return false;
    }

    private class SelectionChangeListener implements MapSettings.FeatureChangeListener {
        @Override
        public void onFeatureChanged(String selectionId) {
            // Any feature change switches the reference to the provider's current position and
            // reloads, even when the fragment is not resumed.
            currentLocation = mapScreen.getMapDataProvider().getCurrentPosition();
            reloadStations();
        }
    }

    class StationListAdapter extends BaseAdapter {

        private Context context;
        private List<MapMarker> items = Collections.emptyList();

        public StationListAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list empties the current items; any other list is kept by reference, not copied.
         */
        public void setItems(List<MapMarker> items) {

            if (items == null) {
                this.items.clear();
            } else {
                this.items = items;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return getStation(index);
        }

        public MapMarker getStation(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            DistanceListFragment.StationViewHolder viewHolder;

            // A recycled row reuses the holder stored in its tag; only a new row is inflated and
            // tagged.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(de.talnolor.android.R.layout.haf_view_map_list_item, parent, false);

                viewHolder = new DistanceListFragment.StationViewHolder();

                viewHolder.icon = view.findViewById(R.id.image_map_product_icon);
                viewHolder.nameView = view.findViewById(R.id.text_map_location_name);
                viewHolder.distanceView = view.findViewById(R.id.text_map_distance);

                view.setTag(viewHolder);
            } else {
                viewHolder = (DistanceListFragment.StationViewHolder) view.getTag();
            }

            Place station = items.get(index).getLocation();
            viewHolder.nameView.setText(station.getLabel());

            LocationDrawableFactory drawableFactory = new LocationDrawableFactory(context, station);
            viewHolder.icon.setImageBitmap(drawableFactory.getListBitmap());

            // Computed on every bind against the current reference, so rows show new distances
            // after notifyDataSetChanged.
            int distance = distanceTo(station);
            viewHolder.distanceView.setText(DisplayFormatter.formatDistance(context, distance));

            return view;
        }
    }

    private class StationViewHolder {
        private ImageView icon;
        private TextView distanceView;
        private TextView nameView;
    }

    private class StationClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (selectionState.hasMapModes()) {
                MapMarker item = stationAdapter.getStation(position);
                Place loc = item.getLocation();

                mapScreen.showLocation(loc, true);

                // Reapplies the current map mode after the map moves to the clicked location.
                selectionState.setMapMode(selectionState.getCurrentMode());
            }
        }
    }

    class SearchResultListener implements OverlayLoader.OverlayLoadListener {
        DistanceListFragment fragment = DistanceListFragment.this;

        @Override
        public void onItemsLoaded(Vector<MapMarker> items) {
            // run the comparison on the current thread
            if (items != null) {
                // Sorting here keeps the main thread free, and only the sorted result is posted. A
                // null vector skips sorting and is still passed on; the adapter treats it as
                // empty.
                Collections.sort(items, comparators.get("DISTANCE"));
            }

            // update the ui on the main thread
            new Handler(Looper.getMainLooper()).post(new ResultsUpdateTask(this, items));
        }

        @Override
        public void onLoadFailed() {
            new Handler(Looper.getMainLooper()).post(new LoadFailureTask(this));
        }
    }
}
