package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionContext;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.ContentType;
import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Place;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.reload.ReloadableConnection;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.share.ShareService;
import de.talnolor.location.BoardMode;
import de.talnolor.location.LocationFactory;
import de.talnolor.location.StationTableFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapLoaderFactory;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.NavigationUtil;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationEventListener;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;
import de.talnolor.hci.support.VersionInfo;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.sot.hint.SotHint;
import de.talnolor.sot.hint.SotHintController;
import de.talnolor.tariff.TariffBuilder;
import de.talnolor.tariff.TariffListAdapter;
import de.talnolor.tariff.TariffListFactory;
import de.talnolor.tariff.TariffListFragment;
import de.talnolor.tariff.TariffOverviewAdapter;
import de.talnolor.tariff.TariffResolver;
import de.talnolor.tariff.TariffSelectionHandler;
import de.talnolor.tariff.TariffUpdateTask;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.BaseConnectionAdapter;
import de.talnolor.ui.adapter.CompleteAttributeAdapter;
import de.talnolor.ui.adapter.ConnectionDetailsListAdapter;
import de.talnolor.ui.adapter.ConnectionDetailsPagerAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeMessagesAdapter;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;
import de.talnolor.ui.dialog.JourneyDetailsScreen;
import de.talnolor.ui.dialog.NavigateOptionsDialog;
import de.talnolor.ui.dialog.ShareDialog;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.notification.push.PushIntervalFragment;
import de.talnolor.ui.notification.push.PushMessagesScreen;
import de.talnolor.ui.notification.push.PushSubscribeFragment;
import de.talnolor.ui.notification.push.ReminderScreen;
import de.talnolor.ui.planner.ConnectionSource;
import de.talnolor.ui.view.CirclePageIndicator;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.PushMessages;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewHelper;
import de.talnolor.wear.WearBootstrap;
import de.talnolor.wear.WearDataSender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the ConnectionSource for the trip shown; getData returns the connection currently
 * displayed, which changes whenever setConnection runs.
 */
public class ConnectionDetailFragment extends BaseFragment implements ConnectionSource {

    ViewGroup rootView;
    SwipeRefreshLayout refreshLayout;
    ConnectionView connectionHeader;
    ViewPager headerPager;
    TextView dateText;
    CustomListView connectionList;
    TextView noteText;
    QuickactionView quickActions;
    ProgressBar progressLoad;
    Button hoodButton;
    AbstractMapLoader routeOverlay;
    TextView temperatureText;
    TextView humidityText;
    TextView windSpeedText;
    TextView cloudinessText;
    TextView fogText;
    SotHint sotHintHelper;
    ConnectionDetailsPagerAdapter infoboxPagerAdapter;
    /**
     * Set in onStart each time the navigation manager is bound; onStop detaches it and sets it
     * back to null.
     */
    NavigationStateListener navigationListener;
    QuickactionCallbacks quickActionCallbacks;
    /**
     * Mirrors the last result of isNavigationAvailable as set by NavigationStateListener; when it
     * is true, onMapPressed opens the navigation map screen instead of showing the map inline.
     */
    boolean navigateEnabled;
    /**
     * Only one tariff update runs at a time: refreshTariffs and reloadConnection cancel the
     * running task before replacing it, and loadTariffs clears the field once tariffs are rebuilt.
     */
    private TariffUpdateTask tariffUpdateTask;
    private ConnectionChangedCallback connectionChangedCallback;
    boolean updatePending = false;
    private ViewGroup contentContainer;
    private View stickyContentContainer;
    private BasicMapScreen mapScreen;
    private AbstractMapLoader currentOverlay;
    /**
     * Becomes true when the list-hide animation ends and false when the map-hide animation ends;
     * updateMenuVisibility reads it, and onCreateView shows the map again without animation when
     * it is still true.
     */
    private boolean mapShown;
    /**
     * True only when the sticky external-content button is both configured and enabled, so showMap
     * and showList fade the sticky container only in that case.
     */
    private boolean stickyExternalContent = false;
    /**
     * Holds an incomplete journey whose details wait for a connection reload; onSearchResult looks
     * up the matching journey in the reloaded connection and opens it.
     */
    private MultiConnection pendingRequest = null;
    /**
     * Comma-separated list of ride ids built by updateSubscriptionState; when it is non-null,
     * confirmation dialogs show it first, and setConnectionAlert writes it into the subscription
     * as its track.
     */
    String subscriptionText = null;
    /**
     * Set by updateSubscriptionState; while true, setReminder, setConnectionAlert,
     * startTariffAction and showSubscriptionDialog show a dialog saying subscription is disabled
     * instead of acting.
     */
    boolean subscriptionDisabled = false;
    private boolean wearRegistered = false;
    FullConnection connection;

    /**
     * A copy of the result list's request, or null when there is no list or the list has no
     * request; a null token disables subscription in updateSubscriptionState and makes
     * setupPushNotification show a toast instead.
     */
    final ConnectionRequest connectionToken;
    BaseConnectionAdapter connectionAdapter;
    DataAdapter<FullConnection> headerAdapter;
    DataAdapter<FullConnection> footerAdapter;

    private ConnectionRequestListener connectionRequestListener;

    TariffBuilder.TariffOverview tariffs;
    private List<TariffBuilder.TariffCategory> tariffList;
    /**
     * The time shown in the offline hint and stored with the connection when it is saved to
     * history.
     */
    TalnolorDateTime timestamp;
    private ConnectionChangeReceiver wearReceiver;

    public ConnectionDetailFragment(AppAccessor appAccessor, BaseFragment parentPage, FullConnection connection, ConnectionList connections, AbstractConnectionRequest connectionRequest, boolean showSwipeHeader) {
        super(appAccessor);

        // The constructor reads connection without a null check, so callers must pass a non-null
        // connection; connections and connectionRequest may be null.
        this.connection = connection;
        this.connections = connections;
        this.connectionRequest = connectionRequest;

        setTitle(getContext().getString(R.string.haf_title_conn_details));

        // In right-to-left layouts, pager positions run the other way; updateHeader and
        // HeaderPageChangeListener mirror indices with this flag.
        reversedOrder = AppUtils.isRtl(appAccessor.getContext());
        // When the swipe header is requested, updateHeader falls back to the single header view
        // and hides the pager.
        this.embedded = showSwipeHeader;

        // Each detail screen gets its own ConnectionRequest copy, so later changes to the list's
        // request do not alter the token used for subscriptions, tariffs and navigation.
        connectionToken = connections != null && connections.getRequest() != null ? new ConnectionRequest(connections.getRequest()) : null;

        connectionAdapter = new ConnectionDetailsListAdapter(talnolorContext, connection);

        // Message tags select the configured item-view containers for the upper and lower message
        // lists; otherwise the fixed realtime text and message adapters are used.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            final MessageMappingLoader mappingLoader = MessageMappingLoader.getInstance(getContext());
            headerAdapter = new GenericItemViewAdapter<>(getContext(), mappingLoader.getContainer("ConnectionDetailsHeader"), connection);
            footerAdapter = new GenericItemViewAdapter<>(getContext(), mappingLoader.getContainer("ConnectionDetailsFooter"), connection);
        } else {
            headerAdapter = new RealtimeTextMessageAdapter<>(getContext(), connection);
            footerAdapter = new RealtimeMessagesAdapter<>(getContext(), connection);
        }

        // The listener exists only when there is a request to listen to; onCreateView registers
        // it, and onDestroyView and onDestroy remove it.
        if (connectionRequest != null) {
            connectionRequestListener = new ConnectionRequestListener();
        }

        // Tariffs are first built from the connection's own trip data so the quick actions have
        // values before any refresh; refreshTariffs may replace both structures later.
        tariffs = new TariffBuilder().buildOverview(talnolorContext.getContext(), talnolorContext.getNavigator(), connection.getTripData(), true, connection.getSubtitle());
        tariffList = new TariffBuilder().buildTariffCategories(talnolorContext.getContext(), talnolorContext.getNavigator(), connection.getTripData(), connection);

        // A connection already stored in history keeps its stored time; otherwise the list's
        // calculation time is used, and with neither the timestamp stays null.
        if (HistoryManager.hasRecent(connection)) {
            timestamp = HistoryManager.getRecentTime(connection);
        } else if (connections != null) {
            timestamp = connections.getCalcTime();
        }

        // The receiver is only created here; onShow registers it for the UI-update broadcast.
        wearReceiver = new ConnectionChangeReceiver();

        setBackTarget(parentPage);
        requestMenuSetup();

        // The refresh entry needs a request to reload from, as reloadConnection uses it.
        if (AppConfig.getInstance().isButtonRefreshEnabled() && isSaveAvailable() && connectionRequest != null) {
            // Priority 10 places the refresh entry relative to the other menu entries, which use
            // 5.
            addMenuEntry(new RefreshMenuAction(10, this::reloadConnection));
        }

        // The export menu entry and the export quick action are exclusive:
        // QuickactionCallbacks.isExportVisible returns false when this option is on.
        if (AppConfig.getInstance().getBooleanOption("DETAILS_EXPORT_COMMAND", false)) {
            addSimpleAction(R.string.haf_details_export, de.talnolor.android.R.drawable.haf_action_share,
                    5, this::shareConnection);
        }

        // Both the map and list entries are always created; updateMenuVisibility shows at most one
        // of them, depending on mapShown.
        mapMenuAction = addSimpleAction(R.string.haf_show_map, de.talnolor.android.R.drawable.haf_action_map,
                5, this::onMapPressed);

        listMenuAction = addSimpleAction(R.string.haf_show_list, de.talnolor.android.R.drawable.haf_action_connection,
                5, this::showList);

