/*
 * Hosts a journey's stop list (a JourneyDetailsFragment) and, on demand, a BasicMapScreen in the
 * same child container, swapping them with fragment transactions. The constructor builds the list
 * fragment and three menu actions. onCreateView inflates the header views once, starts loading the
 * journey when it lacks details, and then shows whichever child the showingMap flag selects.
 * showFragment keeps showingMap in step with the shown child, and updateMenus derives action
 * visibility from it. Journey data arriving through JourneyLoadListener replaces the journey field
 * and refreshes the header and info text on the UI thread.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.result.JourneySection;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.DefaultTaskFactory;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.JourneyDetailsImageView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

/**
 * Screen showing details for a journey, either as a list or on a map.
 * <ul>
 *  <li>An action that allows to switch between map and list view</li>
 *  <li>An action that allows reloading the details fragment</li>
 * </ul>
 */
public class JourneyDetailsScreen extends BaseFragment {

    /**
     * Current journey, possibly null at first; onJourneyChanged replaces it once a keyed load
     * completes, so later menu checks, map overlays and stop requests see the loaded data.
     */
    protected Connection journey;

    private ViewGroup rootView;
    private JourneyDetailsImageView journeyImageView;
    ProductSignetView lineNameView;
    ImageView productIconView;
    TextView directionView;
    View takeAsMyTrainButton;
    View offlineView;
    JourneyDetailsFragment detailsView;
    private BasicMapScreen mapScreen;
    /**
     * Set from the animate flag of the last showFragment call and from the list's showProgress
     * callback. While true, the map and list actions do nothing; onScreenResumed clears it.
     */
    private boolean showingFragment;
    /**
     * True while the map screen is the shown child; decides which child onCreateView restores and
     * which actions updateMenus shows.
     */
    private boolean showingMap;
    BaseFragment parentScreen;
    /**
     * Connection overlay placed on an external map screen by handleMapScreen; it is removed before
     * a new one is added, so that map holds at most one from this screen.
     */
    private AbstractMapLoader mapOverlay;
    private SimpleMenuAction mapAction;
    private SimpleMenuAction listAction;
    private MenuAction refreshAction;

    public JourneyDetailsScreen(AppAccessor app, BaseFragment backScreen, Connection journey, Part part) {
        super(app);
        parentScreen = backScreen;
        this.journey = journey;
        // The list fragment is created eagerly, before any view exists, and reports back through
        // DetailsCallbacks.
        detailsView = new JourneyDetailsFragment(app, journey, part, this, new DetailsCallbacks());
        detailsView.setItemClickListener(createStopClickListener());
        setTitle(getContext().getString(R.string.haf_title_journey_details));
        setBackTarget(backScreen);

        requestMenuSetup();
        mapAction = addSimpleAction(R.string.haf_show_map, de.talnolor.android.R.drawable.haf_action_map, 0, this::onMapActionClicked);
        listAction = addSimpleAction(R.string.haf_show_list, de.talnolor.android.R.drawable.haf_action_connection, 0,
                this::onListActionClicked);
        refreshAction = addMenuEntry(new RefreshMenuAction(5, this::onRefreshClicked));
        // The first visibility pass runs here with showingMap false, so it reads detailsView,
        // which must already be assigned above.
        updateMenus();
    }

    private void onMapActionClicked() {
        // Ignored while showingFragment is set, i.e. after an animated swap or while the list
        // reports progress.
        if (!showingFragment) {
            showMap();
        }
    }

    private void onListActionClicked() {
        if (!showingFragment) {
            showFragment(detailsView, true);
        }
    }

    private void onRefreshClicked() {
        // Reloading applies only to the list; while the map is shown nothing happens.
        if (!showingMap) {
            detailsView.reload();
        }
    }

