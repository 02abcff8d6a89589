/*
 * Main dial screen, where favourite destinations sit on a circle around a center. A connection
 * search starts when a drag-and-drop completes with a start and an end place, or, if the option is
 * enabled, when a ring item is tapped, in which case the search goes from the current location.
 * onAttach builds the view models, the search controller and the toolbar actions. onCreateView
 * builds the circle, adapter and drag layout before registering the observers that feed them, and
 * onResume places the avatar again and requests a location. Search requests and messages come back
 * through DialSearchListener.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.planner.KidsAppFactory;
import de.talnolor.planner.PlannerController;
import de.talnolor.planner.PlannerViewModels;
import de.talnolor.planner.ServiceFactory;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.view.CircularLayout;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ViewHelper;

public class DialRequestFragment extends BaseFragment {

    /**
     * Package-visible so that the observers, listeners and runnable in this package can reach it.
     */
    DragAndDropLayout dragLayout;
    DialAdapter adapter;
    /**
     * Created in onAttach and handed to DialEditFragment, so both screens share the same stops and
     * avatar data.
     */
    PlannerViewModels viewModel;
    private LoadingOverlay loadingOverlay;
    private PlannerController searchController;
    private View rootView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        viewModel = new PlannerViewModels(new ServiceFactory(getContext()), new KidsAppFactory(getContext()));
        searchController = new PlannerController(talnolorContext, talnolorContext.getNavigator(), viewModel);

        setTitle(getContext().getString(R.string.haf_title_dial_request));

        requestMenuSetup();

        // Back cancels any running search before leaving the screen.
        setBackAction(this::cancelSearchAndLeave);
        addSimpleAction(R.string.haf_action_dial_edit_favorites, de.talnolor.android.R.drawable.haf_ic_edit_push, 0, this::openDialEdit);
    }

    private void cancelSearchAndLeave() {
        searchController.cancelRunningSearch();
        getViewNavigator().replaceAt(null, null, 9);
    }

    private void openDialEdit() {
        // This fragment is passed as the parent that the edit screen returns to.
        getViewNavigator().replaceAt(new DialEditFragment(this, viewModel), this, 7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(de.talnolor.android.R.layout.haf_screen_dial_request, container,
                false);
        loadingOverlay = rootView.findViewById(R.id.kids_overlay_waiting);
        loadingOverlay.setText(getContext().getString(R.string.haf_kids_searching_connection));

        // setupCircle creates the adapter and the drag layout that the observers in observeViewModels
        // use, so it must run first.
        setupCircle();
        observeViewModels();
        // observeViewModels has already called load, so the choices are loaded twice on every view
        // creation.
        viewModel.getChoiceViewModel().refresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the one-shot layout listener again, so the avatar is placed anew when the
        // screen comes back; on first show this adds a second listener beside the one from
        // setupCircle, and both do the same placement.
        attachLayoutListener(dragLayout, rootView.findViewById(R.id.kidsapp_selection_circle));
        LocationService provider = LocationProviders.getProvider(getContext());
        // Without a location provider, no location is requested or passed on.
        if (provider != null) {
            provider.runRequest(new DialProfileListener(this));
        }
    }

    private void observeViewModels() {
        // All observers use the view lifecycle, so they stop with the view and are registered
        // again on each onCreateView.
        viewModel.getRequestHolder()
                .getLoading()
                .observe(getViewLifecycleOwner(), new DialLoadingObserver(this));

        viewModel.getChoiceViewModel()
                .getStops()
                .observe(getViewLifecycleOwner(), new DialItemsObserver(this));

        viewModel.getChoiceViewModel()
                .getNearestIndex()
                .observe(getViewLifecycleOwner(), new DialCountObserver(this));

        viewModel.getAvatarViewModel()
                .getSavedAvatar()
                .observe(getViewLifecycleOwner(), new DialAvatarObserver(this));

        viewModel.getChoiceViewModel().refresh();
    }

    private void setupCircle() {
        dragLayout = rootView.findViewById(R.id.kidsapp_drag_and_drop_container);
        // Without the drag container, nothing else on the circle is set up and adapter stays
        // unset.
        if (dragLayout == null) {
            return;
        }
        dragLayout.setDragAndDropEventListener(new DialDragListener(this));

        // The ring is sized from the same configured count that the edit screen uses.
        int itemCount = AppConfig.getInstance().getTakeMeThereMaxItemCount();
        CircularLayout circle = rootView.findViewById(R.id.kidsapp_selection_circle);
        circle.setFixedChildCount(itemCount);
        // Example for 6 slots: 360 / 6 / 2 + 270 = 300.
        circle.setStartAngle(360.f / itemCount / 2 + 270);

        adapter = new DialAdapter(getContext());
        // The option defaults to true; when it is off no listener is set, so taps on items and on
        // the center do nothing, while drag-and-drop still starts searches.
        if (AppConfig.getInstance().getBooleanOption("KIDSAPP_ENABLE_CLICKSEARCH", true)) {
            adapter.setListener(new DialRequestItemListener());
        }
        circle.setAdapter(adapter);

        attachLayoutListener(dragLayout, circle);
    }

    /*
     * The center view is only available after the circle has been laid out, so a one-time
     * layout listener places the avatar over it on the next layout pass.
     */
    private void attachLayoutListener(final DragAndDropLayout dragAndDropLayout, final CircularLayout circle) {
        circle.getViewTreeObserver().addOnGlobalLayoutListener(new DialLayoutListener(this, circle, dragAndDropLayout));
    }

    /**
     * Called for both drops and item taps; the result listener takes over once the controller
     * produces a request.
     */
    void startConnectionSearch(Place start, Place end) {
        searchController.searchWithStops(this, start, end, new DialSearchListener());
    }

    /**
     * True makes the overlay invisible, and false makes it visible.
     */
    void setOverlayHidden(boolean isLoading) {
        loadingOverlay.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    private class DialSearchListener implements PlannerController.ResultListener {
        @Override
        public void onRequest(ConnectionRequest req) {
            // The request built for the chosen places becomes the controller's parameters before
            // the search runs from this fragment.
            searchController.setRequestParams(req);
            searchController.search(DialRequestFragment.this);
        }

        @Override
        public void onMessage(String message) {
            // The toast appears only while the fragment is visible, but the avatar reset is posted
            // in every case.
            if (DialRequestFragment.this.isVisible()) {
                ViewHelper.showToast(DialRequestFragment.this.getContext(), message, true);
            }
            runOnUiThread(new DialRefreshRunnable(DialRequestFragment.this));
        }
    }

    private class DialRequestItemListener implements DialAdapter.DialAdapterListener {
        @Override
        public void onItemClicked(TakeMeThereItem item) {
            // A null item starts no search.
            if (item != null) {
                startConnectionSearch(LocationUtils.createCurrentLocation(getContext()), item.getLocation());
            }
        }

        @Override
        public void onItemLongClicked(TakeMeThereItem item) {
            // nothing
        }

        @Override
        public void onCenterClicked() {
            // nothing
        }
    }
}