        updateMenuVisibility();
    }

    /**
     * Opens the journey details screen for a ride section. An incomplete journey on a reloadable
     * connection is not shown; it is parked in pendingRequest and the connection is reloaded, and
     * onSearchResult calls back here with the matching journey. Because pendingRequest is still
     * set when that callback arrives, a journey that is still incomplete does not trigger a second
     * reload, which prevents a reload loop.
     */
    private void handleRequest(MultiConnection request) {
        if (request == null) {
            return;
        }
        if (!request.isComplete()) {
            if (connection instanceof ReloadableConnection && pendingRequest == null) {
                pendingRequest = request;
                reloadConnection();
            }
            return;
        }
        pendingRequest = null;
        JourneyDetailsScreen screen = new JourneyDetailsScreen(talnolorContext, this, request, request.getFrom());
        talnolorContext.getNavigator().replaceAt(screen, this, 7);
    }

    private void handleLocation(Part part) {
        Place location = part.getOrigin();
        // With main-mast support, the station board opens for the parent place of a stop (for
        // example the whole station instead of one platform), if it has one.
        if (AppConfig.getInstance().getBooleanOption("MAIN_MAST_SUPPORT", false) && location.getParent() != null) {
            location = location.getParent();
        }
        // The search time comes from getSearchTime and may be null, which asks the board to use
        // "now"; the factory may return no screen, in which case nothing opens.
        StationTableFragment screen = LocationFactory.create(getContext(), this, new StationTableFragment.TabConfig(BoardMode.INFO),
                location, getSearchTime(part));
        if (screen != null) {
            talnolorContext.getNavigator().replaceAt(screen, this, 7);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the view block so the quick action state object exists even when a cached
        // view is reused; it is assigned again below before updateState uses it.
        quickActionCallbacks = new QuickactionCallbacks();
        // The view tree is built only once and kept across view recreation, so findViewById
        // lookups and one-time setup such as the legend and SOT hint run only on the first call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_connection_details, container, false);
            contentContainer = rootView.findViewById(R.id.view_connection_detail_container);
            // The pull-to-refresh layout is optional: it exists only when the content container
            // itself is a SwipeRefreshLayout, and later code checks refreshLayout for null.
            refreshLayout = contentContainer instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) contentContainer : null;
            connectionHeader = rootView.findViewById(R.id.connection_detail_head);
            connectionHeader.setWalkInfoVisible(false);
            dateText = rootView.findViewById(R.id.text_date);
            connectionList = rootView.findViewById(R.id.list_connection);
            upperMessageList = rootView.findViewById(R.id.rt_upper_message_list);
            lowerMessageList = rootView.findViewById(R.id.rt_lower_message_list);
            noteText = rootView.findViewById(R.id.text_note);
            quickActions = rootView.findViewById(R.id.connection_detail_navigation_quickactions);
            progressLoad = rootView.findViewById(R.id.progress_load);
            tariffProgress = rootView.findViewById(R.id.progress_load_tariffs);
            hoodButton = rootView.findViewById(R.id.button_hood);
            // The save-known-places button appears only when preferring known routes is
            // configured; otherwise it is hidden and gets no listener.
            if (hoodButton != null) {
                if (AppConfig.getInstance().hasPreferKnownRoutes()) {
                    hoodButton.setOnClickListener(new HoodClickListener());
                } else {
                    hoodButton.setVisibility(View.GONE);
                }
            }

            CustomListView legendList = rootView.findViewById(R.id.connection_detail_legend_list);
            if (legendList != null) {
                IndexedList<Describable> attributes = connectionAdapter.getItemSource();
                // The legend shows the attributes collected by the section adapter and is hidden
                // when there are none.
                if (attributes.size() == 0) {
                    legendList.setVisibility(View.GONE);
                } else {
                    legendList.setAdapter(new CompleteAttributeAdapter(getContext(), attributes, null));
                }
            }

            View sotHintLayout = rootView.findViewById(R.id.sot_hint_layout);
            sotHintHelper = new SotHintController(talnolorContext, sotHintLayout);
            sotHintHelper.setConnections(connections);

            offlineText = rootView.findViewById(R.id.text_offline);

            weatherContainer = rootView.findViewById(de.talnolor.android.R.id.weather_container);
            temperatureText = rootView.findViewById(de.talnolor.android.R.id.text_temperature);
            humidityText = rootView.findViewById(de.talnolor.android.R.id.text_humidity);
            windSpeedText = rootView.findViewById(de.talnolor.android.R.id.text_windSpeed);
            cloudinessText = rootView.findViewById(de.talnolor.android.R.id.text_cloudiness);
            fogText = rootView.findViewById(de.talnolor.android.R.id.text_fog);

        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Tariffs are refreshed on every view creation, which also hides or shows the tariff areas
        // for the current connection.
        refreshTariffs();

        // The pager and indicator are looked up again on each call, so updateHeader always works
        // with the views of the current root.
        headerPager = rootView.findViewById(R.id.connection_detail_head_pager);
        pagerIndicator = rootView.findViewById(R.id.connection_detail_head_pager_indicator);
        updateHeader();

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new PullRefreshListener());
            ViewHelper.applyRefreshColors(refreshLayout);
        }
        quickActionCallbacks = new QuickactionCallbacks();
        // All click listeners are attached again on each view creation, because onDestroyView
        // cleared them.
        connectionAdapter.setOnConnectionSelectedListener(new ConnectionItemClickListener());
        connectionList.setAdapter(connectionAdapter);
        connectionList.setOnItemClickListener(new ListItemClickListener());

        if (upperMessageList != null) {
            upperMessageList.setAdapter(headerAdapter);
            upperMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
        }
        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(footerAdapter);
            lowerMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
        }

        if (quickActions != null) {
            quickActions.updateState(quickActionCallbacks);
            quickActions.setPushListener(new PushClickListener());
            quickActions.setExportListener(new ShareClickListener());
            quickActions.setCalendarListener(new CalendarClickListener());
            quickActions.setMapListener(new MapClickListener());
            quickActions.setSaveListener(new SaveClickListener());
            quickActions.setTicketListener(new TicketClickListener("tariffcontent-bar-pressed", "tariff-overview"));
            quickActions.setExtContentTariffsListener(new TariffBarClickListener());
            quickActions.setWearListener(new WearClickListener());

            // The subscription state message is shown through a ViewStub that inflates only once,
            // so it reflects the connection at first creation.
            updateSubscriptionState(connection, rootView, quickActions);
        }

        // Restores the map after view recreation without animation, when the map was shown before.
        if (mapShown) {
            showMap(false);
        }

        if (connectionRequest != null) {
            connectionRequest.addListener(connectionRequestListener);
        }

        return rootView;
    }

    /**
     * Shows the subscription state of the connection's ride parts and disables the push button
     * when a subscription is not possible.
     * @param connection the actual connection to decide which subscription status occurs
     * @param v the View to obtain the Resources
     * @param quickActionView the QuickActionView for the subscribe button
     */
    void updateSubscriptionState(FullConnection connection, View v, QuickactionView quickActionView) {
        // Gives up unless the push configuration check with all flag bits passes; nothing below
        // runs and the previous subscription state is kept.
        if (!AppConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE))
            return;
        // In the NEGATIVE mode, the message lists the incomplete rides with their direction; in
        // other modes, it lists the complete rides, which are the ones that can be subscribed.
        boolean isAutoSubConfig = AppConfig.getInstance().getConsectionSubscriptionInfo().equals(MainConfig.ConsectionSubscriptionInfo.NEGATIVE);
        List<MultiConnection> unsupportedConnections = new LinkedList<>();
        List<Integer> subConnectionIndices = new LinkedList<>();
        int rideCount = 0;
        // Count the ride parts and collect the incomplete ones
        for (int connIndex = 0; connIndex < connection.getPartCount(); connIndex++) {
            ConSection part = connection.getPartAt(connIndex);
            if (part instanceof MultiConnection) {
                rideCount++;
                if (!isAutoSubConfig) {
                    subConnectionIndices.add(connIndex);
                }
                if (!connection.getPartAt(connIndex).isComplete()) {
                    unsupportedConnections.add((MultiConnection) connection.getPartAt(connIndex));
                }
            }
        }
        // Resets the flag before deciding, so a previous disabled state does not carry over to a
        // new connection.
        subscriptionDisabled = false;
        // When per-section subscription is off but the trip has rides and a token, the state is
        // left enabled with no message.
        if ((!AppConfig.getInstance().isConsectionSubscriptionEnabled()) && rideCount > 0 && connectionToken != null) {
            return;
        }
        if (AppConfig.getInstance().isPushFlagSet(1) || AppConfig.getInstance().isPushFlagSet(2)) {
            // Subscription is disabled when every ride is incomplete and push is not hidden for
            // individual-only trips, or when there is no token at all. A trip without rides has
            // rideCount 0 and an empty incomplete list, so it counts as all incomplete here.
            if ((!isPushHidden() && rideCount == unsupportedConnections.size()) || connectionToken == null) {
                subscriptionDisabled = true;
                showSubscriptionMessage(v, v.getContext().getString(R.string.haf_connection_subscription_disabled), de.talnolor.android.R.drawable.haf_subscription_disabled);
                quickActionView.setPushButtonUnavailable(true);
                return;
            }
        }
        if (!unsupportedConnections.isEmpty()) {
            // Only a mix of rides reaches this block: at least one ride is incomplete, but not all
            // of them, unless push is hidden.
            String trackNames = "";
            if (isAutoSubConfig) {
                String message;
                for (int i = 0; i < unsupportedConnections.size(); i++) {
                    MultiConnection mc = unsupportedConnections.get(i);
                    String direction = mc.getDirection();
                    String verbose = !TextUtils.isEmpty(direction) ? " " + getContext().getString(R.string.haf_title_stationlist_direction) + " " + direction : "";
                    message = mc.getId() + verbose + ", ";
                    trackNames = trackNames + message;
                }
                // Drops the trailing ", " separator, for example "RE 5, S 1, " becomes "RE 5, S
                // 1"; an empty string is left as it is.
                if (trackNames.length() >= 2) {
                    trackNames = (String) trackNames.subSequence(0, trackNames.length() - 2);
                }
                message = getContext().getString(de.talnolor.android.R.string.haf_connection_subscription_sub_negative, trackNames);
                showSubscriptionMessage(v, message, de.talnolor.android.R.drawable.haf_subscription);
            } else {
                for (int i = 0; i < subConnectionIndices.size(); i++) {
                    ConSection part = connection.getPartAt(subConnectionIndices.get(i));
                    if (part instanceof MultiConnection && part.isComplete()) {
                        trackNames += part.getId() + ", ";
                    }
                }
                if (trackNames.length() >= 2) {
                    trackNames = (String) trackNames.subSequence(0, trackNames.length() - 2);
                }
                String message = v.getContext().getString(de.talnolor.android.R.string.haf_connection_subscription_sub, trackNames);
                showSubscriptionMessage(v, message, de.talnolor.android.R.drawable.haf_subscription);
            }
            // The same text is kept for confirmation dialogs and for the subscription's track, so
            // those show exactly the rides named in the message.
            subscriptionText = trackNames;
        }
    }

    private boolean isPushHidden() {
        // Hides push only when the option is on and the trip has no public transport at all (walk,
        // bike or car only).
        return AppConfig.getInstance().getBooleanOption("PUSH_HIDE_FOR_IV_CONNECTIONS", false) && isIndividualOnly();
    }

    private boolean isIndividualOnly() {
        return (connection.getGisType() == TalnolorDataTypes.ConnectionGisType.WALKONLY || connection.getGisType() == TalnolorDataTypes.ConnectionGisType.BIKEONLY
                || connection.getGisType() == TalnolorDataTypes.ConnectionGisType.CARONLY);
    }

    private void showSubscriptionMessage(View v, String text, int iconId) {
        // Inflating a ViewStub replaces it in the hierarchy, so the message view is created on the
        // first call; later calls depend on whether the stub id can still be found.
        ViewStub viewStub = v.findViewById(R.id.stub_subscription_state_message);
        if (viewStub != null) {
            View subMessageView = viewStub.inflate();
            ImageView icon = subMessageView.findViewById(R.id.attribute_icon);
            icon.setImageResource(iconId);
            TextView textInfo = subMessageView.findViewById(R.id.attribute_text);
            textInfo.setText(text);
        }
    }

    final void updateHeader() {
        // The indicator is visible only with a result list and the swipe header enabled; without a
        // list it stays INVISIBLE so it still takes up space.
        if (pagerIndicator != null && AppConfig.getInstance().isDetailsSwipeHeaderEnabled()) {
            pagerIndicator.setVisibility(connections != null ? View.VISIBLE : View.INVISIBLE);
        } else {
            ViewHelper.setVisibleOrGone(pagerIndicator, false);
        }

        // The single header view is used when there is no list to swipe through, the swipe header
        // is off, or the fragment is embedded; the pager is hidden in that case.
        if (connections == null || !AppConfig.getInstance().isDetailsSwipeHeaderEnabled() || embedded) {
            if (headerPager != null) {
                headerPager.setVisibility(View.GONE);
            }
            if (connectionHeader != null) {
                connectionHeader.setConnection(connectionToken, connection, -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
                connectionHeader.setVisibility(View.VISIBLE);
            }
        } else {
            // The pager adapter is created once and then only given the current list, so page
            // change listeners and the indicator keep working with the same adapter.
            if (infoboxPagerAdapter == null) {
                infoboxPagerAdapter = new ConnectionDetailsPagerAdapter(talnolorContext);
                if (headerPager != null) {
                    headerPager.setAdapter(infoboxPagerAdapter);
                }
            }
            infoboxPagerAdapter.setConnections(connections);
            infoboxPagerAdapter.notifyDataSetChanged();

            // Finds the current connection by identity; if it is not in the list, the position
            // stays 0. A later match overwrites an earlier one.
            int position = 0;
            for (int i = 0; i < connections.getCount(); i++) {
                if (connection == connections.getConnectionAt(i)) {
                    position = i;
                }
            }
            // With earlier results available and scroll enabled, page 0 serves as a "load earlier"
            // page, so every real connection moves one page to the right.
            if (connections.hasEarlier() && AppConfig.getInstance().isDetailsSwipeHeaderScrollEnabled()) {
                position += 1;
            }

            // Example: 5 connections, current at index 2, an earlier page present: position
            // becomes 3 and opposite = (5 - 1) - 3 = 1, which is the page used in right-to-left
            // order.
            int opposite = (connections.getCount() - 1) - position;

            if (headerPager != null) {
                headerPager.setCurrentItem(!reversedOrder ? position : opposite);
                // This adds a new page change listener on each updateHeader call; onDestroyView
                // clears all of them.
                headerPager.addOnPageChangeListener(new HeaderPageChangeListener());
                headerPager.setVisibility(View.VISIBLE);
            }

            if (pagerIndicator != null) {
                pagerIndicator.setVisibility(View.VISIBLE);
                pagerIndicator.setViewPager(headerPager);
            }

            if (connectionHeader != null) {
                connectionHeader.setVisibility(View.INVISIBLE);
                connectionHeader.setConnection(connectionToken, connection, -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);
                // The header view is laid out invisibly once so it gets the pager's page size, and
                // then it is removed from layout; the listener removes itself so this happens only
                // on the first layout pass.
                connectionHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            connectionHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            connectionHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        int pagerWidth = headerPager.getWidth() - headerPager.getPaddingStart() - headerPager.getPaddingEnd();
                        int pagerHeight = headerPager.getHeight() - headerPager.getPaddingTop() - headerPager.getPaddingBottom();
                        // The header gets a 7.5% side inset: with a pager 400 px wide,
                        // headerPadding is 30, and the header is measured at exactly 340 px wide,
                        // with the pager's height as an unspecified limit.
                        int headerPadding = (int) (pagerWidth * .075F);

                        connectionHeader.layout(headerPadding, 0, pagerWidth - headerPadding, pagerHeight);
                        connectionHeader.measure(View.MeasureSpec.makeMeasureSpec(pagerWidth - headerPadding * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pagerHeight, View.MeasureSpec.UNSPECIFIED));
                        connectionHeader.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each bind replaces the old navigation listener, so a repeated onStart does not leave two
        // listeners registered with the manager.
        NavigationManagerProvider.bind(this, navigationManager -> {
            if (navigationListener != null) {
                navigationListener.detach();
            }
            navigationListener = new NavigationStateListener();
            navigationListener.attach(navigationManager);
            quickActions.setNavigateListener(new NavigateClickListener(navigationManager));
        });
        // Re-enables the map menu entry that onMapPressed disables before it opens the navigation
        // map.
        mapMenuAction.setEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (navigationListener != null) {
            navigationListener.detach();
        }
        navigationListener = null;
    }

    @Override
    public void onShow() {
        super.onShow();

        Tracking.trackScreen(getActivity(), "tripplanner-details");
        ReviewManager.getInstance(getContext()).recordEvent(3);

        updateDetails();
        connectionAdapter.refresh();

        // The matching unregister calls are in clearResumed and onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(wearReceiver, new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        if (connection == null) {
            return false;
        }
        showMapForConnection(connection, mapScreen);
        return true;
    }

    /**
     * Draws the map only when AppUtils.sDebugMode is set; otherwise the call returns at once, even
     * though handleMapScreen has already reported the map as handled.
     */
    private void showMapForConnection(final FullConnection connection, final BasicMapScreen mapScreen) {
        if (!AppUtils.sDebugMode) {
            return;
        }
        runOnUiThread(new UpdateMapRunnable(this, mapScreen, connection));
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        // Removes this screen's route overlay from the new map and clears its selected point
        // before the base class takes the map over.
        if (routeOverlay != null) {
            mapScreen.removeMapObject(routeOverlay);
        }
        mapScreen.setSelectedCoordinate((GeoPoint) null);
        super.setMapScreen(mapScreen);
    }

    @Override
    public void clearResumed() {
        connectionAdapter.clear();
        super.clearResumed();
        // Stops reacting to UI-update broadcasts while the screen is not resumed; onShow registers
        // the receiver again.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wearReceiver);
        mapVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener removal here covers the case where the view was never created or was already
        // torn down; onDestroyView removes it too, and removing it twice must not be harmful for
        // this request type.
        if (connectionRequest != null && connectionRequestListener != null) {
            connectionRequest.removeListener(connectionRequestListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears every listener set in onCreateView and onStart, so the kept root view and its
        // children hold no callbacks into this fragment between view recreations.
        if (quickActions != null) {
            quickActions.setPushListener(null);
            quickActions.setExportListener(null);
            quickActions.setCalendarListener(null);
            quickActions.setMapListener(null);
            quickActions.setNavigateListener(null);
            quickActions.setSaveListener(null);
            quickActions.setTicketListener(null);
            quickActions.setWearListener(null);
            quickActions.setExtContentTariffsListener(null);
        }
        if (connectionAdapter != null) {
            connectionAdapter.setOnConnectionSelectedListener(null);
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (connectionList != null) {
            connectionList.setOnItemClickListener(null);
        }
		if (lowerMessageList != null) {
			lowerMessageList.setOnItemClickListener(null);
		}
		if (upperMessageList != null) {
			upperMessageList.setOnItemClickListener(null);
		}
        if (hoodButton != null) {
            hoodButton.setOnClickListener(null);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wearReceiver);
        // headerPager is dereferenced without a null check, so the layout must contain the pager.
        headerPager.clearOnPageChangeListeners();
        if (pagerIndicator != null) {
            pagerIndicator.setViewPager(null);
        }

        if (connectionRequest != null && connectionRequestListener != null) {
            connectionRequest.removeListener(connectionRequestListener);
        }
    }

    @Override
    public boolean isBackEnabled() {
        // While the map is shown inline, back handling goes to the map first.
        if (mapShown && mapScreen != null) {
            return mapScreen.isBackEnabled();
        }
        return super.isBackEnabled();
    }

    final void updateDetails() {
        // Detail updates are posted to the UI thread, because callers include broadcast receivers,
        // navigation events and request callbacks.
        runOnUiThread(new UpdateDetailsRunnable(this));
    }

    TalnolorDateTime getArrivalDateTime() {
        Part lastPart = connection.getLastPart();
        // Builds the arrival time from the start day and the last part's minute value; isExpired
        // computes its end time the same way.
        return new TalnolorDateTime(connection.getStart().getDayNumber(), lastPart.getMinutesDelay());
    }

    /**
     * A connection counts as expired once its end plus a grace period lies in the past. With the
     * default of 120 minutes and an end at minute 600, it is expired once the current minute value
     * is past 720.
     */
    private boolean isExpired(FullConnection conn) {
        TalnolorDateTime connEndDatetime = new TalnolorDateTime(conn.getStart().getDayNumber(), conn.getLastPart().getMinutesDelay());

        TalnolorDateTime actualDatetime = new TalnolorDateTime();
        final int MINUTES_AFTER_TERMINATION = MainConfig.getInstance().getIntOption("CONNECTION_EXPIRATION_TIME", 120);

        return (connEndDatetime.getMinutes() + MINUTES_AFTER_TERMINATION) < actualDatetime.getMinutes();
    }

    final boolean hasSubscriptionOrReminder() {
        // Either a stored push subscription or a reminder alert for the trip counts; the push
        // button shows this combined state.
        boolean hasConnSubscription = (SubscriptionStore.findSubscriptionId(getContext(), connection) != null);
        boolean hasReminder = AlertManager.getInstance(getContext()).hasAlertForTrip(connection);
        return hasConnSubscription || hasReminder;
    }

    boolean isNavigationAvailable(NavigationManager manager) {
        // Navigation is "available" only when background navigation is configured, the connection
        // is in the history, and the manager already runs a navigation.
        return AppConfig.getInstance().isBackgroundNavigation()
                && ConnectionHistory.getInstance().getEntry(connection) != null
                && manager.isStarted();
    }

    /**
     * While refreshing, all tariff areas are hidden and only the spinner shows. Afterwards the
     * choice is: an openable primary content wins the button; otherwise tariff categories fill the
     * infobox; the travel overview appears only when there are no tariff categories. Example: no
     * openable content and 2 categories shows the infobox, but neither the button nor the
     * overview.
     */
    private void updateTariffs(boolean refreshing) {
        if (refreshing) {
            updateExternalContentButton(null, false);
            updateTariffInfobox(false);
            updateOverviewTariff(false);
            ViewHelper.setVisibleOrGone(tariffProgress, true);
        } else {
            ConnectionContext extContentButton = tariffs.getPrimaryData();
            boolean tariffInfoboxEnabled = tariffList.size() > 0;
            boolean extContentButtonEnabled = (extContentButton != null) && TariffResolver.isOpenableType(extContentButton.getContentType());
            boolean showTariffInfobox = !extContentButtonEnabled && tariffInfoboxEnabled;
            boolean showTravelOverview = !tariffInfoboxEnabled;

            updateExternalContentButton(extContentButton, extContentButtonEnabled);
            updateTariffInfobox(showTariffInfobox);
            updateOverviewTariff(showTravelOverview);
            ViewHelper.setVisibleOrGone(tariffProgress, false);
        }
    }

    private void updateExternalContentButton(final ConnectionContext data, boolean enabled) {
        boolean isStickyButton = AppConfig.getInstance().isTariffExternalContentButtonSticky();
        Button button = rootView.findViewById(
                isStickyButton ? R.id.button_external_content_sticky : R.id.button_external_content);
        stickyContentContainer = rootView.findViewById(R.id.button_external_content_sticky_container);

        // Both the chosen button and the sticky container must exist, even when the inline button
        // is used, or the call returns before any visibility changes.
        if (button == null || stickyContentContainer == null) {
            return;
        }

        // Recorded so that showMap and showList know whether the sticky container takes part in
        // their fade animations.
        stickyExternalContent = isStickyButton && enabled;

        if (!enabled) {
            ViewHelper.setVisibleOrGone(isStickyButton ? stickyContentContainer : button, false);
        } else {
            button.setText(data.getText());
            ViewHelper.setVisibleOrGone(isStickyButton ? stickyContentContainer : button, true);
            // The click handler captures this content object; a later update with new content
            // installs a new handler.
            button.setOnClickListener(v -> onExternalContentClicked(data, v));
        }
    }

    private void onExternalContentClicked(final ConnectionContext data, View v) {
        // Attaches the current connection and token to the content object right before opening, so
        // the tariff sees the connection shown at click time.
        data.setConnection(connection, connectionToken);
        TariffResolver.openTariff(requireContext(), data, getViewNavigator(), talnolorContext, "tariffcontent-pressed");
    }

    private void updateTariffInfobox(boolean show) {
        RecyclerView recyclerView = rootView.findViewById(R.id.list_tariff_infobox_groups);
        if (recyclerView != null) {
            if (show) {
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter and selection handler are created on each call, bound to the
                // current connection and token.
                TariffOverviewAdapter adapter = new TariffOverviewAdapter(getContext(), new TariffSelectionHandler(talnolorContext, getViewNavigator(), connection, connectionToken));
                adapter.setData(tariffList, connection.getTripData().getLegs());
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void updateOverviewTariff(boolean show) {
        RecyclerView recyclerView = rootView.findViewById(R.id.list_overview_tariff);
        MainConfig.TariffListMode listMode = MainConfig.getInstance().getDetailsTariffListMode();
        if (recyclerView != null) {
            // The overview list needs three things: the caller allows it, the tariffs want it in
            // the overview, and the configured list mode is not OFF.
            if (show && tariffs.isShowInOverview() && listMode != MainConfig.TariffListMode.OFF) {
                recyclerView.setVisibility(View.VISIBLE);

                if (MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE) {
                    // In the simple layout, the list background is made transparent.
                    recyclerView.setBackgroundColor(getContext().getResources().getColor(de.talnolor.android.R.color.haf_transparent));
                }

                overviewTariffAdapter = TariffListFactory.createListAdapter((TalnolorApp) talnolorContext, tariffs, false, null, listMode);
                recyclerView.setAdapter(overviewTariffAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
        Button button = rootView.findViewById(R.id.button_show_tariff_list);
        if (button != null) {
            // The tariff-list button follows the same rules as the overview but checks the
            // quick-action flag; its clicks are tracked without a type.
            if (show && tariffs.isShowQuickAction() && listMode != MainConfig.TariffListMode.OFF) {
                button.setOnClickListener(new TicketClickListener("tariff-overview-pressed", null));
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    void loadWeather(Place dest, Date newdate) {

        // With destination weather turned off, the container is hidden and no loading starts.
        if (!AppConfig.getInstance().isDetailsDestinationWeatherShown()) {
            if (weatherContainer != null) {
                weatherContainer.setVisibility(View.GONE);
            }
            return;
        }
        // hide all weather views until the data has been loaded
        if (weatherContainer != null) {
            weatherContainer.setVisibility(View.GONE);
        }
        if (temperatureText != null) {
            temperatureText.setVisibility(View.GONE);
        }
        if (humidityText != null) {
            humidityText.setVisibility(View.GONE);
        }
        if (windSpeedText != null) {
            windSpeedText.setVisibility(View.GONE);
        }
        if (cloudinessText != null) {
            cloudinessText.setVisibility(View.GONE);
        }
        if (fogText != null) {
            fogText.setVisibility(View.GONE);
        }

        GeoPoint gp = new GeoPoint(dest);

        // Coordinates are stored in micro-degrees, so dividing by 1E6 gives degrees, for example
        // 52520000 becomes 52.52.
        double latitude = ((double) gp.getLatitudeE6() * 1d) / 1E6;
        double longitude = ((double) gp.getLongitudeE6() * 1d) / 1E6;
        // The weather is fetched on a separate thread for the given place and date; filling in the
        // labels is left to that thread via setLabelText.
        new WeatherThread(this, latitude, longitude, newdate).start();
    }

    // general method to fill view elements with short info and unit
    void setLabelText(TextView textfield, int head, String shortinfo, String unit) {
        // A null value leaves the field hidden. With a label "L", value "12" and unit "°C", the
        // text becomes "L: 12°C", and the whole weather container becomes visible.
        if (textfield != null && shortinfo != null) {
            String longinfo = this.getContext().getResources().getString(head);

            weatherContainer.setVisibility(View.VISIBLE);
            textfield.setVisibility(View.VISIBLE);
            textfield.setText(longinfo + ": " + shortinfo + unit);
        }
    }

    /**
     * Always moves to the next full hour, even from an exact hour: 14:20:35 becomes 15:00:00, and
     * 14:00:00 also becomes 15:00:00.
     */
    static Date roundUpToHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.add(Calendar.HOUR_OF_DAY, 1);
        return cal.getTime();
    }

    final void updateOfflineHint() {
        TextView textOffline = offlineText;

        if (textOffline == null) {
            return;
        }

        boolean hybridOffline = isHybridOffline();
        // The hint is shown for hybrid offline results, or for a stored connection whose time is
        // known; the text is formatted from timestamp.
        boolean hasVisibleHint = hybridOffline || (HistoryManager.hasRecent(connection) && timestamp != null);

        textOffline.setVisibility(hasVisibleHint ? View.VISIBLE : View.GONE);

        if (hasVisibleHint) {
            textOffline.setText(DisplayFormatter.formatOfflineHint(getContext(), timestamp));
        }
    }

    private boolean isHybridOffline() {
        // Hybrid offline means the search method is HYBRID and the list reports more results.
        return AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.HYBRID && connections != null
                && connections.hasMore();
    }

    final boolean isSaveAvailable() {
        // Refresh and save from the detail screen are not offered for hybrid offline results.
        return AppConfig.getInstance().isRefreshDetailScreenEnabled() && !isHybridOffline();
    }

    @Override
    public final FullConnection getData() {
        return connection;
    }

    /**
     * Replaces the displayed connection and brings every part of the screen along: tariffs first,
     * then the section, header and footer adapters, then the details, and the map is cleared last.
     * The callback runs after all of this, so it sees the updated state.
     */
    public final void setConnection(FullConnection connection) {
        this.connection = connection;

        refreshTariffs();
        connectionAdapter.setConnection(connection);
        connectionAdapter.notifyChanged();
        headerAdapter.setData(connection);
        headerAdapter.notifyChanged();
        footerAdapter.setData(connection);
        footerAdapter.notifyChanged();
        updateDetails();
        talnolorContext.getMapController().clear();

        if (connectionChangedCallback != null) {
            connectionChangedCallback.onConnectionChanged(this.connection);
        }
    }

    private void refreshTariffs() {
        // Cancelled connections, and any mode other than updating tariffs on the details screen,
        // use the tariff data the connection already has.
        if (connection.isCancelled() || AppConfig.getInstance().getTariffRefreshMode() != MainConfig.TariffRefreshMode.CON_DETAILS) {
            loadTariffs();
        } else {
            // Hides the tariff areas and shows the spinner before starting the update; the
            // previous task is cancelled so an older result cannot overwrite a newer one.
            updateTariffs(true);
            if (tariffUpdateTask != null) {
                tariffUpdateTask.cancel(true);
            }
            tariffUpdateTask = new TariffUpdateTask(this, requireContext(), this::onTariffUpdated);
            tariffUpdateTask.execute(connection);
        }
    }

    /**
     * Tariffs are rebuilt from the connection's trip data whether the update succeeded or not; on
     * failure the old data is shown again.
     */
    private void onTariffUpdated(boolean success) {
        loadTariffs();
    }

    private void loadTariffs() {
        final Context context = getContext();
        // Returns when the fragment is no longer attached, because the builders need a context;
        // the task field is then kept as it is.
        if (context == null) {
            return;
        }

        tariffUpdateTask = null;
        tariffList = new TariffBuilder().buildTariffCategories(context, getViewNavigator(), connection.getTripData(), connection);
        tariffs = new TariffBuilder().buildOverview(context, getViewNavigator(), connection.getTripData(), true, connection.getSubtitle());
        updateTariffs(false);
    }

    /**
     * Cancels a running tariff update first, because the reload will replace the connection. The
     * result arrives through ConnectionRequestListener.onSearchResult; without a request there is
     * nothing to load, so only the pull-to-refresh spinner is stopped.
     */
    public void reloadConnection() {
        if (tariffUpdateTask != null) {
            tariffUpdateTask.cancel(true);
        }
        tariffUpdateTask = null;
        if (connectionRequest != null) {
            showProgress(true);
            connectionRequest.loadConnections(connection);

        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void showProgress(final boolean show) {
        runOnUiThread(new SetRefreshingRunnable(this, show));
    }

    private void showErrorMessage(String message) {
        // Every error ends the loading state; the toast appears only while the fragment is
        // visible.
        showProgress(false);
        if (isVisible()) {
            ViewHelper.showToast(getContext(), message, false);
        }
    }

    private BasicMapScreen createMapScreen(ConSection partConnection) {
        // A new map screen is needed when none exists yet or a single section is requested;
        // otherwise the inline map screen is reused as it is.
        boolean createMapLoader = mapScreen == null || partConnection != null;

        // Choice of screen: reuse the existing one; or use the swipeable navigation map for the
        // whole trip when that option is on; otherwise use a plain map screen. Requests for a
        // single section always get a plain map.
        BasicMapScreen mapScreen = !createMapLoader ? this.mapScreen
                : AppConfig.getInstance().getBooleanOption("DETAILS_MAP_SWIPE_ENABLED", false) && partConnection == null
                ? new NavigationMapScreen(talnolorContext, this, connection)
                : new BasicMapScreen(talnolorContext, this);

        if (createMapLoader) {
            currentOverlay = (AbstractMapLoader) mapScreen.showTrip(connection);
            // For the whole trip the trip overlay is shown as the map object; for a section the
            // camera moves to the bounds of that section's points.
            if (partConnection == null) {
                mapScreen.showMapObject(currentOverlay);
            } else {
                mapScreen.animateToBounds(new MapOptions()
                        .setTrafficEnabled(false)
                        .setPolygons(getMapPoints(partConnection)));
            }
        }
        mapScreen.setTitle(getTitle());

        return mapScreen;
    }

    private void showMap(final boolean animate) {

        // Recreated on each call because createMapScreen(null) reuses an existing screen; the map
        // replaces the detail container through a child transaction.
        mapScreen = createMapScreen(null);
        addChild(mapScreen);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(de.talnolor.android.R.anim.haf_fade_in, de.talnolor.android.R.anim.haf_fade_out);
        }
        transaction.replace(R.id.fragment_connection_detail, mapScreen).commit();

        // With animation, the content is hidden when the fade ends, by ListHideAnimationListener,
        // which also sets mapShown; without animation it is hidden at once.
        if (contentContainer != null) {
            if (animate) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), de.talnolor.android.R.anim.haf_fade_out);
                anim.setAnimationListener(new ListHideAnimationListener(contentContainer));
                contentContainer.startAnimation(anim);
            } else {
                contentContainer.setVisibility(View.GONE);
            }

            if (stickyExternalContent && stickyContentContainer != null) {
                if (animate) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), de.talnolor.android.R.anim.haf_fade_out);
                    anim.setAnimationListener(new AnimationVisibilityListener(false));
                    stickyContentContainer.startAnimation(anim);
                } else {
                    ViewHelper.setVisibleOrGone(stickyContentContainer, false);
                }
            }
        }

        // Tells the view state listener whether back is enabled, based on the map screen now in
        // front.
        talnolorContext.getViewStateListener().setVisible(mapScreen.isBackEnabled());
        mapVisible = animate;

        Tracking.trackScreen(getActivity(), "map", new Tracking.Param("type", "tripdetails"));
    }

    private void showList() {
        if (mapVisible) {
            return;
        }

        // The map screen is removed both as a child screen and from the child fragment manager;
        // the transaction uses mapScreen without a null check.
        if (mapScreen != null) {
            removeChild(mapScreen);
        }

        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(de.talnolor.android.R.anim.haf_fade_in, de.talnolor.android.R.anim.haf_fade_out)
                .remove(mapScreen)
                .commit();

        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), de.talnolor.android.R.anim.haf_fade_in);
            // When the fade-in ends, MapHideAnimationListener resets mapShown and switches the
            // menu back to the map entry.
            anim.setAnimationListener(new MapHideAnimationListener());
            contentContainer.startAnimation(anim);

            if (stickyExternalContent && stickyContentContainer != null) {
                Animation stickyAnim = AnimationUtils.loadAnimation(getContext(), de.talnolor.android.R.anim.haf_fade_in);
                stickyAnim.setAnimationListener(new AnimationVisibilityListener(true));
                stickyContentContainer.startAnimation(stickyAnim);
            }
        }

        talnolorContext.getViewStateListener().setVisible(isBackEnabled());
        mapVisible = true;
    }

    /**
     * A single section's map opens as its own screen through the navigator instead of replacing
     * the content in place.
     */
    private void showMapAt(ConSection part) {
        BasicMapScreen mapScreen = createMapScreen(part);
        talnolorContext.getNavigator().replaceAt(mapScreen, this, 7);
    }

    private GeoPoint[] getMapPoints(ConSection part) {
        // Points run from the section's start, through all trip shape points if there are any, to
        // its end, so the map bounds cover the whole section.
        List<GeoPoint> points = new ArrayList<>();
        points.add(part.getFrom().getOrigin().getCoordinates());
        if (part.getTrip() != null) {
            points.addAll(part.getTrip().getAllPoints());
        }
        points.add(part.getTo().getOrigin().getCoordinates());
        return points.toArray(new GeoPoint[points.size()]);
    }

    /**
     * Prefers the part's minute value, then its duration; a value of -1 or below means "not set".
     * If neither is set, the result is null when the "request now" option is on (meaning "now" for
     * the board), or the current time otherwise.
     */
    private TalnolorDateTime getSearchTime(Part part) {
        int min;
        if (part.getMinutesDelay() > -1) {
            min = part.getMinutesDelay();
        } else if (part.getDuration() > -1) {
            min = part.getDuration();
        } else if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
            return null;
        } else {
            return new TalnolorDateTime();
        }
        return new TalnolorDateTime(connection.getStart().getDayNumber(), min);
    }

    private void shareConnection() {
        ShareDialog dialog = new ShareDialog(getContext(), connection);
        dialog.show();
    }

    public void setConnectionListener(ConnectionChangedCallback listener) {
        connectionChangedCallback = listener;
    }

    private void onMapPressed() {
        // Does nothing while the mapVisible flag is set.
        if (mapVisible) {
            return;
        }
        Tracking.trackEvent("map-pressed");
        // While navigation is running, the navigation map opens as its own screen and the map
        // entry is disabled until onStart enables it again.
        if (navigateEnabled) {
            mapMenuAction.setEnabled(false);
            talnolorContext.getNavigator().replaceAt(new NavigationMapScreen(talnolorContext, this), this, 7);
        } else {
            showMap(true);
        }
    }

    private void updateMenuVisibility() {
        // Without the inline map, the map entry appears only when the map menu command is
        // configured, and the list entry is hidden; with the map shown, only the list entry
        // appears. Neither appears when AppUtils.sDebugMode is set.
        if (!mapShown) {
            mapMenuAction.setVisible(AppConfig.getInstance().getBooleanOption("DETAILS_MAP_COMMAND", false) && !AppUtils.sDebugMode);
            listMenuAction.setVisible(false);
        } else {
            listMenuAction.setVisible(!AppUtils.sDebugMode);
            mapMenuAction.setVisible(false);
        }
    }

    /**
     * Finds, in the current connection, the ride whose start has the same origin sub-index and the
     * same duration as the given one; the first match wins, and null comes back when none matches.
     */
    private MultiConnection findMatchingRequest(MultiConnection start) {
        Part startPart = start.getFrom();
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (!(connection.getPartAt(i) instanceof MultiConnection)) {
                continue;
            }
            MultiConnection part = (MultiConnection) connection.getPartAt(i);
            if (part.getFrom().getOrigin().getSubIndex() == startPart.getOrigin().getSubIndex()
                    && part.getFrom().getDuration() == startPart.getDuration()) {
                return part;
            }
        }
        return null;
    }

    private class TariffBarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Uses the secondary tariff content, which the tariff bar quick action shows only when
            // isExtContentTariffsVisible found it non-null.
            ConnectionContext data = tariffs.getSecondaryData();
            data.setConnection(connection, connectionToken);
            TariffResolver.openTariff(getContext(), data, getViewNavigator(), talnolorContext, "tariffcontent-bar-pressed");
        }
    }

    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDetails();
        }
    }

    /**
     * Keeps the navigate button and navigateEnabled in step with the navigation manager; attach
     * must run before detach, since detach uses the manager stored by attach.
     */
    class NavigationStateListener implements NavigationEventListener {

        private NavigationManager navigationManager;

        public void attach(NavigationManager manager) {
            this.navigationManager = manager;
            // Registers with the manager and syncs the button at once, so the state is right
            // without waiting for an event.
            manager.addListener(this);
            updateNavigateButton();
        }

        public void detach() {
            navigationManager.removeListener(this);
        }

        @Override
        public void onProgressChanged(int progress, int status) {
        }

        @Override
        public boolean onEvent(NavigationEvent event) {
            switch (event) {
                // A connection update also refreshes the push button state and then falls through
                // to the navigate button update shared with start and stop.
                case CONNECTION_UPDATED:
                    quickActions.setPushButtonState(hasSubscriptionOrReminder());
                case NAVIGATION_STARTED:
                case NAVIGATION_STOPPED:
                    updateNavigateButton();
                    break;
                default:
                    break;
            }
            // Reports every event as handled, including those it ignores.
            return true;
        }

        private void updateNavigateButton() {
            boolean active = isNavigationAvailable(navigationManager);
            quickActions.setNavigateButtonState(active);
            navigateEnabled = active;
        }
    }

    private class HeaderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Acts only when a page has settled, at an offset of 0 pixels. The first page (after the
         * shift for an earlier page) and the page after the last one are loading pages that ask
         * the request for more results; all others select that connection.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (connections == null) {
                return;
            }
            if (positionOffsetPixels != 0) {
                return;
            }

            // Undoes the one-page shift that updateHeader applied for the leading "earlier" page.
            if (connections.hasEarlier() && AppConfig.getInstance().isDetailsSwipeHeaderScrollEnabled()) {
                position -= 1;
            }

            // Page -1 is the leading loading page: in left-to-right order it loads earlier results
            // by scrolling up, and in right-to-left order the sides swap.
            if (position == -1) {
                if (connectionRequest != null) {
                    showProgress(true);
                    if (reversedOrder) {
                        connectionRequest.requestScrollDown();
                    } else {
                        connectionRequest.requestScrollUp();
                    }
                }
            } else if (position == connections.getCount()) {
                if (connectionRequest != null) {
                    showProgress(true);
                    if (reversedOrder) {
                        connectionRequest.requestScrollUp();
                    } else {
                        connectionRequest.requestScrollDown();
                    }
                }
            } else {
                // Example: 5 connections, right-to-left, page 1 gives positionOpposite 3, so
                // connection index 3 is selected.
                int positionOpposite = (connections.getCount() - 1) - position;
                if (connection != connections.getConnectionAt(reversedOrder ? positionOpposite : position)) {
                    setConnection(connections.getConnectionAt(reversedOrder ? positionOpposite : position));
                    // An inline map follows the swipe: the old trip overlay is replaced with the
                    // new connection's trip, and a navigation map screen also gets the new
                    // connection.
                    if (mapScreen != null) {
                        if (currentOverlay != null) {
                            mapScreen.removeMapObject(currentOverlay);
                        }
                        currentOverlay = (AbstractMapLoader) mapScreen.showTrip(connection);
                        if (mapScreen instanceof NavigationMapScreen) {
                            ((NavigationMapScreen) mapScreen).setConnection(connection);
                        }
                        mapScreen.showMapObject(currentOverlay);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int selectedPosition) {
        }
    }

    private class ListItemClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            // Dispatch follows the item type: a journey opens its details, an individual-transport
            // stop opens its map, and any other part opens the station board. Journeys and stops
            // are checked first because they are tested before the general Part case.
            Object data = connectionAdapter.getItemData(view);
            if (data instanceof MultiConnection) {
                handleRequest((MultiConnection) data);
            } else if (data instanceof IvGisStop) {
                openStationMap((IvGisStop) data);
            } else if (data instanceof Part) {
                handleLocation((Part) data);
            }
        }

        private void openStationMap(IvGisStop stop) {
            BasicMapScreen mapScreen = new BasicMapScreen(talnolorContext, ConnectionDetailFragment.this);
            mapScreen.showTrip(connection);
            // Zooms to the stop's own trip shape when it has points; otherwise it zooms to the
            // line between its start and end place.
            if (stop.getTrip() != null && !stop.getTrip().getAllPoints().isEmpty()) {
                GeoPoint[] points = stop.getTrip().getAllPoints().toArray(new GeoPoint[stop.getTrip().getAllPoints().size()]);
                mapScreen.animateToBounds(new MapOptions().setPolygons(points));
            } else {
                mapScreen.animateToBounds(new MapOptions().setPolygons(stop.getFrom().getOrigin().getCoordinates(), stop.getTo().getOrigin().getCoordinates()));
            }
            talnolorContext.getNavigator().replaceAt(mapScreen, ConnectionDetailFragment.this, 7);
        }

        private void handleRequest(MultiConnection request) {
            ConnectionDetailFragment.this.handleRequest(request);
        }

        private void handleLocation(Part part) {
            ConnectionDetailFragment.this.handleLocation(part);
        }
    }

    private class ConnectionItemClickListener implements BaseConnectionAdapter.ConnectionSelectedListener {
        @Override
        public void onConnectionSelected(ConSection connection) {
            // When AppUtils.sDebugMode is set, a stop is shown as a route on the tablet map host;
            // everything else opens a separate map screen for the selected section.
            if (AppUtils.sDebugMode && connection instanceof IvGisStop) {
                AbstractMapLoader overlay = MapLoaderFactory.createStationLoader(getContext(), (IvGisStop) connection, null);
                getTabletMapHost().setRoute(overlay, true);
            } else {
                showMapAt(connection);
            }
        }
    }

    private class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            reloadConnection();
        }
    }

    class ConnectionRequestListener extends NoOpConnectionListener {
        final ConnectionDetailFragment detailFragment = ConnectionDetailFragment.this;
        private ConnectionRequestListener() {
        }

        @Override
        public void onNetworkError(NetworkException e) {
            // Network errors, request errors and cancellation all go through showErrorMessage,
            // which also stops the loading state.
            showErrorMessage(ErrorMessages.getErrorMessage(getContext(), e));
        }

        @Override
        public void onError(RequestError error) {
            showErrorMessage(ErrorMessages.getErrorMessage(getContext(), error));
        }

        @Override
        public void onRequestCancelled() {
            showErrorMessage(getContext().getString(R.string.haf_search_cancelled));
        }

        /**
         * Any finished action ends the loading indicator, including scroll requests started by
         * header swipes.
         */
        @Override
        public void onActionDone(ConnectionAction action) {
            showProgress(false);
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList items) {
            // Scroll results move the header selection to the previous or next connection on the
            // UI thread; other actions are ignored here.
            switch (action) {
                case SCROLL_UP:
                    onScrollUp();
                    break;
                case SCROLL_DOWN:
                    onScrollDown();
                    break;
                default:
                    break;
            }
        }

        private void onScrollUp() {
            runOnUiThread(new SelectPreviousRunnable(this));
        }

        private void onScrollDown() {
            runOnUiThread(new SelectNextRunnable(this));
        }

        @Override
        public void onSearchResult(FullConnection connection, ConnectionList connections) {
            // The watch dashboard is synced with the reloaded connection before the UI update, but
            // only when pinning to a watch is available.
            if (isWearPinnable()) {
                WearDataSender.getInstance().syncDashboardConnection(connection, null);
            }
            runOnUiThread(new ConnectionLoadedRunnable(this, connections, connection));
            // Resumes a journey click that waited for this reload by looking up the same journey
            // in the newly loaded connection.
            if (pendingRequest != null) {
                handleRequest(findMatchingRequest(pendingRequest));
            }
        }
    }

    private class PushClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Tracking.trackEvent("push-pressed");

            // The new activation style offers a choice dialog; the old style toggles directly:
            // with no stored subscription it sets up an alert, otherwise it opens the
            // subscription's messages screen.
            if (AppConfig.getInstance().isNewPushActivationInDetails()) {
                showPushDialog();
            } else {
                String id = SubscriptionStore.findSubscriptionId(getContext(), connection);
                if (id == null) {
                    setConnectionAlert();
                } else {
                    deleteAlert();
                }
            }
        }
    }

    private void showPushDialog() {
        final AppConfig config = AppConfig.getInstance();

        // Two parallel vectors keep the shown labels and the matching string resource ids in the
        // same order, so the clicked index maps to an action.
        Vector<String> dialogOptions = new Vector<>();
        final Vector<Integer> dialogActions = new Vector<>();

        String subscriptionId = SubscriptionStore.findSubscriptionId(getContext(), connection);
        // Without a stored subscription the dialog offers setup entries; with one, it offers
        // delete, settings, commuter and message entries, and the message entry shows the
        // subscription's load in brackets.
        if (subscriptionId == null) {
            if (config.isPushFlagSet(1)) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_set_connection_alert));
                dialogActions.add(R.string.haf_pushdialog_set_connection_alert);
            }
            if (config.isPushFlagSet(1) && !config.isPushSingleOptionsHidden()) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_individual_alert_settings));
                dialogActions.add(R.string.haf_pushdialog_individual_alert_settings);
            }
            if (config.isPushBitTwoSet() && hasCommuterAlert()) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_set_commuter_alert));
                dialogActions.add(R.string.haf_pushdialog_set_commuter_alert);
            }

        } else {
            if (config.isPushFlagSet(1)) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_delete_connection_alert));
                dialogActions.add(R.string.haf_pushdialog_delete_connection_alert);
            }
            if (config.isPushFlagSet(1) && !config.isPushSingleOptionsHidden()) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_individual_alert_settings));
                dialogActions.add(R.string.haf_pushdialog_individual_alert_settings);
            }
            if (config.isPushBitTwoSet() && hasCommuterAlert()) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_set_commuter_alert));
                dialogActions.add(R.string.haf_pushdialog_set_commuter_alert);
            }
            if (config.isPushFlagSet(1) && !config.isPushSingleMessagesHidden()) {
                PushSubscription subscription = SubscriptionStore.loadSubscription(getContext(), subscriptionId);
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_show_messages) + " [" + subscription.getLoad() + "]");
                dialogActions.add(R.string.haf_pushdialog_show_messages);
            }
        }

        // Reminder entries are added in both cases: delete when the trip already has alerts, set
        // otherwise.
        if (config.isDetailsRemindersEnabled()) {
            if (AlertManager.getInstance(getContext()).hasAlertForTrip(connection)) {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_delete_reminders));
                dialogActions.add(R.string.haf_pushdialog_delete_reminders);
            } else {
                dialogOptions.add(getContext().getResources().getString(R.string.haf_pushdialog_set_change_reminder));
                dialogActions.add(R.string.haf_pushdialog_set_change_reminder);
            }
        }

        String[] options = new String[dialogOptions.size()];
        dialogOptions.copyInto(options);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.haf_pushdialog_title);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dispatches by resource id; the show-messages entry opens the messages screen
                // through deleteAlert, and the delete entry unregisters through
                // cancelPushProgress.
                int id = dialogActions.get(which);
                switch (id) {
                    case R.string.haf_pushdialog_set_connection_alert:
                        confirmSubscription();
                        break;
                    case R.string.haf_pushdialog_individual_alert_settings:
                        showSubscriptionDialog();
                        break;
                    case R.string.haf_pushdialog_show_messages:
                        deleteAlert();
                        break;
                    case R.string.haf_pushdialog_delete_connection_alert:
                        cancelPushProgress();
                        break;
                    case R.string.haf_pushdialog_set_commuter_alert:
                        startTariffAction();
                        break;
                    case R.string.haf_pushdialog_set_change_reminder:
                        setReminder();
                        break;
                    case R.string.haf_pushdialog_delete_reminders:
                        removeReminder();
                        break;
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    // true if the connection list contains this connection
    private boolean hasCommuterAlert() {
        return connections != null && connections.containsId(connections.getKey(connection));
    }

    final void setReminder() {
        // Three checks in order: a disabled subscription shows an explaining dialog, an expired
        // trip shows a toast, and only otherwise the reminder screen opens.
        if (subscriptionDisabled) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_reminder)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (isExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            getViewNavigator().replaceAt(new ReminderScreen(this, connection, connectionToken), this, 7);
        }
    }

    final void removeReminder() {
        // Records the removal, cancels every alert for this trip, and refreshes the details so the
        // push button state updates.
        TrackingNames.trackNotificationAlarm(4, ReminderSettings.ReminderType.CONNECTION_REMINDER);
        AlertManager.getInstance(getContext()).cancelAlertsForTrip(connection);
        this.updateDetails();
    }

    final void deleteAlert() {

        // Without a stored subscription id nothing happens; otherwise the push messages screen for
        // that subscription opens.
        String id = SubscriptionStore.findSubscriptionId(getContext(), connection);
        if (id == null) {
            return;
        }

        talnolorContext.getNavigator().replaceAt(new PushMessagesScreen(talnolorContext, this, id), this, 7);
    }

    final void setConnectionAlert() {
        // Same guards as setReminder, but each one returns before any subscription work.
        if (subscriptionDisabled) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        } else if (isExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
            return;
        }

        String subId = SubscriptionStore.findSubscriptionId(getContext(), connection);
        PushSubscription subscription;
        // An existing subscription is loaded and edited; a new one is created from the connection
        // and token, and if it cannot be built, an error shows and nothing opens.
        boolean newSubscription = subId == null;
        if (newSubscription) {    // alert does not exist yet
            subscription = PushSubscriptionFactory.createConnectionSubscription(getContext(), connection, connectionToken, true);
            if (subscription == null) {
                PushMessages.showMissingDataError(getContext(), false);
                return;
            }
        } else {
            subscription = SubscriptionStore.loadSubscription(getContext(), subId);
        }
        subscription.setTrack(subscriptionText);
        ScreenNavigator nav = getViewNavigator();
        // The navigator is captured now, so the completion callback can return to this screen even
        // if the fragment's own navigator lookup changes later.
        PushSubscribeFragment frg = new PushSubscribeFragment(talnolorContext, subscription, newSubscription, this,
                (PushSubscribeFragment f) -> onAlertSet(newSubscription, nav, f));
        nav.replaceAt(frg, this, 7);
    }

    private void onAlertSet(boolean created, ScreenNavigator navigator, PushSubscribeFragment f) {
        // The snackbar waits until this screen is resumed again, because the navigator first has
        // to bring it back to the front.
        runWhenResumed(() -> showSetupSnackbar(created));
        navigator.replaceWithTag(this, this, null, 9);
    }

    // shows a short snackbar confirming the created or edited alert
    private void showSetupSnackbar(boolean creation) {
        Snackbar.make(rootView,
                (creation) ? R.string.haf_push_setup_success : R.string.haf_push_edit_success,
                Snackbar.LENGTH_SHORT
        ).show();
    }

    final void startTariffAction() {
        if (subscriptionDisabled) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (isExpired(connection)) {
            Toast.makeText(getContext(), getString(R.string.haf_navigation_reminder_expiration_message), Toast.LENGTH_SHORT).show();
        } else {
            // The notification dialog opens only after the user has agreed to push messages,
            // through PushManager.
            PushManager.runIfUserHasAgreed(getContext(), ConnectionDetailFragment.this::showNotificationDialog);
        }
    }

    final void confirmSubscription() {
        // With a list of subscribable rides, the user confirms that list before the subscription
        // is sent; without it, the subscription is sent at once.
        if (subscriptionText != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(DisplayFormatter.formatSubscription(getContext(), subscriptionText))
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showPushProgress();
                        }
                    })
                    .setNegativeButton(R.string.haf_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            showPushProgress();
        }
    }

    final void showSubscriptionDialog() {
        if (subscriptionDisabled) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            if (subscriptionText != null) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.haf_pushdialog_set_connection_alert)
                        .setMessage(DisplayFormatter.formatSubscription(getContext(), subscriptionText))
                        .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showNotificationDialog();
                            }
                        })
                        .setNegativeButton(R.string.haf_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                showNotificationDialog();
            }
        }
    }

    final void showPushProgress() {
        // The transport is created per request, so cancelling the progress dialog cancels all
        // calls of this subscription only.
        final HttpTransport transport = HttpTransportFactory.create(getContext());
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                transport.cancelAll();
            }
        });
        // Builds the subscription before sending; a missing subscription shows an error and leaves
        // the dialog unshown and unsent.
        PushSubscription sub = PushSubscriptionFactory.createConnectionSubscription(getContext(), connection, connectionToken, true);

        if (sub == null) {
            PushMessages.showMissingDataError(getContext(), false);
            return;
        }

        PushSubscriptionTask task = new PushSubscriptionTask(getContext(), transport);
        // The callback gets the dialog and the subscription and takes over the further handling of
        // the result.
        task.send(sub, new PushSubscribeCallback(this, dialog, sub));
    }

    final void cancelPushProgress() {
        String id = SubscriptionStore.findSubscriptionId(getContext(), connection);
        if (id == null) {
            return;
        }

        HttpTransport transport = HttpTransportFactory.create(getContext());
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setOnCancelListener(new PushProgressCancelListener(this, transport));
        // Unregistering goes through reregister with the stored id; the callback receives the
        // dialog, and cancelling the dialog cancels the transport.
        PushSyncFactory.create(getContext(), transport).reregister(id, new DeleteSubscriptionCallback(this, dialog));
    }

    final void showNotificationDialog() {
        // The checksum identifies this connection within its result list; it is null when there is
        // no list.
        String checksum = connections == null ? null : connections.getKey(connection);

        final PushSubscription subscription = PushSubscriptionFactory.createSubscription(getContext(), connection, connectionToken, false, checksum);

        if (subscription == null) {
            PushMessages.showMissingDataError(getContext(), false);
            return;
        }

        ScreenNavigator nav = getViewNavigator();
        PushIntervalFragment fragment = new PushIntervalFragment(talnolorContext, subscription, true,
                this, (PushIntervalFragment instance) -> onNotificationCreated(nav, instance));
        // The interval screen opens through the shared navigator; when it finishes, the screen
        // returns here via the navigator captured in nav and shows a snackbar.
        talnolorContext.getNavigator().replaceAt(fragment, this, 7);
    }

    private void onNotificationCreated(ScreenNavigator nav, PushIntervalFragment pushFragment) {
        runWhenResumed(() -> showSaveSnackbar());
        nav.replaceWithTag(this, this, null, 9);
    }

    // shows a short snackbar confirming the created alert
    private void showSaveSnackbar() {
        Snackbar.make(rootView,
                R.string.haf_push_setup_success,
                Snackbar.LENGTH_SHORT
        ).show();
    }

    class NavigateClickListener implements View.OnClickListener {

        private final NavigationManager navigation;

        public NavigateClickListener(NavigationManager navigationManager) {
            navigation = navigationManager;
        }

        @Override
        public void onClick(View v) {
            Tracking.trackEvent("navigate-pressed");
            startNavigation(navigation, true);
        }
    }

    private void startNavigation(NavigationManager navigation, boolean hideListAndStartNav) {

        // Nothing happens for a connection that is already over.
        if (NavigationUtil.isConnectionOver(connection)) {
            return;
        }

        // Decision order: a running navigation of this connection just opens its map; another
        // running navigation asks to stop it first; a saved route is updated after push consent;
        // otherwise a new navigation starts.
        if (isNavigationAvailable(navigation)) {
            talnolorContext.getNavigator().replaceAt(new NavigationMapScreen(talnolorContext, this), this, 7);
        } else if (navigation.isStarted()) {
            NavigationUtil.showStopDialog(getContext(), true, new NavigationFinishedCallback(this, navigation, hideListAndStartNav));
        } else if (navigation.isRouteSaved(connection, connectionToken)) {
            PushManager.runIfUserHasAgreed(getContext(), new UpdateNavigationRunnable(this, navigation, hideListAndStartNav));
        } else {
            beginNavigation(navigation, hideListAndStartNav);
        }
    }

    final void beginNavigation(NavigationManager navigation, boolean hideListAndStartNav) {
        // Restarts navigation for this connection and token and marks the navigate button active
        // at once, without waiting for the manager event.
        navigation.restartNavigation(connection, connectionToken, this);
        quickActions.setNavigateButtonState(true);
        //  show Map for navigation
        if (hideListAndStartNav) {
            talnolorContext.getNavigator().replaceAt(new NavigationMapScreen(talnolorContext, this), this, 7);
        }
        Tracking.trackEvent("navigation-started");
    }

    final void setupPushNotification() {
        boolean activated = false;
        // becomes true as soon as a part is not an IvGisStop
        for (int i = 0; i < getData().getPartCount(); i++) {
            if (!activated && getData().getPartAt(i) instanceof IvGisStop) {
                activated = false;
            } else {
                activated = true;
            }
        }
        // Needs push support, a token and at least one section that is not an individual-transport
        // stop; a trip already subscribed under its any-day checksum is skipped.
        if (AppConfig.getInstance().isPushFlagSet(1) && connectionToken != null && activated) {
            if (SubscriptionStore.isSubscribed(getContext(), ConnectionUtils.getChecksum(connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY))) {
                // already subscribed to alert
                return;
            }
            PushSubscription tripIntervalSubscription = PushSubscriptionFactory.createConnectionSubscription(getContext(), getData(), connectionToken, true);
            if (tripIntervalSubscription == null) {
                PushMessages.showMissingDataError(getContext(), false);
                return;
            }
            PushSubscriptionTask pushSubscriptionTask = new PushSubscriptionTask(getContext(), HttpTransportFactory.create(getContext()));
            pushSubscriptionTask.send(tripIntervalSubscription, new NotificationHandler(this));
        } else if (connectionToken == null) {
            Toast.makeText(getContext(), "push not possible", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isWearPinnable() {
        // Pinning to a watch needs the option and a trip that includes public transport.
        if (!AppConfig.getInstance().getBooleanOption("DETAILS_PIN_TO_WATCH_AVAILABLE", false) || isIndividualOnly()) {
            return false;
        }
        // The watch config is requested only once per fragment; when it arrives, the details are
        // refreshed, so the pin button can appear once the connection is known.
        if (!wearRegistered && AppUtils.hasWear()) {
            wearRegistered = true;
            WearBootstrap.requestConfig(getContext(), this::updateDetails);
        }
        return WearBootstrap.connected;
    }

    class ListHideAnimationListener implements Animation.AnimationListener {
        final ConnectionDetailFragment detailFragment = ConnectionDetailFragment.this;

        private ViewGroup view;

        public ListHideAnimationListener(ViewGroup view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the list container, marks the map as shown, switches the menu to the list
            // entry, and then clears a pending flag after a 300 ms delay.
            view.setVisibility(View.GONE);
            mapShown = true;
            updateMenuVisibility();
            Handler h = new Handler();
            h.postDelayed(new ClearPendingFlagRunnable(this, h), 300);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class MapHideAnimationListener implements Animation.AnimationListener {
        final ConnectionDetailFragment detailFragment = ConnectionDetailFragment.this;

        private MapHideAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Marks the map as hidden and switches the menu back; the delayed runnable runs 300 ms
            // later with this listener.
            mapShown = false;
            updateMenuVisibility();
            Handler h = new Handler();
            h.postDelayed(new ClearPendingFlagOnIdleRunnable(this, h), 300);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class AnimationVisibilityListener implements Animation.AnimationListener {
        private final boolean visible;

        public AnimationVisibilityListener(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Shows or hides the sticky container only once the fade has finished, so the
            // animation stays visible until it ends.
            ViewHelper.setVisibleOrGone(stickyContentContainer, visible);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class HoodClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every section's start and end place of type 1 is marked as a favorite location;
            // places of other types are not changed.
            for (int i = 0; i < connection.getPartCount(); i++) {
                ConSection p = connection.getPartAt(i);
                Place from = p.getFrom().getOrigin();
                if (from.getType() == 1) {
                    HistoryManager.setFavoriteLocation(from, true);
                }
                Place to = p.getTo().getOrigin();
                if (to.getType() == 1) {
                    HistoryManager.setFavoriteLocation(to, true);
                }
            }
        }
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Tracking.trackEvent("share-pressed");
            shareConnection();
        }
    }

    class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    private class CalendarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Tracking.trackEvent("calendar-pressed");
            ShareService.shareToCalendar(getContext(), connection);
        }
    }

    private class MapClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Tracking.trackEvent("map-pressed");
            showMap(true);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        final ConnectionDetailFragment owner = ConnectionDetailFragment.this;
        private SaveClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The save button toggles: a stored connection is erased, an unstored one is saved
            // unless it has expired.
            boolean isSubscriptionStored = HistoryManager.hasRecent(connection);
            if (isSubscriptionStored) {
                Tracking.trackEvent("mytrips-deleted");
                eraseConnection();
            } else {
                if (isExpired(connection)){
                    Tracking.trackEvent("mytrips-saved");
                    Toast.makeText(getContext(), getString(R.string.haf_toast_connection_not_stored_expired), Toast.LENGTH_SHORT).show();
                }
                else {
                    Tracking.trackEvent("mytrips-saved");
                    if (AppConfig.getInstance().getBooleanOption("STORED_CONNECTIONS_SHOW_DIALOG", false)) {
                        // The push choice is offered only when push is enabled, no subscription
                        // exists and the push button is not marked unavailable; the reminder
                        // choice only when reminders are on, no alert exists, and the trip is not
                        // a single individual-transport stop.
                        boolean showPushButton = AppConfig.getInstance().isPushFlagSet(1)
                                && (SubscriptionStore.findSubscriptionId(getContext(), connection) == null)
                                && !quickActions.isPushUnavailable();
                        boolean showReminderButton = AppConfig.getInstance().isDetailsRemindersEnabled() &&
                                !AlertManager.getInstance(getContext()).hasAlertForTrip(connection)
                                && !(connection.getPartCount() == 1 && connection.getPartAt(0) instanceof IvGisStop);
                        // With the dialog option on, the connection is saved directly when neither button applies.
                        if (showPushButton || showReminderButton) {
                            showSaveOptions(showPushButton, showReminderButton);
                        } else {
                            saveIfNotStored();
                        }
                    } else {
                        saveIfNotStored();
                    }
                }
            }
        }

        private void showSaveOptions(boolean showPushButton, boolean showReminderButton) {
            new NavigateOptionsDialog(getActivity(), getContext(), R.string.haf_save_options, showPushButton, showReminderButton, new NavigateOptionsDialog
                    .NavigationDialogClickHandler() {
                @Override
                public void onAlarmButtonPressed() {
                    setConnectionAlert();
                }
                @Override
                public void onStartPressed() {
                    saveIfNotStored();
                }
				@Override
				public void onReminderPressed() { setReminder(); }
				@Override
				public void onDialogCancel() { }
            }).show();
        }

        /**
         * store connection only if it isn't stored already
         */
        private void saveIfNotStored() {
            // Guards against a second history entry when the dialog's start action runs after the
            // connection was already saved.
            if (!HistoryManager.hasRecent(connection)) {
                saveConnection();
            }
        }

        final void saveConnection() {
            // Stores the connection with this screen's timestamp and marks the save button; the
            // snackbar appears only when ViewHelper can build one for the container.
            HistoryManager.addRecentConnection(connection, timestamp);
            quickActions.setSaveButtonState(true);

            Snackbar saveSnack = ViewHelper.makeSnackbar(contentContainer,
                    R.string.haf_toast_connection_stored,
                    Snackbar.LENGTH_SHORT);
            if (saveSnack != null) {
                saveSnack.show();
            }
        }

        private void eraseConnection() {
            // Erasing offers an undo action that saves the connection again with the same
            // timestamp.
            HistoryManager.updateRecent(connection, true);
            quickActions.setSaveButtonState(false);

            Snackbar saveSnack = ViewHelper.makeSnackbar(contentContainer,
                    R.string.haf_toast_connection_erased,
                    Snackbar.LENGTH_LONG);

            if (saveSnack != null) {
                saveSnack
                        .setAction(R.string.haf_undo, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                saveConnection();
                            }
                        })
                        .show();
            }
        }
    }

    class TicketClickListener implements View.OnClickListener {
        private String trackingEvent;
        private String trackingType;

        TicketClickListener(String event, String type) {
            trackingEvent = event;
            trackingType = type;
        }

        @Override
        public void onClick(View v) {
            // Tracking is sent with a type parameter only when a type was given.
            if (trackingType == null) {
                Tracking.trackEvent(trackingEvent);
            } else {
                Tracking.trackEvent(trackingEvent, new Tracking.Param("type", trackingType));
            }

            // Under these version and ticketing-system conditions, the first ticket with this
            // content type is handed to the ticket system directly, and the tariff list does not
            // open; if no such ticket or system exists, the list opens as usual.
            if (VersionInfo.getHciVersion() < 1.24 && AppConfig.getInstance().getIntOption("TICKETING_SYSTEM", 0) == 4
                && tariffs.getGroups() != null) {
                for (TariffBuilder.TariffGroup group : tariffs.getGroups()) {
                    for (TariffBuilder.TariffTicket ticket : group.getTickets()) {
                        if (ticket.getTicketData().getContentType() == ContentType.TARIFF_WITH_BYTEMARK) {
                            TicketSystem system = TicketingProvider.create(TicketSystem.class);
                            if (system != null) {
                                system.finish(talnolorContext, ticket.getTicketData().getExtra());
                                return;
                            }
                        }
                    }
                }
            }
            TariffListFragment frg = new TariffListFragment(talnolorContext, ConnectionDetailFragment.this, connection, connectionToken);
            talnolorContext.getNavigator().replaceAt(frg, ConnectionDetailFragment.this, 7);
        }
    }

    class WearClickListener implements View.OnClickListener {
        final ConnectionDetailFragment owner = ConnectionDetailFragment.this;
        private WearClickListener() {
        }

        @Override
        public void onClick(View v) {
            Tracking.trackEvent("pin2watch-pressed");
            // Sends the current connection to the watch dashboard; the result is handled by
            // WearSendCallback.
            WearDataSender.getInstance().sendDashboardConnection(connection, new WearSendCallback(this));
        }
    }

    /**
     * Answers the quick action view's visibility questions; each answer is computed when asked,
     * from config and the current connection and tariffs.
     */
    class QuickactionCallbacks extends QuickactionView.QuickactionState {

        private boolean navigationEnabled = false;
        private AppConfig config = AppConfig.getInstance();

        public QuickactionCallbacks() {
        }

        @Override
        public boolean isNavigateVisible() {
            // navigationEnabled starts as false, and only setNavigationEnabled changes it.
            return config.isBackgroundNavigation() && navigationEnabled;
        }

        public void setNavigationEnabled(boolean enabled) {
            this.navigationEnabled = enabled;
        }

        @Override
        public boolean isMapVisible() {
            // The map quick action and the map menu command are exclusive: the quick action is
            // shown only when the menu command is off.
            return config.isMapsUsed() && !AppUtils.sDebugMode && !config.getBooleanOption("DETAILS_MAP_COMMAND", false);
        }

        @Override
        public boolean isExportVisible() {
            // Shown only when export is not in the menu and at least one export channel (email,
            // SMS or calendar) is enabled; each defaults to on.
            return !config.getBooleanOption("DETAILS_EXPORT_COMMAND", false) && (config.getBooleanOption("EXPORT_DIALOG_EMAIL", true)
                    || config.getBooleanOption("EXPORT_DIALOG_SMS", true)
                    || config.getBooleanOption("EXPORT_DIALOG_CALENDAR", true));
        }

        @Override
        public boolean isCalendarVisible() {
            return config.getBooleanOption("DETAILS_SAVE_CALENDAR", false);
        }

        @Override
        public boolean isSaveVisible() {
            // Saving is offered only for connections with a subtitle and when stored connections
            // are enabled.
            return connection.getSubtitle() != null && config.getBooleanOption("ENABLE_STORED_CONNECTIONS", false);
        }

        @Override
        public boolean isPushVisible() {
            // Visible with either push flag, or with reminders under the new activation style,
            // unless push is hidden for individual-only trips.
            return (config.isPushFlagSet(1) || config.isPushFlagSet(2)
                    || (config.isDetailsRemindersEnabled() && config.isNewPushActivationInDetails()))
                    && !isPushHidden();
        }

        @Override
        public boolean isTicketVisible() {
            return tariffs.isShowQuickAction() && config.getBooleanOption("DETAILS_TARIFF_QUICK_ACTION_SHOW", false);
        }

        @Override
        public boolean isExtContentTariffsVisible() {
            return tariffs.getSecondaryData() != null;
        }

        @Override
        public String getExtContentText() {
            return tariffs.getSecondaryData() != null ? tariffs.getSecondaryData().getText() : null;
        }

        @Override
        public boolean isWearVisible() {
            return isWearPinnable();
        }
    }

    /**
     * Lets an owner follow which connection the screen shows; setConnection calls it after every
     * change.
     */
    public interface ConnectionChangedCallback {
        void onConnectionChanged(FullConnection connection);
    }

    /**
     * The result list the connection came from, used for the swipe header, the commuter check,
     * subscription checksums and the offline hint; it may be null.
     */
    ConnectionList connections;
    /**
     * Source for reloads and scroll requests; null when the screen was opened without a request,
     * which disables refresh and header scrolling.
     */
    private AbstractConnectionRequest connectionRequest;
    private CirclePageIndicator pagerIndicator;
    /**
     * Set once in the constructor from the layout direction.
     */
    private boolean reversedOrder;
    private boolean embedded;
    /**
     * Declared volatile because it is read and written from animation callbacks and menu actions.
     */
    volatile boolean mapVisible;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private SimpleMenuAction mapMenuAction;
    private SimpleMenuAction listMenuAction;
    private ViewGroup weatherContainer;
    /**
     * Shown while tariffs are refreshed and hidden once they are built.
     */
    private ProgressBar tariffProgress;
    /**
     * Rebuilt from the current tariffs each time the overview list is shown.
     */
    private TariffListAdapter overviewTariffAdapter;
    private TextView offlineText;
}
