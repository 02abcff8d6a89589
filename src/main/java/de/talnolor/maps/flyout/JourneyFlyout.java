/*
 * Builds the live-map flyout for one moving trip. The constructor resolves the trip's icon, hint
 * flag and zoom level from the map product, inflates header, content and footer views, and binds
 * them. Footer buttons toggle the highlighted route, exclusive focus and follow mode, or open
 * route details. Route highlighting loads the route asynchronously through JourneyCallback, and
 * the shared flags highlighted, loadingRoute and liveRoute tie the click handler to that callback.
 * Visibility changes reset exclusive focus and remove the drawn route, and onHidden rebinds the
 * stop lines and delay.
 */
package de.talnolor.maps.flyout;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Part;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.infowindow.LiveMapIcons;
import de.talnolor.maps.infowindow.MapFollowController;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.DefaultTaskFactory;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.CompleteAttributeAdapter;
import de.talnolor.ui.dialog.JourneyDetailsScreen;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DelayHelper;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.ViewHelper;

/**
 * Flyout for a journey in the live map
 */

public class JourneyFlyout extends MapFlyoutContent {

    private AppAccessor host;
    /**
     * The marker whose trip feeds every view; several methods dereference it without a null check.
     */
    private ProductMarker journeyItem;
    private BasicMapScreen mapScreen;
    /**
     * Stays null when the product lookup in the constructor finds nothing, and the header icon is
     * then left unset.
     */
    private LiveMapIcons.IconResult iconInfo;

    /**
     * Zoom level passed to the follow controller. It stays 0 when no product was found.
     */
    private int minZoom;
    private boolean showHim;
    private final MapFollowController followController;

    private View header;
    private View buttonBar;
    private View content;
    private ImageView expandButton;
    private ImageView collapseButton;
    /**
     * Route object currently added to the map. It stays null until the first route load completes
     * with the route still highlighted.
     */
    private AbstractMapLoader liveRoute;
    /**
     * Toggled by every highlight click, including the automatic one during construction.
     */
    private boolean highlighted;
    /**
     * Set while a route request is outstanding, so that repeated highlight clicks do not start
     * duplicate requests. It is cleared by either callback method.
     */
    private boolean loadingRoute;

    public JourneyFlyout(AppAccessor host, ProductMarker stationItem, BasicMapScreen mapScreen, LiveMapIcons liveMapIcons, MapFollowController followController) {
        super(host.getContext());

        this.host = host;
        this.journeyItem = stationItem;
        this.mapScreen = mapScreen;
        this.followController = followController;

        // When no product matches, iconInfo, showHim and minZoom keep their defaults (null, false,
        // 0).
        LiveMapProduct product = liveMapIcons.findProduct(journeyItem.getTrip());
        if (product != null) {
            iconInfo = liveMapIcons.resolveIcon(product, journeyItem.getTrip(), false, false);
            // The hint icon shows only when the product requests it and the trip has at least one
            // element.
            showHim = product.getDrawHimHint() && journeyItem.getTrip().getSize() > 0;
            minZoom = product.getMinZoomlevel();
        }

        // All three views must exist before the setup calls, which look up children in them and
        // which may start a route load during construction.
        buttonBar = View.inflate(host.getContext(), R.layout.haf_flyout_train_buttonbar, null);
        header = View.inflate(host.getContext(), R.layout.haf_flyout_train_header, null);
        content = View.inflate(host.getContext(), R.layout.haf_flyout_train_content, null);

        setupHeader();
        setupButtons();
        setupStopLines();

        // The else branch runs only when 2D follow is off, so in effect it handles 3D follow.
        if (followController.isFollowTrain2D()) {
            followController.updateForTrip(journeyItem.getTrip(), minZoom);
        } else if (followController.isFollowTrain2D() || followController.isFollowTrain3D()) {
            followController.showTripFollow(journeyItem != null ? journeyItem.getTrip() : null);
        }
    }

