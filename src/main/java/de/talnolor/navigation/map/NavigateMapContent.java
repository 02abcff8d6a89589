/*
 * Map content view for navigation: it replaces a layout stub with a standard map content that has
 * extra padding, shows a swipeable pager with a start card plus one card per connection section,
 * and moves the map camera to whichever page is selected. Once a navigation manager is attached,
 * it keeps the connection, route overlay, pager position and start/stop/resume button in step with
 * the manager's events and progress. Page changes made by the user pause the navigation, while
 * pager moves made by code are marked as suppressed so they do not. The navigation features depend
 * on the configured navigation mode being BACKGROUND.
 */
package de.talnolor.navigation.map;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import de.talnolor.common.R;
import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicMapContent;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.cards.ChangeCard;
import de.talnolor.navigation.cards.JourneyCard;
import de.talnolor.navigation.cards.NavigateWalkCard;
import de.talnolor.navigation.cards.StartCard;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The navigation content container.
 */
class NavigateMapContent extends BasicMapContent {

    /**
     * Receives route updates, trip start and progress from the manager; created once in
     * attachNavigationManager, then registered and unregistered as the view is attached to and
     * detached from the window.
     */
    private NavigationEventHandler eventListener;

    private Button resumeButton;
    private ViewPager viewPager;

    /**
     * Set once by attachNavigationManager, which ignores later calls while this is non-null; most
     * paths treat null as having no navigation to control.
     */
    private NavigationManager navigationManager;

    /**
     * Set in bind; setupPager, refreshPagerIfAttached and showRouteForPage use it without a null
     * check, so bind has to run before they do.
     */
    private BasicMapScreen mapScreen;

    /**
     * Standard map content created in place of the layout stub; stays null if the stub is missing
     * or creation returns null, and getContainer then returns null as well.
     */
    private BasicMapContent contentView;
    private NavigationPagerAdapter pagerAdapter;

    /**
     * Request that produced the connection; setConnection clears it, and only the navigation
     * manager fills it again.
     */
    private ConnectionRequest connectionRequest;
    private FullConnection connection;

    /**
     * True only when the configured navigation mode is BACKGROUND, and after setConnection also
     * only if a manager is attached; it gates pager syncing, pausing on swipe, the resume button
     * and listener registration.
     */
    private boolean navigationActive;

    private PageChangeListener pageChangeListener;

    //for drawing the route image
    private AbstractMapLoader routeOverlay;
    /**
     * Host passed to restartNavigation when a navigation is started from the button.
     */
    private ActivityResultHost callback;

    public NavigateMapContent(Context context) {
        super(context);
        initView();
    }

    public NavigateMapContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavigateMapContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the first call takes effect. It wires the button and event listener, takes the route
     * and request from the manager when navigation is active, then builds the overlay and pager
     * and moves the camera, in that order, because the pager and camera both read the connection
     * chosen here.
     */
    public void attachNavigationManager(ActivityResultHost callback, NavigationManager navigationManager) {
        if (this.navigationManager != null) {
            return; //just to be sure that we do not set the manager twice
        }
        this.navigationManager = navigationManager;
        this.callback = callback;

        resumeButton.setOnClickListener(new ResumeClickListener(navigationManager));

        eventListener = new NavigationEventHandler(navigationManager);
        eventListener.register();
        updateResumeButton();

        // In background mode the manager's route replaces any connection set earlier through
        // setConnection.
        if (navigationActive) {
            navigationManager.addListener(eventListener);
            connection = navigationManager.getRoute();
            connectionRequest = navigationManager.getRequest();
        }
        updateRouteOverlay();
        // The overlay is shown only if bind has already supplied a map screen and a connection
        // existed to draw.
        if (mapScreen != null && routeOverlay != null) {
            mapScreen.showMapObject(routeOverlay);
        }

        setupPager();
        syncPagerPosition();
        // Initial camera: with an outdated route, the page for the manager's progress (progress 2
        // gives page 3); otherwise the start card at page 0.
        showRouteForPage(navigationManager.isRouteOutdated() ? pagerAdapter.toPagerPosition(navigationManager.getProgress()) : 0);
    }