    /**
     * Overridable hook; the default opens a station board for the clicked stop.
     */
    protected JourneyDetailsFragment.ItemClickListener  createStopClickListener() {
        return new StopClickListener(this);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and the journey is loaded only on the first call; later calls, e.g.
        // after onDestroyView, reuse the same rootView and only re-show the active child.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_journey_details, container, false);
            lineNameView = rootView.findViewById(R.id.text_line_name);
            productIconView = rootView.findViewById(R.id.image_product_icon);
            directionView = rootView.findViewById(R.id.text_direction);
            journeyImageView = rootView.findViewById(R.id.view_journey_details_image);
            takeAsMyTrainButton = rootView.findViewById(R.id.button_journey_details_take_as_my_train);
            offlineView = rootView.findViewById(R.id.text_offline);
            initTakeAsMyTrainButton();
            setJourneyImageVisible(false);


            // Only a journey that is not flagged hasDetails is loaded with its key; otherwise the
            // info text is updated directly.
            if (journey != null) {
                if (!journey.hasDetails()) {
                    loadJourney();
                } else {
                    updateInfoText();
                }
            } else {
                // Without a journey the list just shows its loading state.
                detailsView.markLoading();
            }
        }
        // Restores whichever child was shown before the view was rebuilt; the list comes back
        // without animation.
        if (showingMap) {
            showMap();
        } else {
            showFragment(detailsView, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map screen is unregistered as a child when the view goes; showFragment registers it
        // again when it is shown.
        if (mapScreen != null) {
            removeChild(mapScreen);
        }
    }

    private void initTakeAsMyTrainButton() {
        if (takeAsMyTrainButton != null) {
            takeAsMyTrainButton.setOnClickListener(new MyTrainClickListener(this));
        }
    }

    void setJourneyImageVisible(boolean newVisibility) {
        ViewHelper.setVisibleOrGone(journeyImageView, newVisibility);
    }

    /**
     * Only a JourneySection can fetch its details by key; any other journey falls back to a list
     * reload.
     */
    private void loadJourney() {
        if (journey instanceof JourneySection) {
            detailsView.markLoading();
            ((JourneySection)journey).loadWithKey(DefaultTaskFactory.getInstance(getContext()), new JourneyLoadListener());
        }
        else {
            detailsView.reload();
        }
    }

    private class JourneyLoadListener implements JourneyListener {

        @Override
        public void onRequestChanged(RequestError rerror) {
            detailsView.onRequestChanged(rerror);
        }

        @Override
        public void onJourneyChanged(Connection journey) {
            JourneyDetailsScreen.this.journey = journey;

            // When the loaded journey carries warnings, the first one is used as an image key and
            // the list is not given the journey here; otherwise the journey goes straight to the
            // list.
            if (journey.getWarnings().size() > 0 && journeyImageView != null) {
                loadJourneyImage(journey.getWarnings().get(0));
            } else {
                detailsView.setJourney(journey);
            }
            updateHeader();
            updateInfoText();
        }

    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "route-details");

        updateHeader();
        // Clearing the flag on resume lets the map and list actions respond again.
        setFragmentShown(false);
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        if (journey == null) {
            return false;
        }
        if (mapOverlay != null) {
            mapScreen.removeMapObject(mapOverlay);
        }
        if (journey.hasDetails()) {
            mapOverlay = (AbstractMapLoader) mapScreen.showConnection(journey, true);
        }
        return mapOverlay != null;
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        if (mapOverlay != null) {
            mapScreen.removeMapObject(mapOverlay);
        }
        super.setMapScreen(mapScreen);
    }

    private void updateHeader() {
        runOnUiThread(new JourneyHeaderUpdater(this));
    }

    private void updateInfoText() {
        runOnUiThread(new JourneyInfoTextUpdater(this));
    }

    /**
     * Swaps the given child into the journey details container. The map screen is registered as a
     * child only while it is the one shown. commitAllowingStateLoss lets the swap run even after
     * state was saved. Example: showMap passes animate=true, so showingFragment becomes true and
     * menus are not refreshed here; onCreateView passes false for the list, so updateMenus runs at
     * once.
     */
    private void showFragment(androidx.fragment.app.Fragment fragment, boolean animate) {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (mapScreen != null) {
            if (fragment == mapScreen) {
                addChild(mapScreen);
            }
            else {
                removeChild(mapScreen);
            }
        }

        if (animate) {
            transaction.setCustomAnimations(de.talnolor.android.R.anim.haf_fade_in, de.talnolor.android.R.anim.haf_fade_out);
        }
        transaction.replace(R.id.fragment_journeydetails, fragment).commitAllowingStateLoss();
        // showingFragment mirrors animate, so an animated swap blocks the action handlers until
        // onScreenResumed or showProgress resets it.
        showingFragment = animate;
        showingMap = fragment instanceof BasicMapScreen;

        // update the menu
        if (!showingFragment) {
            updateMenus();
        }
    }

