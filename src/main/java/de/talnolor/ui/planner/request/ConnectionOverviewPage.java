/*
 * Runs a connection search for one request and shows the results as a list, which can be grouped
 * as tabs or as expandable sections and can also be shown as a time matrix. The constructor fixes
 * the group mode and picks the adapters. onCreateView inflates the layout once and wires up every
 * view and listener. showConnection or searchConnection then starts either a single search request
 * or a group request manager, and both report to one SearchCallback. That callback posts runnables
 * to the UI thread, which update connections, the adapters, the buttons and the matrix. The fields
 * request, searchRequest, groupRequestManager and connections are shared by all of these paths,
 * and loadingMore and backgroundLoading hold the loading state. onShow replays that loading state
 * and starts a clock timer, which onPause cancels. When a push subscription is given, the same
 * page becomes a subscription overview with pause, resume and modify controls.
 */
package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import android.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import de.talnolor.base.MenuAction;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.CombinedConnectionService;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.connection.groups.ConnectionGroupRequestManager;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.data.request.p2w.P2wService;
import de.talnolor.data.request.p2w.ToastP2wListener;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.notification.push.PushPauseTask;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.shortcuts.ShortcutIntentData;
import de.talnolor.shortcuts.ShortcutTasks;
import de.talnolor.sot.hint.SotHintController;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.ClickableListAdapter;
import de.talnolor.ui.adapter.ConnectionGroupAdapter;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.RealtimeTextMessageAdapter;
import de.talnolor.ui.dialog.ShortcutEditorFragment;
import de.talnolor.ui.listener.ItemClickHandler;
import de.talnolor.ui.notification.push.PushFormHelper;
import de.talnolor.ui.notification.push.PushIntervalFragment;
import de.talnolor.ui.notification.push.PushMessagesScreen;
import de.talnolor.ui.planner.adapter.GroupedConnectionAdapter;
import de.talnolor.ui.planner.matrix.MatrixTile;
import de.talnolor.ui.planner.matrix.MatrixTileList;
import de.talnolor.ui.planner.matrix.MatrixView;
import de.talnolor.ui.view.ConnectionGroupToggleLayout;
import de.talnolor.ui.view.ConnectionHintView;
import de.talnolor.ui.view.ConnectionOverviewHeaderView;
import de.talnolor.ui.view.ConnectionSortOptionsLayout;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.DividerItemDecoration;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.ui.view.PenaltyEditor;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.BackgroundRunner;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.PriceFormatter;
import de.talnolor.utils.ProductPresentation;
import de.talnolor.utils.PushMessages;
import de.talnolor.utils.VersionDialogHelper;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewHelper;
import de.talnolor.utils.livedata.InitialValueLiveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

/**
 * This view shows a list of connections as result of a {@link AbstractConnectionRequest}, depending on the configuration also grouping and matrix view
 */