    @SuppressWarnings("WeakerAccess")
    public void setConnection(FullConnection connection) {
        // The connection must not be null, since equals is called on it; newList decides whether
        // the pager jumps back to the start card.
        boolean newList = !connection.equals(this.connection);
        this.connection = connection;
        this.connectionRequest = null;

        updateNavigationState();
        // Navigation counts as active here only if background mode is configured and a manager is
        // already attached.
        navigationActive = navigationActive && navigationManager != null;

        if (pagerAdapter != null) {
            pagerAdapter.setConnection(connection);
            // Only a different connection resets the pager to the start card; setting the same one
            // again, as onMarkerAdded does, keeps the current page.
            if (newList && pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0, true);
            }
        }
    }

    public FullConnection getConnection() {
        return connection;
    }

    public ConnectionRequest getConnectionRequest() {
        return connectionRequest;
    }

    private void initView() {
        updateNavigationState();

        LayoutInflater
                .from(getContext())
                .inflate(de.talnolor.android.R.layout.haf_view_navigate_map_content, this, true);

        replaceContentStub();

        resumeButton = findViewById(R.id.button_nav_resume);
        viewPager = findViewById(R.id.navigation_swipe);
    }

    private void updateNavigationState() {
        navigationActive = AppConfig.getInstance().getNavigationMode() == MainConfig.NavigationMode.BACKGROUND;
    }

    private void replaceContentStub() {
        ViewStub stub = findViewById(R.id.stub_navigation_default_content);
        // A null stub means there is nothing to replace, and contentView stays null.
        if (stub != null) {
            contentView = BasicMapScreen.createMapContent(getContext());
            if(contentView != null) {
                Resources res = getContext().getResources();
                int paddingLeft = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_left_additional);
                int paddingTop = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_top_additional);
                int paddingRight = res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_right_additional);
                // The bottom padding reserves room for the collapsed card and the page indicator,
                // plus an additional margin, so the map's own content is not hidden under the
                // cards.
                int paddingBottom = res.getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default) +
                        res.getDimensionPixelSize(R.dimen.haf_navigate_card_indicator_height) +
                        res.getDimensionPixelSize(R.dimen.haf_navigate_default_map_content_padding_bottom_additional);

                // The extra padding is added on top of whatever padding the created content
                // already has.
                contentView.setPadding(
                        paddingLeft + contentView.getPaddingLeft(),
                        paddingTop + contentView.getPaddingTop(),
                        paddingRight + contentView.getPaddingRight(),
                        paddingBottom + contentView.getPaddingBottom());

                //replace the stub
                ViewGroup parent = (ViewGroup) stub.getParent();
                // Inserting at the stub's index with the stub's layout params keeps the content's
                // place and size in the layout.
                int index = parent.indexOfChild(stub);
                parent.removeView(stub);
                parent.addView(contentView, index, stub.getLayoutParams());
            }
        }
    }

    @Override
    public void bind(BasicMapScreen mapScreen, MapModeManager mapModeManager, MapConfig mapConfig) {
        // The inner content receives the binding; this view only keeps the screen for overlays,
        // camera moves and the pager's fragment manager.
        if(contentView != null) {
            contentView.bind(mapScreen, mapModeManager, mapConfig);
        }
        this.mapScreen = mapScreen;
    }

    private void syncPagerPosition() {
        // The pager moves only when navigation is active, an adapter and manager exist and the
        // navigation is not paused, so a user who paused by swiping keeps the card they chose.
        if (navigationActive && pagerAdapter != null && navigationManager != null && !navigationManager.isPaused()) {
            // With an outdated route the page is progress + 1 (progress 0 gives page 1, the first
            // section card); otherwise the start card at 0.
            int currentItem = navigationManager.isRouteOutdated() ? pagerAdapter.toPagerPosition(navigationManager.getProgress()) : 0;
            // c() returns the pager's current item
            if (currentItem != viewPager.getCurrentItem()) {
                // Flags the coming selection as code-driven so onPageSelected does not pause the
                // navigation.
                pageChangeListener.markSuppressed();
                viewPager.setCurrentItem(currentItem);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        updateResumeButton();

        //rebuild the pager later, if the map screen is added by then
        post(this::refreshPagerIfAttached);
    }

    private void refreshPagerIfAttached() {
        // The adapter needs the screen's child fragment manager, so the rebuild is skipped while
        // the screen fragment is not added.
        if (!mapScreen.isAdded()) {
            return;
        }
        setupPager();
        syncPagerPosition();
    }

    private void setupPager() {
        // A new adapter is built each time; it has no pages until setConnection below gives it a
        // connection.
        pagerAdapter = new NavigationPagerAdapter(mapScreen.getChildFragmentManager(), navigationManager, mapScreen);
        viewPager.setAdapter(pagerAdapter);

        // The page listener is added only once, although the adapter may be replaced on every
        // show.
        if (pageChangeListener == null) {
            pageChangeListener = new PageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        CirclePageIndicator annotation = findViewById(R.id.navigation_page_indicator);
        // The indicator is bound again to the pager, which now has the new adapter, at the current
        // page.
        annotation.setViewPager(viewPager, viewPager.getCurrentItem());
        if (connection != null) {
            pagerAdapter.setConnection(connection);
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // Deferred with post, so the resume check runs on the UI thread after the hide has
        // finished.
        post(this::resumeNavigationIfPaused);
    }

    // resumes a paused navigation
    private void resumeNavigationIfPaused() {
        if (navigationManager != null && navigationManager.isPaused()) {
            navigationManager.resumeNavigation();
        }
    }

    /**
     * Button states: not started shows start; started and running shows stop; started but not
     * running shows resume. Outside active navigation or without a manager the button is hidden.
     */
    private void updateResumeButton() {
        if (navigationActive && navigationManager != null) {
            resumeButton.setVisibility(VISIBLE);
            resumeButton.setEnabled(true);

            if (navigationManager.isStarted()) {
                if (navigationManager.isRunning()) {
                    resumeButton.setText(R.string.haf_navigate_stop);
                    resumeButton.setCompoundDrawablesWithIntrinsicBounds(
                            de.talnolor.android.R.drawable.haf_ic_navigate_stop, 0, 0, 0);
                } else {
                    resumeButton.setText(R.string.haf_navigate_resume);
                    resumeButton.setCompoundDrawablesWithIntrinsicBounds(
                            de.talnolor.android.R.drawable.haf_ic_navigate_continue, 0, 0, 0);
                }
            } else {
                resumeButton.setText(R.string.haf_navigate_start);
                resumeButton.setCompoundDrawablesWithIntrinsicBounds(
                        de.talnolor.android.R.drawable.haf_ic_navigate_start, 0, 0, 0);
            }
        } else {
            resumeButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers again after re-attachment only once a map screen is bound; pairs with
        // unregister in onDetachedFromWindow.
        if (navigationActive && mapScreen != null && eventListener != null) {
            eventListener.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (navigationActive && eventListener != null) {
            eventListener.unregister();
        }
    }

    @Override
    public RelativeLayout getContainer() {
        return contentView;
    }

    /**
     * Removes the previous route overlay and, only when a connection exists, draws a new one for
     * it.
     */
    private void updateRouteOverlay() {
        if (mapScreen == null) {
            return; //prevents errors when the view is instantiated but not yet initialized by a map screen
        }
        if (routeOverlay != null) {
            mapScreen.removeMapObject(routeOverlay);
        }
        if (connection != null) {
            routeOverlay = (AbstractMapLoader) mapScreen.showTrip(connection);
        }
    }

    /**
     * Page 0 centres on the connection's origin at zoom 16; any later page fits the camera to one
     * section, using the trip's full point list when it is known and otherwise just the from and
     * to coordinates. Returns without moving when there is no connection.
     */
    private void showRouteForPage(int position) {
        mapScreen.setSelectedCoordinate(null);
        if (position == 0) {
            if (connection == null) {
                return;
            }
            MapOptions options = new MapOptions()
                    .setTrafficEnabled(true)
                    .setMinZoom(0)
                    .setMaxZoom(0)
                    .setZoom(16.0F)
                    .setPolygons(new GeoPoint[]{connection.getFirstPart().getOrigin().getCoordinates()});
            mapScreen.showCameraUpdate(options);
        } else {
            if (connection == null) {
                return;
            }
            // Page n shows section n - 1, so page 3 shows section 2.
            ConSection section = connection.getPartAt(position - 1);
            List<GeoPoint> points = new ArrayList<>();
            if (section.getTrip() != null) {
                points.addAll(section.getTrip().getAllPoints());
            } else {
                points.add(section.getFrom().getOrigin().getCoordinates());
                points.add(section.getTo().getOrigin().getCoordinates());
            }
            MapOptions options = new MapOptions()
                    .setTrafficEnabled(true)
                    .setMinZoom(0)
                    .setMaxZoom(0)
                    .setPolygons(points.toArray(new GeoPoint[points.size()]));
            mapScreen.animateToBounds(options);
        }
    }

    @SuppressWarnings("WeakerAccess")
    final void disableResumeButton() {
        resumeButton.setEnabled(false);
    }

    @Override
    public int getBottomOffset() {
        // Space for the cards is reserved through padding, so no bottom offset is reported.
        return 0;
    }

    /**
     * The action depends on the manager's state, checked in this order: paused, then started, then
     * not started with a connection that has not ended.
     */
    class ResumeClickListener implements OnClickListener {

        final NavigationManager navigationManager;

        private ResumeClickListener(NavigationManager navigationManager) {
            this.navigationManager = navigationManager;
        }

        @Override
        public void onClick(View v) {
            // Resume path: the camera goes back to the shown card, and once the manager no longer
            // reports paused, syncPagerPosition can jump to the progress page without pausing
            // again.
            if (navigationManager.isPaused()) {
                Tracking.trackEvent("navigation-resumed");
                showRouteForPage(viewPager.getCurrentItem());
                disableResumeButton();
                navigationManager.resumeNavigation();
                syncPagerPosition();
            } else if (navigationManager.isStarted()) {
                // Stopping goes through a confirmation dialog; StopNavigationListener performs the
                // stop when it is confirmed.
                NavigationUtil.showStopDialog(getContext(), false, new StopNavigationListener(this));
            } else if (!NavigationUtil.isConnectionOver(connection)) {
                Tracking.trackEvent("navigation-started");
                disableResumeButton();
                navigationManager.restartNavigation(connection, connectionRequest, callback);
            }
        }

        /**
         * Lets StopNavigationListener reach the enclosing view to disable its button.
         */
        NavigateMapContent getOwner() {
            return NavigateMapContent.this;
        }
    }

    /**
     * Tells user swipes apart from page changes made by code, and moves the camera for every
     * selected page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int lastScrollState;
        /**
         * Set by syncPagerPosition just before setCurrentItem; used and reset by the next
         * onPageSelected.
         */
        private boolean suppressNextChange = false;
        /**
         * True from the moment a drag turns into settling until settling turns idle, so a
         * selection in that window is tracked as a swipe.
         */
        private boolean swipeTracked = false;

        private void markSuppressed() {
            suppressNextChange = true;
        }

        // page scrolled
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /* nop */
        }

        // page selected
        @Override
        public void onPageSelected(int position) {
            if (!suppressNextChange && navigationActive && navigationManager != null) {
                navigationManager.pauseNavigation(); //when the page is selected by the user, we pause the navigation
            }

            if (swipeTracked) {
                Tracking.trackEvent("navigation-card-swiped");
            }
            // The camera follows every selected page, whether the user or the code chose it.
            showRouteForPage(position);
            // Reset after each selection, so only the one selection after markSuppressed is exempt
            // from pausing.
            suppressNextChange = false;
        }

        // scroll state changed
        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag followed by settling marks a swipe; settling followed by idle ends it.
            if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                swipeTracked = true;
            } else if (lastScrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                swipeTracked = false;
            }
            lastScrollState = state;
        }
    }

    /**
     * A route update reloads the connection, overlay, request and pager before realigning it; trip
     * start and progress changes only realign the pager; every event refreshes the button.
     */
    private class NavigationEventHandler implements de.talnolor.navigation.manager.NavigationEventListener {

        private final NavigationManager navigationManager;

        public NavigationEventHandler(NavigationManager navigationManager) {
            this.navigationManager = navigationManager;
        }

        public void register() {
            navigationManager.addListener(this);
        }

        public void unregister() {
            navigationManager.removeListener(this);
        }

        @Override
        public boolean onEvent(NavigationEvent event) {
            switch (event) {
                case CONNECTION_UPDATED:
                    connection = navigationManager.getRoute();
                    updateRouteOverlay();
                    connectionRequest = navigationManager.getRequest();
                    if (pagerAdapter != null) {
                        pagerAdapter.setConnection(connection);
                    }
                    syncPagerPosition();
                    break;
                case TRIP_START:
                    syncPagerPosition();
                    break;
                default:
                    break;
            }
            updateResumeButton();
            return true;
        }

        @Override
        public void onProgressChanged(int progress, int changeCount) {
            syncPagerPosition();
        }
    }

    /**
     * One start card plus one card per section, and no pages without a connection. For 3 sections:
     * pages 0 to 3, page 0 the start card, page 3 section 2 marked as arrival.
     */
    private static class NavigationPagerAdapter extends FragmentStatePagerAdapter {

        private final NavigationManager navigationManager;
        /**
         * Held weakly and passed on to the walk and change cards.
         */
        private WeakReference<BasicMapScreen> screenRef;
        private FullConnection connection;

        NavigationPagerAdapter(FragmentManager fragmentManager, NavigationManager navigationManager, BasicMapScreen screen) {
            super(fragmentManager);
            this.navigationManager = navigationManager;
            this.screenRef = new WeakReference<>(screen);
        }

        public void setConnection(FullConnection connection) {
            this.connection = connection;

            // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
            // all of its pages for the new connection.
            notifyDataSetChanged();
        }

        // page count
        @Override
        public int getCount() {
            if (connection == null) {
                return 0;
            }
            // For example, 4 sections give 5 pages.
            return connection.getPartCount() + 1;
        }

        // card for the page
        @Override
        public Fragment getItem(int position) {
            if (connection == null) {
                return null;
            }
            if (position == 0) {
                return new StartCard(navigationManager, connection);
            }
            int sectionIndex = position - 1;
            ConSection section = connection.getPartAt(sectionIndex);
            // Only the last section counts as arrival.
            boolean isArrival = sectionIndex == connection.getPartCount() - 1;
            // Card choice: a MultiConnection gets a journey card; an IvGisStop gets a walk card
            // when it is the first or last section or is not of walk or transfer type, otherwise a
            // change card; any other type gives null.
            if (section instanceof MultiConnection) {
                return new JourneyCard(navigationManager, (MultiConnection) section, sectionIndex, isArrival);
            } else if (section instanceof IvGisStop) {
                MultiConnection nextTrain = null;
                // Searches forward for the first MultiConnection after this section; nextTrain
                // stays null if none follows.
                for (int i = sectionIndex + 1; i < connection.getPartCount(); i++) {
                    if (connection.getPartAt(i) instanceof MultiConnection) {
                        nextTrain = (MultiConnection) connection.getPartAt(i);
                        break;
                    }
                }
                if (sectionIndex == 0 || sectionIndex == connection.getPartCount() - 1 ||
                        isPublicTransport((IvGisStop) section)) {
                    return new NavigateWalkCard(navigationManager, (IvGisStop) section, sectionIndex, nextTrain, isArrival, screenRef);
                } else {
                    return new ChangeCard(navigationManager, (IvGisStop) section, sectionIndex, nextTrain, screenRef);
                }
            }
            return null;
        }

        private boolean isPublicTransport(IvGisStop stop) {
            // WALK and TRANSFER are the only types treated as not public transport.
            return stop.getIvGisType() != TalnolorDataTypes.IVGisType.WALK &&
                    stop.getIvGisType() != TalnolorDataTypes.IVGisType.TRANSFER;
        }

        // POSITION_NONE: pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        // saved state
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Treats progress as a section index and shifts it past the start card: progress 0 gives
         * page 1.
         */
        int toPagerPosition(int progress) {
            return progress + 1;
        }
    }
}