    private void setFragmentShown(boolean fragmentShown) {
        showingFragment = fragmentShown;
    }

    /**
     * On the map only the list action shows. On the list, refresh needs the config refresh button
     * flag and isRefreshEnabled, and map needs JOURNEY_DETAILS_MAP_COMMAND (default true), a ready
     * list and debug mode off.
     */
    private void updateMenus() {
        if (showingMap) {
            mapAction.setVisible(false);
            refreshAction.setVisible(false);
            listAction.setVisible(true);
        } else {
            refreshAction.setVisible(AppConfig.getInstance().isButtonRefreshEnabled() && isRefreshEnabled());
            mapAction.setVisible(AppConfig.getInstance()
                    .getBooleanOption("JOURNEY_DETAILS_MAP_COMMAND", true) && detailsView.isReady()
                    && !AppUtils.sDebugMode);

            listAction.setVisible(false);
        }
    }

    private void showMap() {
        // The map screen is built once and reused; its connection overlay is added only at
        // creation, from the journey held at that moment.
        if (mapScreen == null) {
            mapScreen = new BasicMapScreen(talnolorContext, this);
            AbstractMapLoader loader = (AbstractMapLoader) mapScreen.showConnection(journey);
            mapScreen.showMapObject(loader);
        }
        Tracking.trackScreen(getActivity(), "map", new Tracking.Param("type", "routedetails"));
        showFragment(mapScreen, true);
    }

    private void loadJourneyImage(String imageKey) {
        journeyImageView.setImageLoadingCallback(new JourneyImageCallback(this));
        journeyImageView.loadImage(imageKey);
    }

    @SuppressWarnings("WeakerAccess")
    protected boolean showsTakeAsMyTrain() {
        // An absent option or the value "0" hides the button; any other value passes this check,
        // after which details and a start time are still required.
        if (AppConfig.getInstance().getStringOption("TRAININFO_SHOW_TAKE_AS_MY_TRAIN", "0").equals("0")) {
            return false;
        }
        if (!journey.hasDetails()) {
            return false;
        }
        return journey.getSectionList().getStartTime() != null;
    }

    /**
     * Whether the refresh action may be shown for the journey.
     */
    boolean isRefreshEnabled() {
        // Example: a complete journey with details while offline data is used gives false even
        // when online; a null journey gives false.
        if (journey  != null) {
            return !(journey.hasDetails() && journey.isComplete() && AppConfig
                    .getInstance().isOfflineDataUsed()) && AppConfig.getInstance().isOnlineAvailable();
        }
        return false;
    }

    /**
     * Builds the time for a station board request at the given stop.
     */
    TalnolorDateTime buildRequestForStop(Part part) {
        // Takes the minutes from getMinutesDelay, else from getDuration, treating values below 0
        // as absent. Example: delay -1 and duration 75 give 75 minutes on the day of the journey's
        // start time. With neither value, REQUEST_NOW_SETS_NOW_MODE (default true) yields null,
        // otherwise a new TalnolorDateTime; a journey without a start time also yields null.
        int mins;
        if (part.getMinutesDelay() > -1) {
            mins = part.getMinutesDelay();
        } else if (part.getDuration() > -1) {
            mins = part.getDuration();
        } else {
            return AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true) ? null : new TalnolorDateTime();
        }

        TalnolorDateTime requestTime = null;
        if (journey.getSectionList().getStartTime() != null) {
            requestTime = new TalnolorDateTime(journey.getSectionList().getStartTime().getDayNumber(), mins);
        }
        return requestTime;
    }

    /**
     * Bridges list fragment events back to this screen: content changes refresh the menus,
     * showProgress sets showingFragment, and a footer click opens the map.
     */
    private class DetailsCallbacks implements JourneyDetailsFragment.Callbacks {

        @Override
        public void onContentChanged() {
            updateMenus();
        }

        @Override
        public void showProgress(boolean animate) {
            setFragmentShown(animate);
        }

        @Override
        public void onFooterClick() {
            showMap();
        }

    }
}