    /**
     * set content of the flyout header
     */
    private void setupHeader() {
        ProductSignetView signet = (ProductSignetView) header.findViewById(de.talnolor.common.R.id.view_map_flyout_train_signet);
        if (signet != null && journeyItem != null) {
            signet.setProduct(journeyItem.getTrip());
            // The signet is hidden when the trip's product has an empty display name.
            ViewHelper.setVisibleOrGone(signet, !TextUtils.isEmpty(journeyItem.getTrip().getProductInfo().getDisplayName()));
        }
        TextView name = (TextView) header.findViewById(de.talnolor.common.R.id.text_map_flyout_train_name);
        // The config option defaults to true. Only an explicit false lets the name wrap to two
        // lines.
        if (name != null && !AppConfig.getInstance().getBooleanOption("FLYOUT_HEADER_SINGLELINE", true)) {
            name.setSingleLine(false);
            name.setMaxLines(2);
        }
        if (name != null && journeyItem != null) {
            name.setText(DisplayFormatter.buildDirectionTextForRoute(host.getContext(), journeyItem.getTrip(), true));
            name.setContentDescription(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_livemap_flyout_journey,
                    journeyItem.getTrip().getLineName(), journeyItem.getTrip().getDirection()));
        }
        ViewHelper.setVisibleOrGone(name, !TextUtils.isEmpty(journeyItem.getTrip().getDirection()));

