/*
 * Hosts a two-column grid of place tiles and feeds it from a DragAndDropViewModel. Favorites,
 * take-me-there items and the current location are observed as LiveData and pushed into
 * DragAndDropAdapter. A tap on a tile hands its Place to a LocationRequester set from outside; the
 * current-position tile also needs the fine location permission, else a snackbar leads to the app
 * settings. Each resume registers a permission listener and reloads the current position, and
 * clearResumed removes that listener. The view model must be supplied through newInstance before
 * the view is created.
 */
package de.talnolor.ui.draganddrop.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.draganddrop.DragAndDropLayoutManager;
import de.talnolor.ui.draganddrop.adapter.DragAndDropAdapter;
import de.talnolor.ui.draganddrop.viewmodel.DragAndDropViewModel;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.LocationFetcher;
import de.talnolor.utils.SpacingItemDecorations;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class DragAndDropFragment extends BaseFragment {

    private DragAndDropViewModel viewModel;
    /**
     * Shared by the layout manager and the spacing decoration so the column count in both agrees.
     */
    private final int spanCount = 2;
    private TakeMeThereView takeMeThereView;
    private DragAndDropAdapter adapter;
    private View rootView;
    private PermissionResultListener permissionListener;
    private FineLocationPermission permissionChecker;
    private LocationRequester requester;

    public DragAndDropFragment() {
    }

    /**
     * Stores the view model in a field; setClickListeners, observeViewModel and refreshContent all
     * read it.
     */
    public static DragAndDropFragment newInstance(DragAndDropViewModel viewModel) {
        DragAndDropFragment fragment = new DragAndDropFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.permissionListener = new PermissionGrantListener();
        // The permission objects are created here so they exist before onScreenResumed and
        // clearResumed register or unregister the listener.
        this.permissionChecker = new FineLocationPermission(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_view_drag_and_drop_list, container, false);

        RecyclerView recyclerView = rootView.findViewById(de.talnolor.common.R.id.recyclerview_drag_and_drop);
        DragAndDropLayoutManager layoutManager = new DragAndDropLayoutManager(getContext(), recyclerView, spanCount);
        layoutManager.setDragEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DragAndDropAdapter(requireContext());
        recyclerView.setAdapter(adapter);

        int spacing = (int) getResources().getDimension(de.talnolor.style.R.dimen.haf_tiny);
        recyclerView.addItemDecoration(new SpacingItemDecorations.GridSpacingItemDecoration(spanCount, spacing, spacing, true));

        takeMeThereView = rootView.findViewById(de.talnolor.common.R.id.list_take_me_there);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setClickListeners();
        observeViewModel();
    }

    private void setClickListeners() {
        if (takeMeThereView != null && viewModel.getBarMode()) {
            // The take-me-there click listener is wired only in bar mode. The same check, negated
            // in hideTakeMeThereView, hides the view instead.
            takeMeThereView.setListener(this::onTakeMeThereClicked, new de.talnolor.ui.takemethere.viewmodel.ItemClickHandler(talnolorContext), "tripplanner");
        }

        adapter.setClickListener(new ItemClickHandler());
    }

    private void onTakeMeThereClicked(View view, TakeMeThereItem item) {
        requester.requestLocation(item.getLocation());
    }

    private void observeViewModel() {

        // Observers are tied to the view lifecycle, so updates stop when the view is destroyed and
        // a new view receives the latest values.
        viewModel.getFavorites().observe(getViewLifecycleOwner(), this::updateHistory);
        viewModel.getTakeMeThere().observe(getViewLifecycleOwner(), this::updateLocations);
        viewModel.getCurrentLocation().observe(getViewLifecycleOwner(), this::updateCurrentPosition);
    }

    private void updateHistory(List<StoredEntry<Place>> items) {
        adapter.setHistoryItems(items);
    }

    private void updateLocations(List<TakeMeThereItem> items) {
        adapter.setLocationItems(items);
    }

    private void updateCurrentPosition(Place currentPosition) {
        adapter.setCurrentPosition(currentPosition);
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Registered on every resume and removed in clearResumed, so permission results reach this
        // fragment only between those two calls.
        registerListener(permissionListener);

        refreshContent();
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        unregisterListener(permissionListener);
    }

    public void setLocationRequester(LocationRequester requester) {
        setRequester(requester);
    }

    /**
     * Until a requester is set, ItemClickHandler ignores every tile tap.
     */
    public void setRequester(LocationRequester requester) {
        this.requester = requester;
    }

    private void refreshContent() {

        hideTakeMeThereView();
        loadCurrentPosition();
    }

    private void hideTakeMeThereView() {
        if (takeMeThereView != null && !viewModel.getBarMode()) {
            takeMeThereView.setVisibility(View.GONE);
        }
    }

    private void loadCurrentPosition() {
        // With permission, a LocationFetcher is started with caching and the progress dialog
        // turned off and is given the view model. Without permission, the view model's own
        // loadCurrentPosition is called instead.
        if (viewModel.getShowCurrentPosition()) {
            if (permissionChecker.isGranted()) {
                new LocationFetcher(getActivity(), this, null, viewModel, 0)
                        .setUseCache(false)
                        .setShowProgressDialog(false)
                        .start();
            } else {
                viewModel.loadCurrentPosition(requireContext());
            }
        }
    }

    private void showPermissionSnackbar() {
        Snackbar snackbar = ViewHelper.makeSnackbar(rootView, de.talnolor.common.R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
        // makeSnackbar can return null, and then no snackbar is shown.
        if (snackbar != null) {
            snackbar.setAction(de.talnolor.common.R.string.haf_permission_location_snackbar_action, this::openLocationSettings).show();
        }
    }

    private void openLocationSettings(View view) {
        AppUtils.openAppSettings(requireContext());
    }

    /**
     * Turns each tile tap into a location request, dropping the tap while no requester is set.
     */
    private class ItemClickHandler implements DragAndDropAdapter.ItemClickListener {

        @Override
        public void onHistoryClick(StoredEntry<Place> historyItem) {
            if (requester != null) {
                requester.requestLocation(historyItem.getValue());
            }
        }

        @Override
        public void onLocationClick(TakeMeThereItem locationItem) {
            if (requester != null) {
                requester.requestLocation(locationItem.getLocation());
            }
        }

        @Override
        public void onCurrentPositionClick(Place currentPosition) {
            if (requester != null) {
                // Permission is checked at tap time, not when the tile was bound.
                if (permissionChecker.isGranted()) {
                    requester.requestLocation(currentPosition);
                } else {
                    showPermissionSnackbar();
                }
            }
        }
    }

    /**
     * Reacts to any result that names fine location, whatever grantResults say;
     * loadCurrentPosition then checks the permission again itself, and the break makes it run
     * once.
     */
    private class PermissionGrantListener implements PermissionResultListener {

        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (String s : permissions) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(s)) {
                    loadCurrentPosition();
                    break;
                }
            }
        }

    }

}