public class ConnectionOverviewPage extends BaseFragment
        implements ConnectionDetailFragment.ConnectionChangedCallback, PlannerViewCallbacks, ConnectionItemListener<ConnectionRequest>
{
    /**
     * If true the name of the selected connection group is displayed above the connection list
     */
    private final boolean showSelectedGroupName = AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_SELECTED_GROUP_NAME", false);
    /**
     * The original request
     */
    ConnectionRequest request = null;
    /**
     * Timer that periodically runs a clock update on this page
     */
    private Timer clockTimer;
    /**
     * the outer layout
     */
    ViewGroup rootView;
    /**
     * The swiping layout around the connection list
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Button to show the connection list for an earlier departure
     */
    Button earlierButton;
    /**
     * Button to go to the current time connection list
     */
    Button nowButton;
    /**
     * Button to show the connection list for a later departure
     */
    Button laterButton;
    /**
     * Button to load first connection(s)
     */
    private Button firstButton;
    /**
     * Button to load last connection(s)
     */
    private Button lastButton;
    /**
     * Button to go to push messages page
     */
    private Button pushMessagesButton;
    /**
     * Button for pause today function for one type of suspension
     */
    private Button pauseTodayButton;
    /**
     * Button for resume today function for one type of suspension
     */
    private Button resumeTodayButton;
    /**
     * Button for modification of push interval configuration
     */
    private Button modifyPushButton;
    /**
     * Switch for pause today, if checked, shows resume
     */
    private Switch pauseTodaySwitch;
    /**
     * Button to open the form to create a push interval subscription
     */
    Button pushIntervalSetupButton;
    /**
     * Button to download all p2w information of the current request
     */
    View downloadP2wButton;
    /**
     * Button to update p2w information of the current request
     */
    View updateP2wButton;
    /**
     * Button to search the currently active connections offline
     */
    View searchOfflineButton;
    /**
     * Text view shown when the current search result is found in offline data
     */
    private TextView offlineText;
    /**
     * Progress bar shown when new connections are loaded
     */
    ProgressBar loadingProgress;
    /**
     * Text view to show small informational text on the screen
     */
    TextView noteText;
    /**
     * Layout holding the sot legend
     */
    ViewGroup sotLegendList;
    /**
     * this {@link OptionDescriptionView} describes the options used for the request
     */
    OptionDescriptionView optionsDescription;
    /**
     * This view shows connection in the matrix view if so desired
     */
    MatrixView matrixView;
    /**
     * memory to save if the matrix option is enabled
     */
    private KeyValueStore storage;
    /**
     * whether the matrix view shall be shown at all
     */
    private boolean matrixEnabled; // can the matrix view be toggled by overflow menu
    /**
     * adapter to show the sections in the group user interface version
     */
    ConnectionGroupAdapter groupAdapter;
    /**
     * the list view is the screen content where the base data
     * {@link ConnectionList} is displayed
     */
    CustomListView connectionListView;
    /**
     * adapter for rendering {@link #connectionListView}. We either use {@link ConnectionListAdapter} or {@link GroupedConnectionAdapter}
     */
    ClickableListAdapter listAdapter;
    /**
     * Adapters to render errors and services disruptions above and below the list {@link #connectionListView}
     */
    DataAdapter<ConnectionList> upperMessageAdapter;
    /**
     * Adapters to render errors and services disruptions above and below the list {@link #connectionListView}
     */
    private DataAdapter<ConnectionList> lowerMessageAdapter;
    /**
     * List view for the messages above the list {@link #connectionListView}
     */
    CustomListView upperMessageList;
    /**
     * currently selected configuration when using grouped connections
     */
    private ConnectionGroupConfiguration selectedGroupConfiguration;
    /**
     * currently loaded base data, when filtering is selected this can be different from what is
     * shown in {@link ConnectionListAdapter}
     */
    ConnectionList connections;
    /**
     * This class runs all actual requests when using grouped connections
     */
    ConnectionGroupRequestManager groupRequestManager;
    /**
     * This request runs search requests, when not using grouped connections, so basically when doing simple search of the regular results
     */
    AbstractConnectionRequest searchRequest;
    /**
     * Listener for the request {@link #searchRequest}
     */
    private ConnectionOverviewPage.SearchCallback searchCallback;
    /**
     * Used to display a list of connection parts on a portal level, that have an active signet on them
     */
    ConnectionHintView connectionHintView;
    /**
     * if true, there are more or earlier connections requested right now
     */
    boolean searchPending;
    /**
     * if true, more connections are being loaded
     */
    boolean loadingMore;
    /**
     * if true, a group search is running in the background
     */
    boolean backgroundLoading;
    /**
     * Summary header above the connection list
     */
    ConnectionOverviewHeaderView summaryHeader;
    /**
     * If true, the matrix scrolls to its first column after the next update
     */
    boolean scrollMatrixToStart;
    /**
     * If true, the matrix scrolls to its last column after the next update
     */
    boolean scrollMatrixToEnd;
    /**
     * View holding the {@link #sotHintController}
     */
    View sotHintLayout;
    /**
     * Holds the data model for the {@link #sotHintLayout}
     */
    SotHintController sotHintController;
    /**
     * Push subscription shown by this page, or null for a normal search. When non-null the page is
     * forced to ungrouped mode, the scroll buttons are hidden and the push controls are shown.
     */
    PushSubscription trip;
    /**
     * Page that onPushSetupResult navigates from, and that receives the new planner screen after
     * the push interval form completes.
     */
    BaseFragment callerPage;
    /**
     * Counts the scroll-up and scroll-down results that have been appended to the list; it is
     * incremented on every appended page.
     */
    private int scrollCount = 0;
    /**
     * Set by onOnlineSelected. If that call comes before the view exists, onCreateView repeats it,
     * so the push setup button found there is hidden and dropped as well.
     */
    private boolean pushIntervalSetupDisabled = false;
    private View listHeader;
    /**
     * Remembers setListHeaderHidden calls made before the view exists, so that onCreateView can
     * apply them to the header it finds.
     */
    private boolean listHeaderHidden;
    /**
     * Posted from updatePushViews with postValue, so it can be set from any thread. Observers get
     * it through getPushIntervalButtonVisible.
     */
    private final androidx.lifecycle.MutableLiveData<Boolean> pushIntervalButtonVisible = new InitialValueLiveData<>(false);
    /**
     * Starts as false and is exposed through getPushIntervalButtonEnabled for observers outside
     * this page.
     */
    final androidx.lifecycle.MutableLiveData<Boolean> pushIntervalButtonEnabled = new InitialValueLiveData<>(false);
    /**
     * Fixed at construction. It selects the list adapter, the list layout stub, whether the group
     * toggle is shown and whether searches go through groupRequestManager instead of a single
     * searchRequest.
     */
    final MainConfig.ConnectionGroupMode groupMode;
    /**
     * Loaded anew by every startGroupSearch. onGroupChanged uses it to check whether the currently
     * selected group id is one of the known groups.
     */
    private ConnectionGroupConfigurations groupConfigurations;
    /**
     * Only looked up when the tabbed group toggle is set up, so it stays null in the other modes
     * and updateSelectedGroupName then does nothing.
     */
    private TextView selectedGroupText;
    /**
     * tracks if the penalty editor is enabled
     */
    private boolean penaltyEditorEnabled;
    /**
     * Menu item to refresh data
     */
    private MenuAction refreshMenuItem;
    /**
     * Menu item to toggle matrix view
     */
    private SimpleMenuAction matrixMenuAction;
    /**
     * adapter for the sort options layout
     */
    ConnectionSortOptionsLayout.SortOptionAdapter sortOptionsAdapter;
    /**
     * holds the penalty editor logic
     */
    private PenaltyEditor penaltyEditor;
    /**
     * The currently selected connection shown in the connection details page
     */
    private FullConnection selectedConnection;
    /**
     * The currently activated connection map loader
     */
    private AbstractMapLoader mapLoader;

    /**
     * A newly added request runs through searchConnection. In online configurations that first
     * switches the combined service to its offline side.
     */
    @Override
    public void onItemAdded(ConnectionRequest baseRequest)
    {
        searchConnection(baseRequest);
    }

    /**
     * A removed request is shown again through the normal showConnection path, which also handles
     * grouped modes.
     */
    @Override
    public void onItemRemoved(ConnectionRequest baseRequest)
    {
        showConnection(baseRequest);
    }

    /**
     * parentPage is where the back action returns to. A non-null trip turns on the push overview.
     * showAll forces the ungrouped mode just as a trip does.
     */
    public ConnectionOverviewPage(AppAccessor accessor, BaseFragment parentPage, PushSubscription trip, boolean showAll)
    {
        super(accessor);

        this.callerPage = parentPage;
        this.trip = trip;

        // With showAll set, grouping is skipped as well, so the whole result appears in one plain
        // list.
        if (this.trip != null || showAll) {
            // do not group connection in push view
            this.groupMode = MainConfig.ConnectionGroupMode.UNGROUPED;
        } else {
            this.groupMode = AppConfig.getInstance().getConnectionGroupMode();
        }

        // This persistent store holds the matrix visibility flag as "1" or "0", so the chosen mode
        // survives across page instances.
        this.storage = Storage.open("ConnectionOverview");
        this.matrixEnabled = AppConfig.getInstance().getBooleanOption("MATRIX", false);
        this.penaltyEditorEnabled = AppConfig.getInstance().getBooleanOption("PERL_PENALTY_EDITOR_ENABLED", false);

        setTitle(getContext().getString(de.talnolor.common.R.string.haf_title_conn_overview));

        // The tab adapter exists only in tabbed mode. applyGroupConfiguration,
        // updateSelectedGroupName and the tab branch of onGroupChanged all rely on it being set
        // there.
        if (this.groupMode == MainConfig.ConnectionGroupMode.TABBED_GROUPS) {
            this.groupAdapter = new ConnectionGroupAdapter(this.getContext());
        }

        // The expandable mode uses the grouped adapter. The other modes use the plain list
        // adapter, whose third argument is true only in the push overview.
        if (this.groupMode == MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
            this.listAdapter = new GroupedConnectionAdapter(talnolorContext, null);
        } else {
            this.listAdapter = new ConnectionListAdapter(this.getContext(), null, this.trip != null);

            // Sort buttons appear only in tabbed mode, with more than one sort mode and the option
            // turned on. Otherwise sortOptionsAdapter stays null, the sort layout is hidden and
            // group searches default to the TIME sort.
            if (this.groupMode == MainConfig.ConnectionGroupMode.TABBED_GROUPS && MainConfig.getInstance().getConnectionSortModes().length > 1 && AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_SORT_BUTTONS", false)) {
                this.sortOptionsAdapter = new ConnectionSortOptionsLayout.SortOptionAdapter(getContext());
            }
        }

        // With message tags, the header and footer messages come from two containers of the
        // message mapping. Without them only the upper realtime adapter exists and
        // lowerMessageAdapter stays null, which updateButtons checks for.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader loader = MessageMappingLoader.getInstance(getContext());
            upperMessageAdapter = new GenericItemViewAdapter<>(getContext(), loader.getContainer("ConnectionOverviewHeader"), null);
            lowerMessageAdapter = new GenericItemViewAdapter<>(getContext(), loader.getContainer("ConnectionOverviewFooter"), null);
        } else {
            upperMessageAdapter = new RealtimeTextMessageAdapter<>(getContext(), null);
        }

        this.listAdapter.setPushOverview(this.trip != null);

        // Going back runs setParentPage, which cancels any running search before the parent page
        // replaces this one.
        setBackAction(() -> setParentPage(parentPage));

        refreshOptionsMenu();
    }

    /**
     * Cancelling first stops search results from arriving for a page that is no longer shown.
     */
    private void setParentPage(BaseFragment page)
    {
        cancelRequests();
        getViewNavigator().replaceAt(page, page, 9);
    }

    /**
     * Builds the overflow and action entries after requestMenuSetup. The matrix, shortcut and
     * penalty entries are each added only when their feature is available.
     */
    private void refreshOptionsMenu()
    {
        requestMenuSetup();

        refreshMenuItem = addMenuEntry(new RefreshMenuAction(0, ConnectionOverviewPage.this::refresh));
        // The refresh entry is visible only when the search method is not OFFLINE and the refresh
        // button is enabled in the configuration.
        setRefreshMenuVisible(isOnlineMode() && AppConfig.getInstance().isButtonRefreshEnabled());

        // updateMatrixMenu also resets the refresh entry to online mode combined with its
        // argument. Called here with false, it hides the refresh entry that was just made visible
        // above whenever the matrix feature is on.
        if (matrixEnabled) {
            matrixMenuAction = addSimpleAction(0, 5, () -> ConnectionOverviewPage.this.toggleMatrixMode());
            updateMatrixMenu(false);
        }

        if (AppConfig.getInstance().isHomescreenShortcutAvailable(getContext())) {
            addSimpleAction(de.talnolor.common.R.string.haf_shortcut_menu_item, 20, ConnectionOverviewPage.this::showShortcutDialog).setShowAsActionIfRoom(false);
        }

        if (penaltyEditorEnabled) {
            addSimpleAction(0, de.talnolor.android.R.drawable.haf_ic_edit_push, 20, this::openPenaltyEditor);
        }
    }

    /**
     * penaltyEditor is created in onCreateView only when the editor is enabled and the layout has
     * its stub, and this menu entry is added under the same enabled flag.
     */
    private void openPenaltyEditor()
    {
        penaltyEditor.toggleVisibility();
    }

    /**
     * The layout is inflated only on the first call and reused afterwards. On a later call the
     * existing root is detached from its old parent so the container can attach it again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_connection_overview, container, false);

            // The refresh layout is optional, and every later use of swipeRefresh checks it for
            // null.
            this.swipeRefresh = this.rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            if (this.swipeRefresh != null) {
                this.swipeRefresh.setOnRefreshListener(new RefreshListener());
                ViewHelper.applyRefreshColors(this.swipeRefresh);
            }

            // The list stub has to be inflated before list_connection is looked up further down,
            // because that view lives inside the inflated layout.
            ViewStub stub = this.rootView.findViewById(de.talnolor.common.R.id.stub_item_content);
            if (stub != null) {
                if (this.groupMode == MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
                    stub.setLayoutResource(de.talnolor.android.R.layout.haf_view_connection_overview_grouped_list);
                } else {
                    stub.setLayoutResource(de.talnolor.android.R.layout.haf_view_connection_overview_list);
                }
                stub.inflate();
            }

            // The option defaults to true. When it is true only the below stub is filled. When it
            // is false the below stub gets a different layout and the above stub is inflated too,
            // so buttons appear on both sides.
            boolean below = AppConfig.getInstance().getBooleanOption("OVERVIEW_SCROLLBUTTONS_ONLY_BELOW_LIST", true);
            stub = rootView.findViewById(de.talnolor.common.R.id.buttons_scrolling_below);
            if (stub != null) {
                stub.setLayoutResource(below ? de.talnolor.android.R.layout.haf_view_connection_scroll_buttons : de.talnolor.android.R.layout.haf_view_connection_scroll_buttons_below);
                stub.inflate();
            }

            stub = rootView.findViewById(de.talnolor.common.R.id.buttons_scrolling_above);
            if (stub != null && below == false) {
                stub.setLayoutResource(de.talnolor.android.R.layout.haf_view_connection_scroll_buttons_above);
                stub.inflate();
            }

            // Any of these buttons can be missing from the layout that was inflated, so they may
            // be null.
            this.earlierButton = this.rootView.findViewById(de.talnolor.common.R.id.button_earlier);
            this.nowButton = this.rootView.findViewById(de.talnolor.common.R.id.button_now);
            this.laterButton = this.rootView.findViewById(de.talnolor.common.R.id.button_later);
            this.firstButton = this.rootView.findViewById(de.talnolor.common.R.id.button_first);
            this.lastButton = this.rootView.findViewById(de.talnolor.common.R.id.button_last);

            this.pushMessagesButton = this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_messages);
            this.pauseTodayButton = this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_pausetoday);
            this.resumeTodayButton = this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_resumetoday);
            this.modifyPushButton = this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_modify);
            this.pauseTodaySwitch = this.rootView.findViewById(de.talnolor.common.R.id.switch_push_pause_today);
            this.pushIntervalSetupButton = this.rootView.findViewById(de.talnolor.common.R.id.button_push_interval_setup);

            // Repeats a call to onOnlineSelected that came before the view existed, so the push
            // setup button that was just found is hidden and released.
            if (pushIntervalSetupDisabled) {
                onOnlineSelected();
            }

            this.downloadP2wButton = this.rootView.findViewById(de.talnolor.common.R.id.button_download_p2w);
            this.updateP2wButton = this.rootView.findViewById(de.talnolor.common.R.id.button_update_p2w);
            this.searchOfflineButton = this.rootView.findViewById(de.talnolor.common.R.id.button_search_offline);
            this.offlineText = this.rootView.findViewById(de.talnolor.common.R.id.text_offline);
            this.loadingProgress = this.rootView.findViewById(de.talnolor.common.R.id.progress_planner_loading);
            this.noteText = this.rootView.findViewById(de.talnolor.common.R.id.text_note);
            this.sotLegendList = this.rootView.findViewById(de.talnolor.common.R.id.sot_legend_list);
            this.optionsDescription = this.rootView.findViewById(de.talnolor.common.R.id.options_description);

            stub = rootView.findViewById(de.talnolor.common.R.id.signet_penalty_editor);
            // The editor needs both the enabled flag and the stub. It receives the list adapter so
            // that it can work on the same list that is shown.
            if (penaltyEditorEnabled && stub != null) {
                stub.setLayoutResource(de.talnolor.android.R.layout.haf_signet_penalty_editor);
                stub.inflate();

                penaltyEditor = new PenaltyEditor(rootView, this.listAdapter);
            }

            // Without the matrix feature matrixView stays null, and every matrix method then
            // returns early or skips its matrix steps.
            if (matrixEnabled) {
                this.matrixView = this.rootView.findViewById(de.talnolor.common.R.id.matrix);
            }

            // The matrix shows its loading state until onSearchFinished clears it.
            if (this.matrixView != null) {
                this.matrixView.setLoading(true);
                if (isMatrixVisible()) {
                    this.matrixView.setVisibility(View.VISIBLE);

                    if (this.swipeRefresh != null) {
                        // While the matrix is visible it covers the list, so the list and its
                        // children are hidden from accessibility services.
                        this.swipeRefresh.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }

                    if (this.getParentPage() instanceof CombinedResultFragment) {
                        ((CombinedResultFragment) this.getParentPage()).setScrollFlagsEnabled(true);
                    }
                }
                // Keeps the menu icon and title in step with the visibility the matrix actually
                // has after restoring it.
                updateMatrixMenu(this.matrixView.getVisibility() == View.VISIBLE);
            }

            this.connectionListView = this.rootView.findViewById(de.talnolor.common.R.id.list_connection);
            if (this.groupMode == MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
                // In expandable mode, item clicks are turned off, so ResultClickListener is not
                // called for rows of the grouped list.
                this.connectionListView.setItemClicksDisabled(true);
            }
            this.connectionListView.setAdapter(this.listAdapter);

            this.connectionHintView = this.rootView.findViewById(de.talnolor.common.R.id.connection_hint_view);
            this.upperMessageList = this.rootView.findViewById(de.talnolor.common.R.id.rt_upper_message_list);
            if (this.upperMessageList != null) {
                this.upperMessageList.setAdapter(upperMessageAdapter);
                this.upperMessageList.setOnItemClickListener(new ItemClickHandler(getContext()));
            }

            CustomListView lowerList;
            lowerList = this.rootView.findViewById(de.talnolor.common.R.id.rt_lower_message_list);
            // The lower message list is filled only when message tags are used, because only then
            // does lowerMessageAdapter exist.
            if (lowerList != null && AppConfig.getInstance().isTagsOnMessagesUsed()) {
                lowerList.setAdapter(lowerMessageAdapter);
                lowerList.setOnItemClickListener(new ItemClickHandler(getContext()));
            }

            this.listHeader = this.rootView.findViewById(de.talnolor.common.R.id.layout_connection_list_header);
            // Applies a hide request made through setListHeaderHidden before the view existed.
            if (this.listHeaderHidden) {
                this.listHeader.setVisibility(View.GONE);
            }

            this.summaryHeader = this.rootView.findViewById(de.talnolor.common.R.id.connection_overview_summary_header);
            this.sotHintLayout = this.rootView.findViewById(de.talnolor.common.R.id.sot_hint_layout);
            // A new controller is created with every inflation. If results arrived before the view
            // existed, it is given them right away.
            this.sotHintController = new SotHintController(talnolorContext, sotHintLayout);
            if (this.connections != null) {
                this.sotHintController.setConnections(this.connections);
            }

            ConnectionSortOptionsLayout options = this.rootView.findViewById(de.talnolor.common.R.id.connection_sort_options_layout);
            // Without sort options the whole sort layout is hidden.
            if (this.sortOptionsAdapter != null) {
                options.setAdapter(this.sortOptionsAdapter);
            } else {
                options.setVisibility(View.GONE);
            }

            this.setupGroupToggle();

            // Listeners are attached last because they need all of the views found above.
            this.setupListeners();

        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }

        return this.rootView;
    }

    /**
     * Sets up the group tabs and the optional expandable group list. In every mode other than
     * tabbed, and in the push overview, these views are hidden instead.
     */
    private void setupGroupToggle()
    {
        View toggleSeparator = rootView.findViewById(de.talnolor.common.R.id.divider_top_group_toggle);
        ConnectionGroupToggleLayout toggleContainer = rootView.findViewById(de.talnolor.common.R.id.connection_group_toggle_layout);
        RecyclerView toggleList = rootView.findViewById(de.talnolor.common.R.id.connection_group_list_layout);
        Space space = rootView.findViewById(de.talnolor.android.R.id.cluster_space);

        // Nothing is done when the layout has no toggle container.
        if (toggleContainer == null || (toggleList == null && groupAdapter.getExpandAdapter() != null)) {
            return;
        } else if (this.groupMode != MainConfig.ConnectionGroupMode.TABBED_GROUPS || this.trip != null) {
            toggleContainer.setVisibility(View.GONE);
            ViewHelper.setVisibleOrGone(toggleSeparator, false);
            ViewHelper.setVisibleOrGone(toggleList, false);
            return;
        }

        if (toggleList != null) {
            toggleList.addItemDecoration(new DividerItemDecoration(getContext(), de.talnolor.style.R.drawable.haf_divider));
        }
        this.selectedGroupText = rootView.findViewById(de.talnolor.common.R.id.text_selected_connection_group);
        updateSelectedGroupName();
        ViewHelper.setVisibleOrGone(space, true);

        // Tab selections reach this page through ClusterClickListener. The expand adapter, when
        // there is one, fills the separate group list.
        toggleContainer.setAdapter(this.groupAdapter.getToggleAdapter());
        this.groupAdapter.setSelectionListener(new ClusterClickListener(this));

        if (this.groupAdapter.getExpandAdapter() != null) {
            View blackBgView = rootView.findViewById(de.talnolor.common.R.id.opts_blackbg);
            // The background view gets its own click listener, and the expand listener is given
            // that view together with the list.
            blackBgView.setOnClickListener(new RetryClickListener(this));
            toggleList.setAdapter(this.groupAdapter.getExpandAdapter());
            this.groupAdapter.setExpandListener(new ExpandableListVisibilityListener(this, blackBgView, toggleList));
        }
    }

    /**
     * Can be called before the view exists. The flag is stored and applied again in onCreateView.
     */
    public void setListHeaderHidden(boolean hide)
    {
        this.listHeaderHidden = hide;
        if (this.listHeader != null) {
            this.listHeader.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every search method except OFFLINE counts as online here, including HYBRID.
     */
    final boolean isOnlineMode()
    {
        return AppConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE;
    }

    /**
     * Each time the page is shown it tracks the screen, refreshes the views silently, replays any
     * pending loading state, starts the clock and matches the matrix to the stored preference.
     */
    @Override
    public void onShow()
    {
        super.onShow();
        // The screen name depends on whether this is a normal result list or a push subscription
        // overview.
        Tracking.trackScreen(this.getActivity(), trip == null ? "tripplanner-overview" : "commuteralarm-trip-overview");
        ReviewManager.getInstance(this.getContext()).recordEvent(2);
        if (this.searchRequest != null) {
            this.connectionListView.announceForAccessibility(getContext().getString(de.talnolor.common.R.string.haf_descr_conn_loading));
        }
        this.reload(true);
        // Replays the loading state of a search that was started while the page was hidden, so the
        // progress views show it now.
        if (this.searchPending) {
            this.startSearch(this.loadingMore, ConnectionListener.ConnectionAction.SEARCH);
            this.refreshSilently(this.backgroundLoading);
        }

        // A Timer cannot be restarted after cancel, so a new one is created on every show. It
        // fires at once and then every 10 seconds until onPause.
        this.clockTimer = new Timer();
        this.clockTimer.schedule(new ClockUpdateTask(this), 0L, 10000L);

        // Toggles the matrix whenever its current visibility and the stored preference disagree,
        // in either direction.
        if (this.matrixView != null && ((this.matrixView.getVisibility() == View.VISIBLE && !isMatrixVisible())
                || (this.matrixView.getVisibility() != View.VISIBLE && isMatrixVisible()))) {
            toggleMatrixVisibility();
        }
    }

    /**
     * Returns true only when a map loader exists. Outside the expandable mode it refuses while
     * more results are loading or before any list has arrived.
     */
    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen)
    {
        if (this.groupMode != MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS && (this.loadingMore || this.connections == null)) {
            return false;
        }
        // The connection chosen in the list or in the detail page is drawn first, and the
        // resulting loader is then shown on the screen.
        if (this.selectedConnection != null) {
            this.showConnectionOnMap(this.selectedConnection, mapScreen);
        }
        if (this.mapLoader != null) {
            mapScreen.showMapObject(this.mapLoader, true);
        }
        return this.mapLoader != null;
    }

    /**
     * Returns at once unless the app is in debug mode, so selectedConnection and mapLoader are
     * only replaced in that mode.
     */
    private void showConnectionOnMap(FullConnection connection, BasicMapScreen mapScreen)
    {

        if (!AppUtils.sDebugMode) {
            return;
        }

        this.selectedConnection = connection;
        // The previous trip overlay is removed first, so the screen shows one connection at a
        // time.
        if (this.mapLoader != null) {
            mapScreen.removeMapObject(this.mapLoader);
        }
        this.mapLoader = (AbstractMapLoader) mapScreen.showTrip(connection);
    }

    /**
     * Removes this page's loader from the given screen before it is attached as the page's map
     * screen.
     */
    @Override
    public void setMapScreen(BasicMapScreen mapScreen)
    {
        if (this.mapLoader != null) {
            mapScreen.removeMapObject(this.mapLoader);
        }
        super.setMapScreen(mapScreen);
    }

    /**
     * The timer is cancelled and dropped because a cancelled Timer cannot be reused. onShow
     * creates a new one.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        this.clockTimer.cancel();
        this.clockTimer = null;
    }

    /**
     * Does nothing before the view exists. Otherwise the whole view refresh runs as a runnable on
     * the UI thread, with the silent flag passed on.
     */
    private void reload(boolean silent)
    {
        if (this.rootView == null) {
            return;
        }
        this.runOnUiThread(new ConnectionViewRefreshRunnable(this, silent));
    }

    /**
     * Shows the first and last buttons only when no more results are loading, a list exists,
     * first/last is allowed by the selected group or by the app configuration, and the mode is not
     * expandable.
     */
    final void updateFirstLastButtons()
    {
        boolean shallShowButton = !this.loadingMore && this.connections != null
                && (this.selectedGroupConfiguration != null && this.selectedGroupConfiguration.isFirstLastAllowed() || AppConfig.getInstance().isFirstAndLastJourney())
                && this.groupMode != MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS;
        // Each button also requires that the list does not already hold that journey. For example,
        // a list whose getFirst() is set hides the first button but can still show the last one.
        ViewHelper.setVisibleOrGone(this.firstButton, shallShowButton && this.connections.getFirst() == null);
        ViewHelper.setVisibleOrGone(this.lastButton, shallShowButton && this.connections.getLast() == null);
    }

    /**
     * Switches between the push overview controls and the normal controls. It does nothing before
     * the view exists.
     */
    final void updatePushViews()
    {
        if (this.rootView == null) {
            return;
        }

        // In the push overview the schedule text and any monitor flags are shown, and scrolling
        // through time is hidden because the subscription defines the trip.
        if (this.trip != null) {
            TextView textIntervall = this.rootView.findViewById(de.talnolor.common.R.id.text_intervall);
            textIntervall.setVisibility(View.VISIBLE);
            textIntervall.setText(PushMessages.describeSchedule(this.getContext(), this.trip));

            String flags = PushFormHelper.getMonitorFlagSummary(this.getContext(), this.trip);
            // The flag description stays hidden when the summary is empty.
            if (!flags.isEmpty()) {
                OptionDescriptionView textFlags = this.rootView.findViewById(de.talnolor.common.R.id.flag_description);
                textFlags.setVisibility(View.VISIBLE);
                textFlags.setDescriptionText(flags);
            }

            if (this.earlierButton != null) {
                this.earlierButton.setVisibility(View.GONE);
            }
            if (this.laterButton != null) {
                this.laterButton.setVisibility(View.GONE);
            }
            if (this.firstButton != null) {
                this.firstButton.setVisibility(View.GONE);
            }
            if (this.lastButton != null) {
                this.lastButton.setVisibility(View.GONE);
            }
            // The configuration chooses between separate pause and resume buttons and a single
            // switch. In the button variant only the button that fits the current suspended state
            // is visible.
            if (AppConfig.getInstance().isPushIntervalOverviewButtonsShown()) {
                this.pauseTodaySwitch.setVisibility(View.GONE);
                this.rootView.findViewById(de.talnolor.common.R.id.list_push_ov_buttons).setVisibility(View.VISIBLE);
                if (this.trip.isSuspended()) {
                    this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_pausetoday).setVisibility(View.GONE);
                    this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_resumetoday).setVisibility(View.VISIBLE);
                } else {
                    this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_pausetoday).setVisibility(View.VISIBLE);
                    this.rootView.findViewById(de.talnolor.common.R.id.button_push_ov_resumetoday).setVisibility(View.GONE);
                }
            } else {
                this.rootView.findViewById(de.talnolor.common.R.id.list_push_ov_buttons).setVisibility(View.GONE);
                pauseTodaySwitch.setVisibility(View.VISIBLE);
                // Setting the checked state here calls PushSwitchListener, which compares it with
                // trip.isSuspended() and so starts no pause request when both already agree.
                pauseTodaySwitch.setChecked(this.trip.isSuspended());
            }
            if (this.pushIntervalSetupButton != null) {
                this.pushIntervalSetupButton.setVisibility(View.GONE);
            }
            this.pushIntervalButtonVisible.postValue(false);
        } else {
            this.pauseTodaySwitch.setVisibility(View.GONE);
            this.rootView.findViewById(de.talnolor.common.R.id.list_push_ov_buttons).setVisibility(View.GONE);
            // Outside the push overview, the interval setup button and its LiveData both follow
            // hasPushConnections.
            ViewHelper.setVisibleOrGone(this.pushIntervalSetupButton, this.hasPushConnections());
            this.pushIntervalButtonVisible.postValue(this.hasPushConnections());
        }
    }

    /**
     * True only when the option is on, the list is not empty and the list contains the id key of
     * its first connection.
     */
    final boolean hasPushConnections()
    {
        return AppConfig.getInstance().isPushIntervalButtonInOverviewShown() && this.connections != null && this.connections.getCount() > 0 && this.connections.containsId(this.connections.getKey(this.connections.getConnectionAt(0)));
    }

    /**
     * The offline hint appears only in HYBRID mode, and only when the current list reports
     * hasMore. Its text is built from the list's calculation time.
     */
    final void updateOfflineText()
    {
        if (this.offlineText == null) {
            return;
        }
        boolean multiSearch = AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.HYBRID && this.connections != null && this.connections.hasMore();

        this.offlineText.setVisibility(multiSearch ? View.VISIBLE : View.GONE);
        if (multiSearch) {
            this.offlineText.setText(DisplayFormatter.formatOfflineHint(this.getContext(), this.connections.getCalcTime()));
        }
    }

    /**
     * P2w buttons require no query p2w base, offline or station data that can be used, and a plain
     * request. Download is offered while the secondary service is not available, and update while
     * it is in use.
     */
    final void updateP2wButtons()
    {
        boolean supportsP2w = !AppConfig.getInstance().hasQueryP2wBase() && AppConfig.getInstance().isOfflineOrStationsOnlyUsable() && this.request != null && this.request.isPlainRequest();
        if (this.downloadP2wButton != null) {
            // Both buttons stay hidden while more results are loading, and also when the search is
            // not a combined service, because getEditableSearch is null then.
            this.downloadP2wButton.setVisibility(!this.loadingMore && supportsP2w && this.getEditableSearch() != null && !this.getEditableSearch().isSecondaryAvailable() ? View.VISIBLE : View.GONE);
        }
        if (this.updateP2wButton != null) {
            this.updateP2wButton.setVisibility(!this.loadingMore && supportsP2w && this.getEditableSearch() != null && this.getEditableSearch().isSecondaryInUse() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A missing key reads as hidden, because equals on a null value returns false.
     */
    private boolean isMatrixVisible()
    {
        return this.matrixEnabled && "1".equals(this.storage.getString("matrixVisbility"));
    }

    /**
     * Stores the state the view actually has, so a toggle followed by this call persists the new
     * state.
     */
    private void saveMatrixVisibility()
    {
        if (this.matrixView != null) {
            this.storage.putString("matrixVisbility", this.matrixView.getVisibility() == View.VISIBLE ? "1" : "0");
        }
    }

    /**
     * Shows the connections of the given request
     */
    public void showConnection(ConnectionRequest request)
    {
        // In grouped modes the search goes through a new group request manager. startSearchRequest
        // still runs first for the history, the shortcut and the title.
        this.request = request;
        if (this.groupMode != MainConfig.ConnectionGroupMode.UNGROUPED) {
            this.startSearchRequest();
            this.startGroupSearch();
            return;
        }
        // createConnectionSearch builds a search only when none exists, so a later call reuses the
        // existing searchRequest.
        this.createConnectionSearch(request);
        // switchService(true) is tried only when switching to the online side fails with
        // DEVICE_OFFLINE. If that fallback succeeds, a toast tells the user that offline data is
        // used.
        if (this.getEditableSearch() != null && this.getEditableSearch().switchService(false).getErrorCode() == RequestError.ErrorCode.DEVICE_OFFLINE && this.getEditableSearch().switchService(true).isNone()) {
            String hint = getContext().getResources().getString(de.talnolor.common.R.string.haf_offline_fallback_hint);
            ViewHelper.showToast(talnolorContext.getActivity(), hint, false);
        }
        this.startSearchRequest();
        if (this.searchRequest != null) {
            this.searchRequest.requestSearch();
        }
    }

    /**
     * Configure the page start state when a new search is about to start
     */
    private void startSearchRequest()
    {
        // Only the first page of a search, with no anchor and an index of zero or less, is written
        // to the history and offered as a shortcut. Scrolled or paged requests skip this.
        if (this.request.getAnchor() == null && this.request.getIndex() <= 0) {
            HistoryManager.addConnection(this.request);

            Place departureLocation = this.request.getStartLocation();
            // The shortcut lookup scans the whole take-me-there store, so it runs in the
            // background.
            BackgroundRunner.execute(() -> this.addShortcut(departureLocation));
        }
        if (this.connectionListView != null) {
            this.connectionListView.announceForAccessibility(getContext().getString(de.talnolor.common.R.string.haf_descr_conn_loading));
        }
        // An SOT request with a parameter and no anchor gets the alternatives title. Both branches
        // set the title directly and also post a runnable for the UI thread.
        if (this.request.isSotRequest() && this.request.getVnParameter() != null && this.request.getAnchor() == null) {
            this.setTitle(getContext().getString(de.talnolor.common.R.string.haf_sot_alternatives_head));
            AppUtils.runOnUiThread(new SetAlternativesTitleRunnable(this));
        } else {
            this.setTitle(getContext().getString(de.talnolor.common.R.string.haf_title_conn_overview));
            AppUtils.runOnUiThread(new SetOverviewTitleRunnable(this));
        }
    }

    /**
     * Runs on a background thread. The first take-me-there item whose location equals the
     * departure is used, and the shortcut is then saved on the UI thread.
     */
    private void addShortcut(Place departureLocation)
    {

        // check if we find the current departure position as a take me there item
        TakeMeThereItem existingItem = null;
        for (TakeMeThereItem checkItem : TakeMeThereStore.getInstance().getAllItems()) {
            if (checkItem.getLocation().equals(departureLocation)) {
                existingItem = checkItem;
                break;
            }
        }

        // The result is copied into a final variable so the lambdas below can capture it.
        TakeMeThereItem foundItem = existingItem;
        if (foundItem != null) {
            this.runOnUiThread(() -> ConnectionOverviewPage.this.saveShortcut(foundItem));
        } else {
            this.runOnUiThread(() -> ConnectionOverviewPage.this.saveCurrentShortcut());
        }
    }

    /**
     * adds a shortcut for a take me there item
     */
    private void saveShortcut(TakeMeThereItem item)
    {
        ShortcutTasks shortcutTasks = new ShortcutTasks(this.getContext());
        shortcutTasks.addTakeMeThere(item);
    }

    /**
     * adds a shortcut for the current connection request
     */
    private void saveCurrentShortcut()
    {
        // Reads the request field when the runnable runs, so it uses the request that is current
        // at that moment.
        ShortcutTasks shortcutTasks = new ShortcutTasks(this.getContext());
        shortcutTasks.addConnection(request);
    }

    /**
     * Initializes a connection search to be able to start a {@link #searchRequest}
     */
    private void createConnectionSearch(ConnectionRequest request)
    {
        // Creates the search and its callback only once. Later calls keep the existing search with
        // the same single listener.
        if (this.searchRequest == null) {
            this.searchRequest = ConnectionRequestFactory.create(getContext(), request);
            this.searchCallback = new ConnectionOverviewPage.SearchCallback();
            this.searchRequest.addListener(this.searchCallback);
        }
    }

    /**
     * Search a connection
     */
    public void searchConnection(ConnectionRequest request)
    {
        // In the OFFLINE configuration a search is a plain showConnection with no switching of the
        // service.
        if (MainConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE) {
            this.showConnection(request);
            return;
        }
        this.request = request;
        this.createConnectionSearch(request);

        CombinedConnectionService editableSearch = this.getEditableSearch();
        if (editableSearch != null) {
            RequestError error = editableSearch.switchService(true);
            // If switching to the offline service fails, only a toast is shown and no search
            // starts.
            if (error.isError()) {
                String message = ErrorMessages.getErrorMessage(this.getContext(), error);
                ViewHelper.showToast(talnolorContext.getActivity(), message, false);
                return;
            }
        }
        this.startSearchRequest();
        // searchRequest is set here, because createConnectionSearch has just created it or kept
        // the existing one.
        this.searchRequest.requestSearch();
    }

    final CombinedConnectionService getEditableSearch()
    {
        // Null when there is no search or when the search is not a combined service. Callers use
        // this to skip the online and offline switching.
        return this.searchRequest instanceof CombinedConnectionService ? (CombinedConnectionService) this.searchRequest : null;
    }

    /**
     * Fetch connection from all known search groups
     */
    private void startGroupSearch()
    {
        // Each call replaces the manager and the callback. The manager sorts by the sort adapter's
        // mode, or by TIME when there are no sort buttons.
        if (this.connectionListView != null) {
            this.connectionListView.announceForAccessibility(getContext().getString(de.talnolor.common.R.string.haf_descr_conn_loading));
        }
        this.groupConfigurations = MainConfig.getInstance().getConnectionGroupConfigurations();
        this.groupRequestManager = new ConnectionGroupRequestManager(this.getContext(), this.request, this.groupConfigurations, this.sortOptionsAdapter != null ? this.sortOptionsAdapter.getSortMode() : TalnolorDataTypes.ConnectionSortMode.TIME);
        this.searchCallback = new ConnectionOverviewPage.SearchCallback();
        this.groupRequestManager.addListener(this.searchCallback);
        // The single searchRequest is cleared until applyGroupConfiguration takes the request of
        // one group from the manager.
        this.searchRequest = null;
        this.groupRequestManager.startSearch();
    }

    /**
     * The expandable mode stops the swipe spinner at once and refreshes all groups. The other
     * modes refresh the running search, or start one through showConnection when none exists yet.
     */
    public void refresh()
    {
        Tracking.trackEvent("tripplanner-request-triggered", new Tracking.Param("type", "refresh"));
        if (this.groupMode == MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
            if (this.swipeRefresh != null) {
                this.swipeRefresh.setRefreshing(false);
            }
            if (this.groupRequestManager != null) {
                this.groupRequestManager.refreshGroups();
            }
        } else {
            if (this.searchRequest != null) {
                this.searchRequest.requestRefresh();
            } else {
                this.showConnection(request);
            }
        }
    }

    /**
     * loadingMore changes right away, but the views that show the loading state change in the
     * posted runnable about 50 ms later.
     */
    void startSearch(boolean isLoadingMore, ConnectionListener.ConnectionAction action)
    {
        this.loadingMore = isLoadingMore;
        // invoke a rough approximation of runOnUiThread
        new Handler(Looper.getMainLooper()).postDelayed(new LoadingStateRunnable(this, isLoadingMore, action), 50L);
    }

    /**
     * Records whether a background group search is running and updates the global progress on the
     * UI thread.
     */
    void refreshSilently(boolean isEnabled)
    {
        this.backgroundLoading = isEnabled;
        runOnUiThread(new GlobalProgressRunnable(this));
    }

    /**
     * Attaches click handling to the list, the scroll buttons, the push controls, the p2w buttons,
     * the matrix and the sort options. Each view that is missing is skipped.
     */
    private void setupListeners()
    {
        this.connectionListView.setOnItemClickListener(new ResultClickListener());

        // The argument is the later flag, so false scrolls toward earlier departures and true
        // toward later ones.
        EarlierLaterClickListener earlierClick = new EarlierLaterClickListener(false);
        EarlierLaterClickListener laterClick = new EarlierLaterClickListener(true);
        SearchClickListener searchClick = new SearchClickListener(this);

        if (this.earlierButton != null) {
            this.earlierButton.setOnClickListener(earlierClick);
        }
        if (this.laterButton != null) {
            this.laterButton.setOnClickListener(laterClick);
        }
        if (this.nowButton != null) {
            this.nowButton.setOnClickListener(searchClick);
        }
        if (this.firstButton != null) {
            this.firstButton.setOnClickListener(new PreviousClickListener(this));
        }
        if (this.lastButton != null) {
            this.lastButton.setOnClickListener(new NextClickListener(this));
        }

        // A single listener serves both the download and the update p2w buttons.
        LoadMoreClickListener loadMoreClick = new LoadMoreClickListener(this);
        // A single PushButtonListener serves all four push buttons and tells them apart by
        // comparing the clicked view with each button field.
        PushButtonListener pushButton = new PushButtonListener();
        if (this.pushMessagesButton != null) {
            this.pushMessagesButton.setOnClickListener(pushButton);
        }
        if (this.pauseTodayButton != null) {
            this.pauseTodayButton.setOnClickListener(pushButton);
        }
        if (this.resumeTodayButton != null) {
            this.resumeTodayButton.setOnClickListener(pushButton);
        }
        if (this.modifyPushButton != null) {
            this.modifyPushButton.setOnClickListener(pushButton);
        }
        // Adds the subscribe and unsubscribe action to every connection row of the adapter.
        this.listAdapter.addMenuEntry(new ConnectionActionsListener());
        if (AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_TARIFF_BUTTON", false)) {
            this.listAdapter.addMenuEntry(new TariffCallback(this));
        }

        Switch pauseSwitch = this.pauseTodaySwitch;
        if (pauseSwitch != null) {
            pauseSwitch.setOnCheckedChangeListener(new PushSwitchListener());
        }
        Button pushIntervalSetup = this.pushIntervalSetupButton;
        if (pushIntervalSetup != null) {
            pushIntervalSetup.setOnClickListener(new PushIntervalSetupListener(this));
        }

        View downloadBtn = this.downloadP2wButton;
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(loadMoreClick);
        }
        View updateBtn = this.updateP2wButton;
        if (updateBtn != null) {
            updateBtn.setOnClickListener(loadMoreClick);
        }
        View searchOfflineBtn = this.searchOfflineButton;
        if (searchOfflineBtn != null) {
            searchOfflineBtn.setOnClickListener(new SearchOfflineClickListener(this));
        }
        if (this.matrixView != null) {
            this.matrixView.setOnColumnTapListener(new MatrixItemClickListener(this));
            // The matrix edge taps reuse the same earlier and later listeners as the buttons, so
            // they behave the same way.
            this.matrixView.setOnEarlierTapListener(new MatrixEndListener(this, earlierClick));
            this.matrixView.setOnLaterTapListener(new MatrixStartListener(this, laterClick));
        }
        if (this.sortOptionsAdapter != null) {
            this.sortOptionsAdapter.setListener(new SortOptionsListener(this));
        }
    }

    /**
     * Switches the combined search to its secondary service and searches again. It does nothing
     * when the search is not combined or when the secondary service is neither in use nor
     * available.
     */
    final void startOfflineSearch()
    {
        if (getEditableSearch() == null) {
            return;
        }

        // The service is locked, so its state check and the switch to offline cannot
        // interleave with other use of it.
        synchronized (getEditableSearch()) {
            if (!getEditableSearch().isSecondaryInUse() && !getEditableSearch().isSecondaryAvailable()) {
                return;
            }
            getEditableSearch().switchService(true);
            getEditableSearch().requestSearch();
        }

        // Hides the offline button once the offline search has been started, because the switch
        // has already happened.
        searchOfflineButton.setVisibility(View.GONE);
    }

    /**
     * Downloads or updates the p2w data of the current request
     */
    final void fetchConnectionDetails()
    {
        // When the history holds URL info for this request, that URL is downloaded. Otherwise the
        // data is requested by the request's time.
        P2wService p2w = new P2wService(this.getContext());
        RequestHistoryEntry entry = HistoryProvider.findRequestEntry(this.request);
        if (entry != null && entry.getUrlInfo() != null) {
            p2w.requestDownload(entry.getUrlInfo(), new ConnectionRequestCallback());
        } else {
            p2w.requestTime(this.request, new ConnectionRequestCallback());
        }

        // Both buttons stay disabled until the callback's runnable enables them again after
        // success, error or cancel.
        this.updateP2wButton.setEnabled(false);
        this.downloadP2wButton.setEnabled(false);
    }

    /**
     * The occurring error is explained to the user
     */
    private void showScrollLimitError()
    {
        // A cancelable dialog with only an OK button. A null listener just closes it.
        androidx.appcompat.app.AlertDialog.Builder error = new androidx.appcompat.app.AlertDialog.Builder(this.getContext());
        error.setMessage(de.talnolor.common.R.string.haf_error_scroll_amount_reached);
        error.setCancelable(true);
        error.setPositiveButton(de.talnolor.android.R.string.haf_ok, null);
        error.create().show();
    }

    /**
     * Reload the page with a new sorting mode
     */
    final void applySortMode()
    {
        if (this.sortOptionsAdapter == null) {
            return;
        }

        ConnectionList connections = this.listAdapter.getDataItem();
        if (connections == null) {
            return;
        }

        connections.setSortMode(this.sortOptionsAdapter.getSortMode());
        // The tracking value is the enum name in lower case with underscores replaced by hyphens,
        // so a mode named FOO_BAR is sent as foo-bar.
        Tracking.trackEvent("tripplanner-overview-sortmode-used", new Tracking.Param("type", this.sortOptionsAdapter.getSortMode().name().toLowerCase().replaceAll("_", "-")));
        this.listAdapter.refresh();
    }

    /**
     * Switches the displayed connections to the given connection group
     */
    void applyGroupConfiguration(ConnectionGroupConfiguration configuration)
    {
        this.selectedGroupConfiguration = configuration;
        // The listener is removed before cancelling, so the cancel does not reach SearchCallback
        // and show a search error.
        if (this.searchRequest != null) {
            this.searchRequest.removeListener(this.searchCallback);
            this.searchRequest.cancel();
        }
        this.connections = null;
        this.listAdapter.setDataItem(null);
        // Only the plain list adapter has via hints. Their hidden state follows the group's via
        // address flag.
        if (this.listAdapter instanceof ConnectionListAdapter) {
            ((ConnectionListAdapter) this.listAdapter).setViaHintsHidden(configuration.isViaAddressAllowed());
        }
        this.listAdapter.refresh();
        this.searchRequest = this.groupRequestManager.getGroup(configuration.getId());
        this.searchRequest.addListener(this.searchCallback);

        this.searchRequest.requestSearch();
        this.groupAdapter.setSelectedGroupId(configuration.getId());
        this.updateSelectedGroupName();
        this.updateFirstLastButtons();
        this.updatePushViews();
        this.updateNoConnectionHint();
    }

    /**
     * The name of the active connection group configuration is displayed above the connection list
     */
    private void updateSelectedGroupName()
    {
        if (this.selectedGroupText == null || !this.showSelectedGroupName) {
            return;
        }

        String description = this.groupAdapter.getSelectedGroupLabel();
        this.selectedGroupText.setText(description);
        ViewHelper.setVisibleOrGone(this.selectedGroupText, description != null);
    }

    /**
     * Renders the matrix only while the fragment is attached. It then clears the one-time scroll
     * requests so they apply to this update only.
     */
    final void onSearchFinished()
    {
        if (this.isAdded()) {
            this.renderMatrix();
        }
        if (this.matrixView != null) {
            this.matrixView.setLoading(false);
            this.matrixView.setCurrentTime(Calendar.getInstance());
        }
        this.scrollMatrixToStart = false;
        this.scrollMatrixToEnd = false;

        if (this.matrixView != null && this.matrixView.getVisibility() == View.VISIBLE) {
            this.matrixView.refreshLayout();
        }
    }

    /**
     * transfers the base data {@link #connections} to the matrix class {@link #matrixView}
     */
    private void renderMatrix()
    {
        if (this.matrixView == null || !matrixEnabled) {
            return;
        }

        // determine the header date to the search date
        Calendar d = Calendar.getInstance();
        // Without a request time the current time is used for the header date.
        d.setTimeInMillis((this.request.getTime() != null ? this.request.getTime() : new TalnolorDateTime()).getMillis());
        this.matrixView.setSearchDate(d);

        // create column and push data into cells
        ArrayList<MatrixTileList> columns = new ArrayList<>();
        // A null list gives zero columns, which leads to the error text further down.
        for (int c = 0; this.connections != null && c < this.connections.getCount(); c++) {
            ArrayList<MatrixTile> tiles = new ArrayList<>();

            FullConnection connection = this.connections.getConnectionAt(c);
            // Every tile time is built from the day number of the connection's start combined with
            // a value of the part.
            int baseDayNumber = connection.getStart().getDayNumber();
            for (int p = 0; p < connection.getPartCount(); p++) {
                ConSection part = connection.getPartAt(p);

                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(new TalnolorDateTime(baseDayNumber, part.getFrom().getDuration()).getMillis());

                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(new TalnolorDateTime(baseDayNumber, part.getTo().getMinutesDelay()).getMillis());

                ProductPresentation presentation = new ProductPresentation(getContext(), part);

                Bitmap icon = presentation.getSmallIconBitmap();
                String lineName = abbreviate(getLineName(part));
                int color = presentation.getColor();

                tiles.add(new MatrixTile(start.getTimeInMillis(), end.getTimeInMillis(), lineName, color, icon));
            }

            MatrixTileList list = new MatrixTileList(tiles);
            list.title = DisplayFormatter.formatDurationText(this.getContext(), connection.getDuration(), true);
            // The plural string is chosen by the connection's comfort value, which is also passed
            // as the format argument.
            list.subtitle = this.getResources().getQuantityString(de.talnolor.android.R.plurals.haf_changes, connection.getComfort(), connection.getComfort());

            String price = PriceFormatter.formatOverviewPrice(this.getContext(), connection.getTripData());
            // The footer is left unset when no price can be formatted.
            if (price != null) {
                list.footer = price;
            }

            columns.add(list);
        }

        // push data into view
        if (this.scrollMatrixToStart) {
            this.matrixView.setMatrixConnections(columns, true);
            this.matrixView.scrollToColumnAnimated(0, 3000);
        } else if (this.scrollMatrixToEnd) {
            this.matrixView.setMatrixConnections(columns, false);
            this.matrixView.scrollToColumnAnimated(columns.size() - 1, 3000);
        } else if (columns.isEmpty()) {
            this.matrixView.setErrorVisible(true);
            this.matrixView.setMatrixConnections(columns);
            this.matrixView.setErrorText(getContext().getResources().getString(de.talnolor.common.R.string.haf_no_connection));
        } else {
            this.matrixView.setErrorVisible(false);
            this.matrixView.setMatrixConnections(columns);
            this.matrixView.scrollToColumn(0);
        }
    }

    /**
     * Parts that are not MultiConnection get an empty name, which abbreviate returns unchanged.
     */
    private String getLineName(ConSection part)
    {
        String lineName;
        if (part instanceof MultiConnection) {
            lineName = ((MultiConnection) part).getSignature().getStopFrom();
        } else {
            lineName = "";
        }
        return lineName;
    }

    /**
     * The detail page reports the connection it now shows, so that handleMapScreen draws that one.
     */
    @Override
    public void onConnectionChanged(FullConnection connection)
    {
        this.selectedConnection = connection;
    }

    /**
     * Cut a given string if it has more than 5 characters
     */
    private static String abbreviate(String input)
    {
        if (input != null && input.length() > 5) {
            input = input.substring(0, 5) + "\u2026";
        }
        return input;
    }

    /**
     * Opens the push interval form for the current subscription
     */
    private void showPushSetupDialog()
    {
        PushIntervalFragment fragment = new PushIntervalFragment(talnolorContext, trip, false, this, (f) -> onPushSetupResult(f));
        talnolorContext.getNavigator().replaceAt(fragment, this, 7);
    }

    /**
     * Builds a new unified planner for the trip's request, starts its search through onItemAdded
     * and puts its screen in place relative to callerPage.
     */
    private void onPushSetupResult(PushIntervalFragment intervalView)
    {
        ConnectionRequest tripRequest = trip.getRequest();
        PlannerFactory.PlannerHolder screens = PlannerFactory.createUnifiedPlanner(talnolorContext, callerPage, trip, tripRequest);
        screens.getPlanner().onItemAdded(tripRequest);
        talnolorContext.getNavigator().replaceAt(screens.getScreen(), callerPage, 7);
    }

    /**
     * The cancel listener receives the same transport that carries the pause request. The callback
     * receives the dialog and the requested state.
     */
    final void togglePushPause(boolean isPaused)
    {
        ProgressDialog dialog = new ProgressDialog(getContext());
        HttpTransport transport = HttpTransportFactory.create(getContext());
        dialog.setOnCancelListener(new ProgressCancelListener(this, transport));
        new PushPauseTask(getContext(), transport).setPausedToday(isPaused, this.trip.getTitle(), new PushProgressCallback(this, dialog, isPaused));
    }

    /**
     * Looks up the stored subscription id of the row's connection. Without one it stops after
     * tracking. Otherwise it calls reregister with that id, and ConnectionPushCallback handles the
     * result.
     */
    void removeSubscription(ConnectionView connectionView)
    {
        TrackingNames.trackAlarm(4, 2);
        String subscriptionId = SubscriptionStore.findSubscriptionId(getContext(), connectionView.getConnection());
        if (subscriptionId == null) {
            return;
        }
        HttpTransport transport = HttpTransportFactory.create(getContext());
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setOnCancelListener(new DialogCancelListener(this, transport));
        PushSyncFactory.create(getContext(), transport).reregister(subscriptionId, new ConnectionPushCallback(this, dialog, connectionView));
    }

    /**
     * Checks whether the connection has at least one part that can be subscribed
     */
    private boolean hasSubscribableParts(FullConnection connection)
    {
        for (int p = 0; p < connection.getPartCount(); p++) {
            ConSection part = connection.getPartAt(p);
            if (part instanceof MultiConnection && (!AppConfig.getInstance().isConsectionSubscriptionEnabled() || part.isComplete())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list of subscribable part names if the connection also has parts that cannot be subscribed
     */
    private String getSubscribedPartsHint(FullConnection connection)
    {
        if (!AppConfig.getInstance().isConsectionSubscriptionEnabled()) {
            return null;
        }
        String names = "";
        boolean hasUnsubscribable = false;
        for (int p = 0; p < connection.getPartCount(); p++) {
            ConSection part = connection.getPartAt(p);
            if (part instanceof MultiConnection) {
                if (!part.isComplete()) {
                    String direction = ((MultiConnection) part).getDirection();
                    if (!TextUtils.isEmpty(direction)) {
                        String directionText = " "
                                + getContext().getString(de.talnolor.common.R.string.haf_title_stationlist_direction) + " "
                                + direction;
                    }
                    hasUnsubscribable = true;
                } else {
                    // Each complete part adds its name followed by ", ".
                    names = names + ((MultiConnection) part).getSignature().getStopFrom() + ", ";
                }
            }
        }
        if (!hasUnsubscribable) {
            return null;
        }
        if (AppConfig.getInstance().getConsectionSubscriptionInfo().equals(MainConfig.ConsectionSubscriptionInfo.NEGATIVE) || names.length() <= 0) {
            return null;
        }
        // Removes the final separator. For example, complete parts A and B give "A, B, ", which
        // becomes "A, B".
        return names.substring(0, names.length() - 2);
    }

    /**
     * With nothing to subscribe an alert explains why. When only some parts can be subscribed, the
     * user confirms the hint first. Otherwise the subscription starts at once.
     */
    private void onPushButtonClicked(ConnectionView connectionView)
    {
        if (!hasSubscribableParts(connectionView.getConnection())) {
            new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(de.talnolor.common.R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(de.talnolor.common.R.string.haf_connection_subscription_disabled)
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DismissOnClickListener(this)).show();
            return;
        }
        String hint = getSubscribedPartsHint(connectionView.getConnection());
        if (hint != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(de.talnolor.common.R.string.haf_pushdialog_set_connection_alert)
                    .setMessage(DisplayFormatter.formatSubscription(getContext(), hint))
                    .setPositiveButton(de.talnolor.android.R.string.haf_ok, new ConfirmSubscriptionListener(this, connectionView))
                    .setNegativeButton(de.talnolor.common.R.string.haf_cancel, new DismissOnClickListenerAlt(this)).show();
        } else {
            subscribeConnection(connectionView);
        }
    }

    void subscribeConnection(ConnectionView connectionView)
    {
        HttpTransport transport = HttpTransportFactory.create(getContext());
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setOnCancelListener(new CancelDialogListener(this, transport));
        PushSubscription subscription = PushSubscriptionFactory.createConnectionSubscription(getContext(), connectionView.getConnection(), request, false);
        // When no subscription can be built, a missing data error is shown and no request is sent.
        if (subscription == null) {
            PushMessages.showMissingDataError(getContext(), false);
            return;
        }
        // The first tracking argument depends on whether the subscription has a title, and the
        // second is its capacity.
        TrackingNames.trackAlarm(subscription.getTitle() == null ? 1 : 2, subscription.getCapacity());
        new PushSubscriptionTask(getContext(), transport).send(subscription, new ProgressNotificationListener(this, dialog, connectionView));
    }

    /**
     * Opens the form to create a push interval subscription for the first connection
     */
    final void startPushIntervalSetup()
    {
        FullConnection connection = this.connections.getConnectionAt(0);
        PushSubscription subscription = PushSubscriptionFactory.createSubscription(getContext(), connection, request, false, this.connections.getKey(connection));
        ScreenNavigator navigator = getViewNavigator();
        navigator.replaceAt(new PushIntervalFragment(talnolorContext, subscription, true, this, (f) -> onPushIntervalCreated(navigator, f)), this, 7);
    }

    /**
     * Shows the success snackbar on whichever screen is current, then navigates back to this page.
     */
    private void onPushIntervalCreated(ScreenNavigator navigator, PushIntervalFragment intervalView)
    {
        View view = navigator.getCurrentScreen(false).getView();
        if (view != null) {
            Snackbar.make(view, de.talnolor.common.R.string.haf_push_setup_success, 0).show();
        }
        navigator.replaceWithTag(this, this, null, 9);
    }

    /**
     * OK closes the dialog through DismissAndRefreshListener and Cancel through the second dismiss
     * listener.
     */
    private void showCommuterAlertDialog(String message)
    {
        new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(de.talnolor.common.R.string.haf_pushdialog_set_commuter_alert).setMessage(message)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DismissAndRefreshListener(this))
                .setNegativeButton(de.talnolor.common.R.string.haf_cancel, new DismissOnClickListenerSecond(this))
                .show();
    }

    /**
     * Disables the buttons that act on the current search's result (downloading or updating it
     * for offline use) after a failed search, and enables them again once a search is loading or
     * loaded. Their visibility stays with the p2w button update.
     */
    final void enableOrDisableSearchRequestButtons(boolean disable)
    {
        if (this.downloadP2wButton != null) {
            this.downloadP2wButton.setEnabled(!disable);
        }
        if (this.updateP2wButton != null) {
            this.updateP2wButton.setEnabled(!disable);
        }
    }

    /**
     * Does nothing when no refresh menu entry was created.
     */
    final void setRefreshMenuDisabled(boolean disabled)
    {
        if (this.refreshMenuItem != null) {
            this.refreshMenuItem.setEnabled(!disabled);
        }
    }

    /**
     * When the matrix is visible the entry offers to turn it off, and otherwise to turn it on. The
     * refresh entry is visible only in online mode and only while enabled is true.
     */
    private void updateMatrixMenu(boolean enabled)
    {
        if (enabled && this.matrixMenuAction != null) {
            this.matrixMenuAction.setIconResId(de.talnolor.android.R.drawable.haf_action_matrix_off);
            this.matrixMenuAction.setTitleResId(de.talnolor.common.R.string.haf_descr_matrix_off);
        } else if (this.matrixMenuAction != null) {
            this.matrixMenuAction.setIconResId(de.talnolor.android.R.drawable.haf_action_matrix_on);
            this.matrixMenuAction.setTitleResId(de.talnolor.common.R.string.haf_descr_matrix_on);
        }
        setRefreshMenuVisible(isOnlineMode() && enabled);
    }

    private void setRefreshMenuVisible(boolean onlineButtonAllowed)
    {
        if (this.refreshMenuItem != null) {
            this.refreshMenuItem.setVisible(onlineButtonAllowed);
        }
    }

    /**
     * Does nothing without a request. Otherwise running searches are cancelled before the shortcut
     * editor opens for this request.
     */
    private void showShortcutDialog()
    {
        if (this.request != null) {
            cancelRequests();
            ShortcutEditorFragment editorFragment = new ShortcutEditorFragment(this,
                    new ShortcutIntentData(this.request));
            talnolorContext.getNavigator().replaceAt(editorFragment, this,
                    7);
        }
    }

    /**
     * Toggles the matrix, stores the new state and tracks it. A visible matrix is tracked as
     * "vertical" and a hidden one as "horizontal".
     */
    private void toggleMatrixMode()
    {
        this.toggleMatrixVisibility();
        this.saveMatrixVisibility();
        Tracking.trackEvent("tripplanner-overview-mode-changed", new Tracking.Param("type", this.matrixView.getVisibility() == View.VISIBLE ? "vertical" : "horizontal"));
    }

    /**
     * When a group manager exists only the manager is cancelled. Otherwise the single search is
     * cancelled, if there is one.
     */
    private void cancelRequests()
    {
        if (groupRequestManager != null) {
            groupRequestManager.cancel();
        } else if (searchRequest != null) {
            searchRequest.cancel();
        }
    }

    /**
     * Showing the matrix hides the list from accessibility, switches the menu and lays the matrix
     * out again. Hiding it uses INVISIBLE, so the layout keeps its space.
     */
    private void toggleMatrixVisibility()
    {
        if (this.matrixView != null) {
            boolean show = false;

            if (this.matrixView.getVisibility() != View.VISIBLE) {
                show = true;
                this.matrixView.setVisibility(View.VISIBLE);

                if (this.swipeRefresh != null) {
                    this.swipeRefresh.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                this.updateMatrixMenu(true);
                // Rebuilds the options menu so that the changed icon, title and refresh visibility
                // take effect.
                talnolorContext.getActivity().invalidateOptionsMenu();
                this.matrixView.refreshLayout();
            } else {
                this.matrixView.setVisibility(View.INVISIBLE);
                if (this.swipeRefresh != null) {
                    this.swipeRefresh.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                this.updateMatrixMenu(false);
                talnolorContext.getActivity().invalidateOptionsMenu();
            }
            // Scroll flags of the combined parent are turned on only while the matrix is shown.
            if (this.getParentPage() instanceof CombinedResultFragment) {
                ((CombinedResultFragment) this.getParentPage()).setScrollFlagsEnabled(show);
            }
        }
    }

    /**
     * show a hint if the user searches a connection on a date without connections
     */
    final void updateNoConnectionHint()
    {
        if (!AppConfig.getInstance().getBooleanOption("OVERVIEW_SHOW_HINT_NO_CON_FOUND_SEARCH_DATE", true)) {
            return;
        }

        ConnectionList connectionList = this.connections;
        // In tabbed mode the list that is shown belongs to the adapter, which can differ from
        // connections.
        if (this.groupMode == MainConfig.ConnectionGroupMode.TABBED_GROUPS) {
            connectionList = this.listAdapter.getDataItem();
        }

        // An empty list or one without a request changes neither the hint's shown nor hidden
        // state.
        if (connectionList != null && connectionList.getCount() > 0 && connectionList.getRequest() != null) {
            // A request without a time is checked against the current time.
            TalnolorDateTime requestedDateTime = connectionList.getRequest().getTime() != null ? connectionList.getRequest().getTime() : new TalnolorDateTime();
            if (!ConnectionUtils.isTimeInList(requestedDateTime, connectionList)) {
                this.runOnUiThread(new SearchDateHintRunnable(this, requestedDateTime));
            } else {
                this.runOnUiThread(new HideDateHintRunnable(this));
            }
        }
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getPushIntervalButtonVisible()
    {
        return this.pushIntervalButtonVisible;
    }

    @Override
    public androidx.lifecycle.MutableLiveData<Boolean> getPushIntervalButtonEnabled()
    {
        return this.pushIntervalButtonEnabled;
    }

    /**
     * Hides the interval setup button, keeping its space when the overview option for that button
     * is on, and then releases the reference. Later code that null-checks the button leaves it
     * alone after that.
     */
    @Override
    public void onOnlineSelected()
    {
        this.pushIntervalSetupDisabled = true;
        if (this.pushIntervalSetupButton != null) {
            this.pushIntervalSetupButton.setVisibility(AppConfig.getInstance().isPushIntervalButtonInOverviewShown() ? View.INVISIBLE : View.GONE);
        }
        this.pushIntervalSetupButton = null;
    }

    /**
     * Classifies all connections by whether they can be subscribed. When all can, the interval
     * form opens. When only some can, or none can, an alert with the matching text is shown
     * instead. An empty list does nothing.
     */
    @Override
    public void setupPushInterval()
    {
        if (this.connections == null || this.connections.getCount() == 0) {
            return;
        }

        boolean allmulti = true;
        boolean anymulti = false;
        int i;
        int p;
        FullConnection c;
        if (AppConfig.getInstance().isConsectionSubscriptionEnabled()) {
            for (i = 0; i < this.connections.getCount(); i++) {
                c = this.connections.getConnectionAt(i);
                // YES sets anymulti. PARTIAL sets anymulti and falls through to NO, which clears
                // allmulti. For example, the states YES and NO give anymulti true and allmulti
                // false, so the partial alert is shown.
                switch (c.getSubscriptionState()) {
                    case YES:
                        anymulti = true;
                        break;
                    case PARTIAL:
                        anymulti = true;
                    case NO:
                        allmulti = false;
                        break;
                    default:
                        break;
                }

                // The loop stops early once the result is mixed, because further connections
                // cannot change it.
                if (anymulti && !allmulti) {
                    break;
                }
            }
        } else {
            // Without per-section subscription, a connection counts when it has at least one
            // MultiConnection part.
            for (i = 0; i < this.connections.getCount(); i++) {
                c = this.connections.getConnectionAt(i);
                boolean thismulti = false;
                for (p = 0; p < c.getPartCount(); p++) {
                    if (c.getPartAt(p) instanceof MultiConnection) {
                        thismulti = true;
                        anymulti = true;
                        break;
                    }
                }
                allmulti = allmulti && thismulti;

                if (anymulti && !allmulti) {
                    break;
                }
            }
        }

        if (allmulti) {
            this.startPushIntervalSetup();
        } else if (anymulti) {
            this.showCommuterAlertDialog(this.getString(de.talnolor.common.R.string.haf_interval_subscription_sub));
        } else {
            this.showCommuterAlertDialog(this.getString(de.talnolor.common.R.string.haf_interval_subscription_none));
        }
    }

    /**
     * Keeps the toast behaviour of the base listener for every outcome, and afterwards enables the
     * p2w buttons again on the UI thread. This undoes the disabling in fetchConnectionDetails.
     */
    class ConnectionRequestCallback extends ToastP2wListener
    {
        /**
         * Kept as a field so that code given this callback can reach the page.
         */
        final ConnectionOverviewPage page = ConnectionOverviewPage.this;

        ConnectionRequestCallback()
        {
            super(ConnectionOverviewPage.this.getContext());
        }

        @Override
        public void onError(RequestError error)
        {
            super.onError(error);
            this.refreshOnUi();
        }

        @Override
        public void onNetworkError(NetworkException exception)
        {
            super.onNetworkError(exception);
            this.refreshOnUi();
        }

        @Override
        public void onResult(DownloadResult result)
        {
            super.onResult(result);
            this.refreshOnUi();
        }

        @Override
        public void onRequestCancelled()
        {
            super.onRequestCancelled();
            this.refreshOnUi();
        }

        private void refreshOnUi()
        {
            ConnectionOverviewPage.this.runOnUiThread(new EnableButtonsRunnable(this));
        }
    }

    /**
     * This listener is used by certain buttons to fetch further connections and thereby searching back or forward
     */
    private class EarlierLaterClickListener implements View.OnClickListener
    {

        /**
         * If true, additional connections will be fetched into the future
         */
        boolean later;

        EarlierLaterClickListener(boolean later)
        {
            this.later = later;
        }

        @Override
        public void onClick(View v)
        {
            Tracking.trackEvent(this.later ? "tripplanner-overview-later-pressed" : "tripplanner-overview-earlier-pressed");
            // Without a search or a loaded list there is nothing to scroll from, so the limit
            // dialog is shown instead.
            if (ConnectionOverviewPage.this.searchRequest == null || ConnectionOverviewPage.this.connections == null) {
                ConnectionOverviewPage.this.showScrollLimitError();
                return;
            }

            // The loading state is set before the scroll request, so it is already on when results
            // arrive.
            ConnectionOverviewPage.this.startSearch(true, this.later ? ConnectionListener.ConnectionAction.SCROLL_DOWN : ConnectionListener.ConnectionAction.SCROLL_UP);
            if (this.later) {
                ConnectionOverviewPage.this.searchRequest.requestScrollDown();
            } else {
                ConnectionOverviewPage.this.searchRequest.requestScrollUp();
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        @Override
        public void onRefresh()
        {
            ConnectionOverviewPage.this.refresh();
        }
    }

    /**
     * Opens the subscribe or unsubscribe flow for a row, but only after PushManager has confirmed
     * that the user agreed to push messages.
     */
    class ConnectionActionsListener implements View.OnClickListener
    {
        private ConnectionActionsListener()
        {
        }

        @Override
        public void onClick(View v)
        {
            PushManager.runIfUserHasAgreed(ConnectionOverviewPage.this.getContext(),
                    new ConnectionViewRunnable(this, v));
        }

        /**
         * A connection without a stored subscription id goes to the subscribe flow. A connection
         * with an id has its subscription removed.
         */
        final void onConnectionAction(ConnectionView connectionView)
        {
            FullConnection connection = connectionView.getConnection();
            if (SubscriptionStore.findSubscriptionId(ConnectionOverviewPage.this.getContext(), connection) == null) {
                ConnectionOverviewPage.this.onPushButtonClicked(connectionView);
            } else {
                ConnectionOverviewPage.this.removeSubscription(connectionView);
            }
        }
    }

    /**
     * This listener is attached to the switch to pause and resume the push messages for today
     */
    private class PushSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        /**
         * Starts a pause or resume only when the switch differs from the subscription's state, so
         * setting the switch from code to the same state does nothing.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked != ConnectionOverviewPage.this.trip.isSuspended()) {
                ConnectionOverviewPage.this.togglePushPause(!ConnectionOverviewPage.this.trip.isSuspended());
            }
        }
    }

    /**
     * This listener is attached to all push buttons
     */
    private class PushButtonListener implements View.OnClickListener
    {
        /**
         * Opens the message screen, pauses for today, resumes for today or opens the interval
         * form, depending on which button was clicked.
         */
        @Override
        public void onClick(View v)
        {
            if (v == ConnectionOverviewPage.this.pushMessagesButton) {
                PushMessagesScreen messages = new PushMessagesScreen(ConnectionOverviewPage.this.talnolorContext, ConnectionOverviewPage.this, ConnectionOverviewPage.this.trip.getTitle());
                ConnectionOverviewPage.this.talnolorContext.getNavigator().replaceWithTag(messages, ConnectionOverviewPage.this, "push", 7);
            } else if (v == ConnectionOverviewPage.this.pauseTodayButton) {
                ConnectionOverviewPage.this.togglePushPause(true);
            } else if (v == ConnectionOverviewPage.this.resumeTodayButton) {
                ConnectionOverviewPage.this.togglePushPause(false);
            } else if (v == ConnectionOverviewPage.this.modifyPushButton) {
                ConnectionOverviewPage.this.showPushSetupDialog();
            }
        }
    }

    /**
     * Open connection details on the selected connection
     */
    private class ResultClickListener implements CustomListView.OnItemClickListener
    {
        /**
         * Opens the detail page for the tapped row together with its list and the running search.
         * First and last rows are marked as such for the detail page.
         */
        @Override
        public void onItemClick(ViewGroup parent, View view, int position)
        {
            this.trackResultPressed();

            // The cast depends on item clicks being turned off in expandable mode, because the
            // grouped adapter is used there.
            ConnectionListAdapter mainAdapter = (ConnectionListAdapter) ConnectionOverviewPage.this.listAdapter;
            FullConnection connection = mainAdapter.getConnection(position);
            ConnectionList connectionList = mainAdapter.getConnectionList(position);
            boolean isFirstOrLast = mainAdapter.getItemType(position) == ConnectionListAdapter.ItemType.FIRST
                    || mainAdapter.getItemType(position) == ConnectionListAdapter.ItemType.LAST;

            ConnectionOverviewPage.this.selectedConnection = connection;
            ConnectionDetailFragment detailPage = new ConnectionDetailFragment(ConnectionOverviewPage.this.talnolorContext, ConnectionOverviewPage.this, connection, connectionList, ConnectionOverviewPage.this.searchRequest, isFirstOrLast);
            detailPage.setConnectionListener(ConnectionOverviewPage.this);
            ConnectionOverviewPage.this.talnolorContext.getNavigator().replaceAt(detailPage, ConnectionOverviewPage.this, 7);
        }

        private void trackResultPressed()
        {
            // The tracking parameter is the selected group id. It is null when no group adapter or
            // no selection exists.
            Tracking.trackEvent("tripplanner-overview-result-pressed", ConnectionOverviewPage.this.groupAdapter != null && ConnectionOverviewPage.this.groupAdapter.getSelectedGroupId() != null ? new Tracking.Param("type", ConnectionOverviewPage.this.groupAdapter.getSelectedGroupId()) : null);
        }
    }

    /**
     * Listener for {@link #searchRequest} and {@link #groupRequestManager} responding to relevant request lifecycle events
     */
    class SearchCallback implements ConnectionListener, ConnectionGroupRequestManager.ConnectionGroupListener
    {
        /**
         * Kept as a field so that the runnables created with this callback can reach the page.
         */
        final ConnectionOverviewPage page = ConnectionOverviewPage.this;

        private SearchCallback()
        {
        }

        @Override
        public void onNetworkError(NetworkException error)
        {
            String message = ErrorMessages.getErrorMessage(ConnectionOverviewPage.this.getContext(), error);
            this.showSearchError(message);
        }

        /**
         * After the error message, the version dialog is shown with the DENIED state.
         */
        @Override
        public void onError(RequestError error)
        {
            String message = ErrorMessages.getErrorMessage(ConnectionOverviewPage.this.getContext(), error);
            this.showSearchError(message);

            VersionDialogHelper.showVersionDialog(ConnectionOverviewPage.this.getContext(), ClientInfo.VersionState.DENIED, null);
        }

        @Override
        public void onRequestCancelled()
        {
            this.showSearchError(ConnectionOverviewPage.this.getContext().getString(de.talnolor.common.R.string.haf_search_cancelled));
        }

        /**
         * Ends the loading state and refreshes the message lists. Without results the error fills
         * the page through a UI thread runnable. With results it is only a toast, and only while
         * the page is visible.
         */
        private void showSearchError(String message)
        {
            ConnectionOverviewPage.this.startSearch(false, ConnectionAction.SEARCH);
            this.updateButtons();
            if (ConnectionOverviewPage.this.connections == null || ConnectionOverviewPage.this.connections.getCount() <= 0) {
                ConnectionOverviewPage.this.runOnUiThread(new SearchErrorRunnable(this, message));
            } else if (ConnectionOverviewPage.this.isVisible()) {
                ViewHelper.showToast(ConnectionOverviewPage.this.getContext(), message, false);
            }
        }

        /**
         * While an action runs, the adapter's filter text is empty. onActionDone sets it to the
         * no-connection string.
         */
        @Override
        public void onAction(ConnectionAction action)
        {
            ConnectionOverviewPage.this.startSearch(true, action);
            ConnectionOverviewPage.this.listAdapter.setFilter("");
        }

        @Override
        public void onActionDone(ConnectionAction action)
        {
            ConnectionOverviewPage.this.listAdapter.setFilter(ConnectionOverviewPage.this.getContext().getText(de.talnolor.common.R.string.haf_no_connection));
            ConnectionOverviewPage.this.startSearch(false, action);
            // The refresh runnable runs only when the action left the page with an empty list or
            // none at all.
            if (ConnectionOverviewPage.this.connections == null || ConnectionOverviewPage.this.connections.getCount() == 0) {
                ConnectionOverviewPage.this.runOnUiThread(new RefreshRunnable(this));
            }

            VersionDialogHelper.showVersionDialog(ConnectionOverviewPage.this.getContext(), ClientInfo.VersionState.DENIED, null);
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList connectionList)
        {
            // A full search or refresh replaces the list, a scroll appends to it and a first or
            // last search swaps in a temporary list. Other actions are ignored.
            switch (action) {
                case SEARCH:
                case REFRESH_ALL:
                    this.updateConnections(connectionList);
                    break;
                case SCROLL_UP:
                case SCROLL_DOWN:
                    this.appendConnections(connectionList);
                    break;
                case SEARCH_FIRST:
                case SEARCH_LAST:
                    this.showFirstOrLast(connectionList);
                    break;
                default:
                    break;
            }
        }

        /**
         * A null list is ignored, so the current results stay on screen.
         */
        private void updateConnections(ConnectionList connections)
        {
            if (connections == null) {
                return;
            }
            ConnectionOverviewPage.this.runOnUiThread(new OverviewConnectionsLoadedRunnable(this, connections));
        }

        @Override
        public void onSearchResult(FullConnection connection, ConnectionList connectionList)
        {
            this.updateConnections(connectionList);
        }

        @Override
        public void onRequestFinished()
        {
        }

        @Override
        public void onData(byte[] data)
        {
        }

        /**
         * Appended pages are applied by a runnable that does not run the full refresh.
         */
        private void appendConnections(ConnectionList data)
        {
            ++ConnectionOverviewPage.this.scrollCount;
            ConnectionOverviewPage.this.runOnUiThread(new ConnectionLoadedNoRefreshRunnable(this, data));
        }

        /**
         * Results of a 'first/last' search is used to replace the normal list temporarily
         */
        private void showFirstOrLast(ConnectionList connectionList)
        {
            // First and last searches are supported only with the plain list adapter. Any other
            // adapter throws an IllegalStateException.
            if (!(ConnectionOverviewPage.this.listAdapter instanceof ConnectionListAdapter)) {
                throw new IllegalStateException("Suche nach erster/letzter Fahrt darf nur im normalen Anfragemodus stattfinden!");
            }
            // The first or last list replaces connections and the adapter data, and the filter is
            // cleared.
            ConnectionOverviewPage.this.connections = connectionList;
            ConnectionOverviewPage.this.listAdapter.setDataItem(connectionList);
            ConnectionOverviewPage.this.listAdapter.setFilter(null);
            ConnectionOverviewPage.this.listAdapter.refresh();
            this.updateButtons();

            if (ConnectionOverviewPage.this.connectionListView != null) {
                ConnectionOverviewPage.this.connectionListView.announceForAccessibility(ConnectionOverviewPage.this.getContext().getString(de.talnolor.common.R.string.haf_descr_conn_loaded));
            }

            ConnectionOverviewPage.this.updateNoConnectionHint();
        }

        /**
         * A search from a list within a single section completed, so that part can update
         */
        @Override
        public void onGroupChanged(ConnectionGroupConfiguration configuration)
        {
            AbstractConnectionRequest section = ConnectionOverviewPage.this.groupRequestManager.getGroup(configuration.getId());
            if (ConnectionOverviewPage.this.groupMode == MainConfig.ConnectionGroupMode.EXPANDABLE_GROUPS) {
                ((GroupedConnectionAdapter) ConnectionOverviewPage.this.listAdapter).addGroupView(configuration, section);
            } else {
                ConnectionOverviewPage.this.groupAdapter.updateConnection(configuration, section);
                // With server groups, when the selected id is a known group only that group is
                // applied. When the selection is not a known group, every changed group is
                // applied, so the last one to arrive ends up shown.
                if (MainConfig.getInstance().isServerConnectionGroupsUsed()) {
                    if (ConnectionOverviewPage.this.groupConfigurations.containsGroup(ConnectionOverviewPage.this.groupAdapter.getSelectedGroupId())) {
                        if (configuration.getId().equals(ConnectionOverviewPage.this.groupAdapter.getSelectedGroupId())) {
                            ConnectionOverviewPage.this.applyGroupConfiguration(configuration);
                        }
                    } else {
                        ConnectionOverviewPage.this.applyGroupConfiguration(configuration);
                    }
                } else if (TextUtils.isEmpty(ConnectionOverviewPage.this.groupAdapter.getSelectedGroupId())) {
                    ConnectionOverviewPage.this.applyGroupConfiguration(configuration);
                }
            }

            this.updateButtons();
        }

        /**
         * Group search start and end only switch the background progress state.
         */
        @Override
        public void onSearchStarted()
        {
            ConnectionOverviewPage.this.refreshSilently(true);
        }

        @Override
        public void onSearchFinished()
        {
            ConnectionOverviewPage.this.refreshSilently(false);
        }

        /**
         * Despite the name, it only pushes the current connections into the upper and lower
         * message adapters and redraws them. Adapters that do not exist are skipped.
         */
        final void updateButtons()
        {
            if (ConnectionOverviewPage.this.upperMessageAdapter != null) {
                ConnectionOverviewPage.this.upperMessageAdapter.setData(ConnectionOverviewPage.this.connections);
                ConnectionOverviewPage.this.upperMessageAdapter.notifyChanged();
            }
            if (ConnectionOverviewPage.this.lowerMessageAdapter != null) {
                ConnectionOverviewPage.this.lowerMessageAdapter.setData(ConnectionOverviewPage.this.connections);
                ConnectionOverviewPage.this.lowerMessageAdapter.notifyChanged();
            }
        }
    }
}