        ImageView icon = (ImageView) header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_icon);
        if (icon != null && iconInfo != null) {
            // A nonzero resource id wins, then a bitmap, then a drawable. If all are empty, the
            // layout's default image remains.
            if (iconInfo.resId != 0) {
                icon.setImageResource(iconInfo.resId);
            } else if (iconInfo.bitmap != null) {
                icon.setImageBitmap(iconInfo.bitmap);
            } else if (iconInfo.drawable != null) {
                icon.setImageDrawable(iconInfo.drawable);
            }
        }

        View grap = header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_him);
        if (grap != null) {
            grap.setVisibility(showHim ? View.VISIBLE : View.GONE);
            grap.setOnClickListener(new RouteDetailsListener());
        }

        expandButton = (ImageView) header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_expand);
        // Hidden when no journey is set or station info is disabled, matching isExpandable.
        // trackCollapsed uses the same check before showing the button again.
        if (expandButton != null && !isExpandable()) {
            expandButton.setVisibility(View.GONE);
        }

        collapseButton = (ImageView) header.findViewById(de.talnolor.common.R.id.image_map_flyout_train_collapse);
        // Starts hidden because the flyout starts collapsed. trackExpanded reveals it.
        if (collapseButton != null) {
            collapseButton.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        // close button
        View button = buttonBar.findViewById(de.talnolor.common.R.id.image_map_flyout_train_close);
        if (button != null) {
            button.setOnClickListener(new CloseListener());
        }

        // show route
        button = buttonBar.findViewById(de.talnolor.common.R.id.image_map_flyout_train_more);
        if (button != null) {
            button.setOnClickListener(new RouteDetailsListener());
        }
        ViewHelper.setVisibleOrGone(button, !isHideRouteDetails());

        // focus
        button = buttonBar.findViewById(de.talnolor.common.R.id.image_map_flyout_train_filter);
        if (button != null) {
            button.setOnClickListener(new ExclusiveFocusListener());
        }

        // highlight
        button = buttonBar.findViewById(de.talnolor.common.R.id.image_map_flyout_train_highlight);
        if (button != null) {
            button.setOnClickListener(new HighlightListener());
            // With auto-show enabled, the route highlight is switched on at once, which starts the
            // route request while the flyout is still being built.
            if (isAutoShowRoute()) {
                onHighlightClicked(button);
            }
        }

        // follow
        button = buttonBar.findViewById(de.talnolor.common.R.id.button_map_flyout_livemap_train_position);
        if (button != null) {
            // The follow button exists only in 3D follow mode. Otherwise it is removed from the
            // layout.
            if (followController.isFollowTrain3D()) {
                button.setOnClickListener(new FollowModeListener());
            } else {
                button.setVisibility(View.GONE);
            }
        }

        CustomListView listView = (CustomListView) buttonBar.findViewById(de.talnolor.common.R.id.text_map_flyout_info_texts_list);
        if (listView != null && journeyItem != null) {
            IndexedList<Describable> stops = journeyItem.getTrip().getLocations();
            // The list is filled only for a non-empty stop list. Otherwise its layout visibility
            // is left unchanged.
            if (stops != null && stops.size() > 0) {
                CompleteAttributeAdapter adapter = new CompleteAttributeAdapter(host.getContext(), stops, null);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }

        updateDelay();
    }

    @Override
    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        return TalnolorDataTypes.FlyoutType.JOURNEY;
    }

    @Override
    public View getHeaderView() {
        return header;
    }

    @Override
    public View getContentView() {
        // Returns null when station info is disabled, so callers and setupStopLines must check
        // isStationInfoEnabled first.
        return isStationInfoEnabled() ? content : null;
    }

    @Override
    public View getFooterView() {
        return buttonBar;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Any exclusive focus set through ExclusiveFocusListener is cleared on every visibility
        // change, whether showing or hiding.
        mapScreen.getLiveMapManager().setForceLive(false);
        mapScreen.getLiveMapManager().refresh();

        // The highlighted route is taken off the map on each visibility change. The highlighted
        // flag and liveRoute are left as they are, so a later highlight click re-adds the cached
        // route.
        if (liveRoute != null) {
            mapScreen.removeMapObject(liveRoute);
        }

        // When hiding in either follow mode, the controller is pointed back at the trip follow
        // view.
        if (!visible && (followController.isFollowTrain2D() || followController.isFollowTrain3D())) {
            followController.showTripFollow(journeyItem != null ? journeyItem.getTrip() : null);
        }
    }

    private void setupStopLines() {
        // The isStationInfoEnabled guard is required because getContentView returns null without
        // it, and the findViewById calls below would fail.
        if (journeyItem != null && isStationInfoEnabled()) {

            Part lastStop = journeyItem.getTrip().getPreviousStop();
            Part nextStop = journeyItem.getTrip().getNextStop();

            ViewHelper.setVisibleOrGone(getContentView().findViewById(de.talnolor.common.R.id.view_train_flyout_prev_stop_line), lastStop != null);
            ViewHelper.setVisibleOrGone(getContentView().findViewById(de.talnolor.common.R.id.view_train_flyout_next_stop_line), nextStop != null);
            // The divider appears only when both the previous and the next stop exist.
            ViewHelper.setVisibleOrGone(getContentView().findViewById(de.talnolor.common.R.id.view_train_flyout_divider_line), lastStop != null && nextStop != null);

            int arrDeptResId = R.string.haf_arrival_short;

            if (lastStop != null) {
                TextView textView = (TextView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_prev_stop_name);
                if (textView != null) {
                    textView.setText(lastStop.getOrigin().getLabel());
                }
                // For example, getDuration -1 and getMinutesDelay 3 gives departureMode true. The
                // time view then receives false as its second argument.
                boolean departureMode = (lastStop.getDuration() < 0 && lastStop.getMinutesDelay() >= 0);

                TextView arrDep = (TextView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_prev_stop_arr_dep);
                if (arrDep != null) {
                    arrDep.setText(departureMode ? R.string.haf_arrival_short : R.string.haf_departure_short);
                }

                StopTimeView stopTime = (StopTimeView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_prev_stop_time);
                if (stopTime != null) {
                    stopTime.setStop(lastStop, !departureMode);
                }

                // The content description is built only when all three views exist, because it
                // reads text from both the name view and the time view.
                if (textView != null && arrDep != null && stopTime != null) {
                    textView.setContentDescription(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_flyout_previous_stop,
                            textView.getText(), stopTime.getText()));
                }
            }
            if (nextStop != null) {
                TextView textView = (TextView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_next_stop_name);
                if (textView != null) {
                    textView.setText(nextStop.getOrigin().getLabel());
                }
                // For example, getDuration 5 with getMinutesDelay -1 selects departure mode. If
                // getMinutesDelay is 2, departure mode applies only when
                // ROUTE_FLYOUT_PREFER_DEPARTURE_TIMES is set.
                boolean departureMode = (nextStop.getDuration() >= 0
                        && (nextStop.getMinutesDelay() < 0 || AppConfig.getInstance().getBooleanOption("ROUTE_FLYOUT_PREFER_DEPARTURE_TIMES", false)));

                TextView arrDep = (TextView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_next_stop_arr_dep);
                if (arrDep != null) {
                    arrDep.setText(departureMode ? R.string.haf_departure_short : arrDeptResId);
                }

                StopTimeView stopTime = (StopTimeView) getContentView().findViewById(de.talnolor.common.R.id.textview_train_flyout_next_stop_time);
                if (stopTime != null) {
                    stopTime.setStop(nextStop, departureMode);
                }

                if (textView != null && arrDep != null && stopTime != null) {
                    textView.setContentDescription(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_flyout_next_stop,
                            textView.getText(), stopTime.getText()));
                }
            }
        }
    }

    /**
     * Fills the delay view for one stop and returns whether a delay is shown. One getter pair is
     * chosen by the departure flag, and the code falls back to the other pair when the chosen time
     * reference is -1. For example, departure false with getMinutesDelay -1 uses getDuration and
     * getIndex instead. A delay value of -1 after that, or a null stop, clears the text and
     * returns false.
     */
    private boolean bindStop(TextView delay, boolean departure, Part stop) {
        if (stop != null) {
            int timeRef;
            int delayMin;
            if (departure) {
                timeRef = stop.getDuration();
            } else {
                timeRef = stop.getMinutesDelay();
            }
            if (departure) {
                delayMin = stop.getIndex();
            } else {
                delayMin = stop.getCapacity();
            }
            // Both time reference and delay value switch together, so the pair always comes from
            // the same side.
            if (timeRef == -1) {
                if (!departure) {
                    timeRef = stop.getDuration();
                } else {
                    timeRef = stop.getMinutesDelay();
                }
                if (!departure) {
                    delayMin = stop.getIndex();
                } else {
                    delayMin = stop.getCapacity();
                }
            }
            if (delayMin != -1) {
                // In REAL_ICON format, only an icon is shown and no minute value is printed.
                if (AppConfig.getInstance().getDelayedTimeFormat() == MainConfig.DelayedTimeFormat.REAL_ICON) {
                    delay.setText("");
                    delay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haf_rt_stboard, 0, 0, 0);
                    delay.setBackgroundResource(de.talnolor.common.R.color.haf_flyout_background);
                } else {
                    StopTimeFormatter stopTimeFormatter = new StopTimeFormatter(host.getContext());
                    // The delay is the normalized time difference between the delay value and the
                    // time reference, and its color depends on the change count of the chosen
                    // side.
                    int diff = DelayHelper.normalizeDelay(ConnectionUtils.getTimeDifference(delayMin, timeRef));
                    delay.setText(stopTimeFormatter.formatDelayText(diff, stop.isFirst()));
                    int changes = (departure) ? stop.getStopCount() : stop.getChangeCount();
                    delay.setTextColor(stopTimeFormatter.getDelayColor(changes, diff, "livemap"));
                }
                return true;
            }
        }
        delay.setText("");
        return false;
    }

    /**
     * These settings checks return false when getMapConfig() or its flyout settings are null.
     */
    private boolean isStationInfoEnabled() {
        return (mapScreen.getMapConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig().getStationInfos());
    }

    private boolean isAutoShowRoute() {
        return (mapScreen.getMapConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig().getAutoShowRoute());
    }

    private boolean isHideRouteDetails() {
        return (mapScreen.getMapConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig() != null
                && mapScreen.getMapConfig().getFlyoutConfig().getHideRouteDetailsButton());
    }


    private class CloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mapScreen.setFlyout(null);
            Tracking.trackEvent("mapflyout-closed");
        }
    }

    private class RouteDetailsListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BaseFragment currentFragment = null;
            if (!AppUtils.sDebugMode) {
                currentFragment = host.getNavigator().getCurrentScreen(false);
            }
            JourneyDetailsScreen screen = new JourneyDetailsScreen(host, currentFragment, journeyItem.getTrip(), null);
            if (AppUtils.sDebugMode) {
                BaseFragment livemapFragment = host.getNavigator().findScreen("livemap");
                // Passes 9 when the screen tagged livemap is already a JourneyDetailsScreen,
                // otherwise 7.
                int back = (livemapFragment instanceof JourneyDetailsScreen) ? 9 : 7;
                host.getNavigator().pushWithTag(currentFragment, screen, "livemap", back, true);
            } else {
                // Outside debug mode, the details screen replaces the current screen rather than
                // being pushed with a tag.
                host.getNavigator().replaceAt(screen, currentFragment, 7);
            }
            Tracking.trackEvent("mapflyout-routedetails-pressed");
        }
    }

    private class ExclusiveFocusListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The focus state is held by the live map manager, not by this flyout, so
            // onVisibilityChanged can reset it.
            boolean newValue = !mapScreen.getLiveMapManager().getForceLive();
            mapScreen.getLiveMapManager().setForceLive(newValue);
            mapScreen.setActionBarOptions(newValue ? de.talnolor.common.R.string.haf_descr_map_selected_exclusive_on : de.talnolor.common.R.string.haf_descr_map_selected_exclusive_off);
            v.setSelected(newValue);
            // The content description always takes the opposite string of the action bar message
            // set just above.
            v.setContentDescription(newValue ?
                    context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_selected_exclusive_off)
                    : context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_selected_exclusive_on));
            if (newValue) {
                Tracking.trackEvent("mapflyout-focus-liveroute-enabled");
            } else {
                Tracking.trackEvent("mapflyout-focus-liveroute-disabled");
            }
        }
    }

    private class HighlightListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            onHighlightClicked(v);
        }
    }

    /**
     * Toggles the highlight and reconciles it with the route state. The first time it is switched
     * on, a route request starts. Switching off removes a loaded route. Switching on again re-adds
     * the cached route. If the highlight is switched off while loading, JourneyCallback discards
     * the result, and the next switch-on requests the route again.
     */
    private void onHighlightClicked(View v) {
        highlighted = !highlighted;
        if (liveRoute == null && !loadingRoute && highlighted) {
            // get route from callback and add once loaded
            DefaultTaskFactory.getInstance(host.getContext()).createLocationTask(journeyItem.getTrip().getJourneyHandle(),
                    new JourneyCallback()).execute();
            loadingRoute = true;
        } else if (liveRoute != null && !highlighted) {
            mapScreen.removeMapObject(liveRoute);
        } else if (liveRoute != null) {
            // show existing route
            liveRoute = (AbstractMapLoader) mapScreen.addMapObject(liveRoute);
        }

        mapScreen.setActionBarOptions(highlighted ? de.talnolor.common.R.string.haf_descr_map_journey_on : de.talnolor.common.R.string.haf_descr_map_journey_off);
        v.setSelected(highlighted);
        v.setContentDescription(highlighted ?
                context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_journey_off)
                : context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_journey_on));
        if (highlighted) {
            Tracking.trackEvent("mapflyout-highlight-liveroute-enabled");
        } else {
            Tracking.trackEvent("mapflyout-highlight-liveroute-disabled");
        }
    }

    private class JourneyCallback implements JourneyListener {

        @Override
        public void onJourneyChanged(Connection journey) {
            // The route is shown only if it is still wanted. loadingRoute is cleared in every case
            // so a later click can retry.
            if (loadingRoute && highlighted) {
                liveRoute = (AbstractMapLoader) mapScreen.showConnection(journey, true);
            }
            loadingRoute = false;
        }

        @Override
        public void onRequestChanged(RequestError error) {
            // On a request error, only the loading flag is reset. The highlight stays on with no
            // route drawn.
            loadingRoute = false;
        }
    }

    private class FollowModeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While tracking, a click turns follow off. In 2D mode it still updates the trip with
            // minZoom, and in 3D mode it returns to the trip follow view. Not tracking, a click
            // starts following the trip.
            if (followController.isTracking()) {
                if (followController.isFollowTrain2D()) {
                    followController.updateForTrip(journeyItem.getTrip(), minZoom);
                    Tracking.trackEvent("mapflyout-followmode-enabled");
                } else {
                    followController.showTripFollow(journeyItem.getTrip());
                    Tracking.trackEvent("mapflyout-followmode-disabled");
                }
                mapScreen.setActionBarOptions(de.talnolor.common.R.string.haf_descr_map_pursuit_off);
                v.setSelected(false);
                v.setContentDescription(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_pursuit_on));
            } else {
                followController.showTrip(journeyItem.getTrip());
                mapScreen.setActionBarOptions(de.talnolor.common.R.string.haf_descr_map_pursuit_on);
                v.setSelected(true);
                v.setContentDescription(context.getResources().getString(de.talnolor.common.R.string.haf_descr_map_pursuit_off));
                Tracking.trackEvent("mapflyout-followmode-enabled");
            }
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Redraws the trip's connection and rebinds the stop rows and delay from the trip's
        // current data.
        mapScreen.showConnection(journeyItem.getTrip());
        setupStopLines();
        updateDelay();
    }

    private void updateDelay() {
        TextView delay = (TextView) buttonBar.findViewById(de.talnolor.common.R.id.text_map_flyout_train_delay);
        if (delay != null) {
            // Only the next stop's arrival side feeds the delay badge, and the divider tag follows
            // the badge's visibility.
            boolean show = bindStop(delay, false, journeyItem.getTrip().getNextStop());
            delay.setVisibility(show ? View.VISIBLE : View.GONE);
            ViewHelper.setVisibleOrGone(buttonBar.findViewById(de.talnolor.common.R.id.tag_divider), show);
            delay.setContentDescription(context.getString(de.talnolor.common.R.string.haf_descr_map_flyout_train_delay, delay.getText()));
        }
    }

    @Override
    public void trackExpanded() {
        super.trackExpanded();
        if (expandButton != null) {
            expandButton.setVisibility(View.GONE);
        }
        if (collapseButton != null) {
            collapseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void trackCollapsed() {
        super.trackCollapsed();
        // The expand button is restored only when the flyout can expand at all, so a
        // non-expandable flyout keeps both buttons hidden.
        if (isExpandable()) {
            if (expandButton != null) {
                expandButton.setVisibility(View.VISIBLE);
            }
            if (collapseButton != null) {
                collapseButton.setVisibility(View.GONE);
            }
        }
    }

    private boolean isExpandable() {
        return journeyItem != null && isStationInfoEnabled();
    }

    @Override
    public androidx.fragment.app.Fragment getFragment() {
        return null;
    }

}
