/*
 * Shows the details of one connection in a RecyclerView driven by JourneyDetailsAdapter. Header,
 * footer and info message adapters come from tagged message containers or from message groups, as
 * AppConfig decides. The fragment passes itself as the listener to Connection.loadDetails, and
 * results arrive through onJourneyChanged, onFinished or onRequestChanged. Each result is applied
 * on the UI thread, after which postUpdateUi and postRefreshView redraw the screen. The loading
 * flag, shared with the helper runnables in this package, decides how progress is shown and feeds
 * isReady(), which gates the push, map and trip-search actions.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.MessageMappingLoader;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Part;
import de.talnolor.data.callback.JourneyListener;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.planner.PlannerSearchCallback;
import de.talnolor.request.DefaultTaskFactory;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.adapter.GenericItemViewAdapter;
import de.talnolor.ui.adapter.JourneyDetailsAdapter;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.ui.notification.push.AboBoardingFragment;
import de.talnolor.ui.planner.adapter.MessageAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.ui.view.StopSequenceHeaderView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.FragmentTracker;
import de.talnolor.utils.ViewHelper;

public class JourneyDetailsFragment extends androidx.fragment.app.Fragment implements JourneyListener, RequestListener,
        JourneyDetailsAdapter.StopClickListener {

    /**
     * Optional push button from the layout; it is null when the layout lacks it, and its uses are
     * guarded.
     */
    View pushButton;

    StopSequenceHeaderView summaryHeader;

    /**
     * Feeds the iconized message list; it is only built when tagged messages are used, so it may
     * stay null.
     */
    DataAdapter<Journey> infoAdapter;

    /**
     * The connection shown; when null, getCurrentItem returns null and the constructor builds no
     * message adapters.
     */
    Connection journey;

    CustomListView messageList;

    /**
     * Part whose origin marks the stop to scroll to in scrollToSelected; null disables that
     * scrolling.
     */
    private Part focusedJourney;

    /**
     * Header and footer adapters feed the upper and lower sections of JourneyDetailsAdapter and
     * are rebuilt on each setJourney.
     */
    DataAdapter<Journey> headerAdapter;

    DataAdapter<Journey> footerAdapter;

    SwipeRefreshLayout swipeRefresh;

    ViewGroup rootView;

    JourneyDetailsAdapter adapter;

    View headerView;

    AppAccessor mainContext;

    /**
     * True from markLoading or loadJourney until the next result callback; read by the refresh
     * runnables and by isReady.
     */
    boolean loading;

    JourneyDetailsScreen requestContext;

    /**
     * Host callbacks, also called by the animation and refresh helpers without null checks, so
     * they must be set.
     */
    Callbacks callbacks;

    private ItemClickListener itemClickListener;

    RecyclerView recyclerView;

    /**
     * Created lazily by RefreshViewRunnable and then reused.
     */
    DetailsQuickActions quickActions;

    public interface Callbacks {

        void onContentChanged();

        void showProgress(boolean isShow);

        void onFooterClick();

    }

    public interface ItemClickListener {

        void onJourneyClicked(Part stop, View v);
    }

    @Override
    public void onStopClick(View v, StopWrapper stopWrapper) {
        // Forwards the clicked stop's Part; setItemClickListener must have been called before stop
        // clicks arrive.
        itemClickListener.onJourneyClicked(stopWrapper.getStop(), v);
    }

    @Override
    public void onRequestChanged(RequestError error) {
        // Clearing loading lets the refresh show the error state instead of progress.
        loading = false;
        String errorMsg = ErrorMessages.getErrorMessage(mainContext.getContext(), error);
        if (adapter != null) {
            adapter.setErrorMessage(errorMsg);
        }
        // The toast appears only when data is already shown and the fragment is visible; otherwise
        // the adapter's error message alone reports the failure.
        if (getCurrentItem() != null && isVisible()) {
            ViewHelper.showToast(getContext(), errorMsg, false);
        }
        postRefreshView();
    }

    @Override
    public void onJourneyChanged(final Connection journey) {
        // setJourney touches views and adapters, so it is run through runOnUiThread.
        AppUtils.runOnUiThread(() -> setJourney(journey));
    }

    void setJourney(Connection journey) {
        this.journey = journey;
        loading = false;

        // Rebuilds the adapters as the constructor does; with tags all three are built, otherwise
        // infoAdapter keeps its previous value.
        if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
            MessageMappingLoader messageMappingLoader = MessageMappingLoader.getInstance(mainContext.getContext());
            headerAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsHeader"), getCurrentItem());
            footerAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsFooter"), getCurrentItem());
            infoAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsHeaderInfo"), getCurrentItem());
        } else {
            headerAdapter = new MessageAdapter<>(mainContext.getContext(), journey.getSectionList(), new MessageAdapter.MessageGroupFilter(false, TalnolorDataTypes.MessageGroup.LOWER));
            footerAdapter = new MessageAdapter<>(mainContext.getContext(), getCurrentItem(), TalnolorDataTypes.MessageGroup.LOWER);
        }

        setupAdapter();

        // The message list and head view are looked up from the root of the whole view tree, not
        // only this fragment's layout.
        messageList = (CustomListView) rootView.getRootView().findViewById(R.id.rt_iconized_message_list);
        if (messageList != null) {
            messageList.setAdapter(infoAdapter);
        }
        headerView = rootView.getRootView().findViewById(R.id.journey_details_head);

        postUpdateUi();
        mainContext.getMapController().refresh();

    }

    private void setupAdapter() {
        // One JourneyDetailsAdapter is reused across calls; later calls only swap its upper and
        // lower message adapters.
        if (adapter == null) {
            adapter = new JourneyDetailsAdapter(getActivity(), headerAdapter, footerAdapter);
        } else {
            adapter.setUpperAdapter(headerAdapter);
            adapter.setLowerAdapter(footerAdapter);
        }

        // Without a connection the adapter is not yet attached to the RecyclerView.
        if (journey == null) {
            return;
        }
        adapter.setLineHelper(ChangeInfo.forJourney(getContext(), journey));

        if (journey.hasDetails()) {
            adapter.setJourneyDetails(getCurrentItem());
        }

        // Requires recyclerView, which onCreateView assigns before its own call to setupAdapter.
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    public void onFinished() {
        // refreshData pushes the current section list into each adapter on the UI thread.
        AppUtils.runOnUiThread(this::refreshData);
    }

    private void refreshData() {
        loading = false;
        // Assumes adapter, headerAdapter and footerAdapter exist, that is, a connection was set
        // and the view was created.
        adapter.setJourneyDetails(getCurrentItem());

        headerAdapter.setData(getCurrentItem());
        headerAdapter.notifyChanged();

        footerAdapter.setData(getCurrentItem());
        footerAdapter.notifyChanged();

        if (infoAdapter != null) {
            infoAdapter.setData(getCurrentItem());
            infoAdapter.notifyChanged();
        }

        postUpdateUi();
        mainContext.getMapController().refresh();
        adapter.notifyDataSetChanged();
    }

    public JourneyDetailsFragment(AppAccessor mainContext, Connection journey, Part focusedJourney, JourneyDetailsScreen requestContext, Callbacks callbacks) {
        super();
        this.mainContext = mainContext;
        this.journey = journey;
        this.focusedJourney = focusedJourney;
        this.requestContext = requestContext;
        this.callbacks = callbacks;

        // With a null connection the message adapters stay null until setJourney builds them.
        if (this.journey != null) {
            if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                MessageMappingLoader messageMappingLoader = MessageMappingLoader.getInstance(mainContext.getContext());
                headerAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsHeader"), getCurrentItem());
                footerAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsFooter"), getCurrentItem());
                infoAdapter = new GenericItemViewAdapter<>(mainContext.getContext(), messageMappingLoader.getContainer("JourneyDetailsHeaderInfo"), getCurrentItem());
            } else {
                headerAdapter = new MessageAdapter<>(mainContext.getContext(), this.journey.getSectionList(), new MessageAdapter.MessageGroupFilter(false, TalnolorDataTypes.MessageGroup.LOWER));
                footerAdapter = new MessageAdapter<>(mainContext.getContext(), getCurrentItem(), TalnolorDataTypes.MessageGroup.LOWER);
            }
        }
        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_journey_details_container, container, false);
        recyclerView = rootView.findViewById(de.talnolor.android.R.id.rv_journey_details);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Called here because recyclerView exists only now; it always creates the adapter, but
        // attaches it only when a connection is known.
        setupAdapter();

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new RefreshListener());
            ViewHelper.applyRefreshColors(swipeRefresh);
            // Enabled only if both the app config and the request context allow it;
            // RefreshViewRunnable uses the same test to choose between the swipe spinner and the
            // adapter's progress row.
            swipeRefresh.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled() && requestContext.isRefreshEnabled());
        }

        headerView = rootView.getRootView().findViewById(R.id.journey_details_head);
        pushButton = rootView.findViewById(R.id.text_journey_set_push);
        if (pushButton != null) {
            updateButtonVisibility(pushButton);
        }

        summaryHeader = (StopSequenceHeaderView) rootView.findViewById(R.id.connection_overview_summary_header);

        messageList = (CustomListView) rootView.getRootView().findViewById(R.id.rt_iconized_message_list);
        if (messageList != null) {
            messageList.setAdapter(infoAdapter);
        }
        // The list and its spacer show only when infoAdapter has items; with tags off, infoAdapter
        // is null and both are gone.
        ViewHelper.setVisibleOrGone(messageList, infoAdapter != null && infoAdapter.getCount() > 0);

        View rtMessageListDivider = rootView.findViewById(R.id.rt_message_list_space);
        ViewHelper.setVisibleOrGone(rtMessageListDivider, infoAdapter != null && infoAdapter.getCount() > 0);

        setListeners();
        postRefreshView();
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Zero means no custom animation was requested, so the default applies.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // Wrap the animation so that its end notifies the callbacks
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new AnimationEndListener(this));
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(anim);

            return animSet;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        postUpdateUi();
        // startPerl and stopPerl pair with resume and pause; onCreateView has already created the
        // adapter by then.
        adapter.startPerl();
    }

    @Override
    public void onPause() {
        adapter.stopPerl();
        super.onPause();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void reload() {
        // loadJourney sets loading before the refresh, so progress appears at once.
        loadJourney();
        postRefreshView();
    }

    private void loadJourney() {
        loading = true;
        // Requires a non-null journey; this fragment receives the result callbacks.
        journey.loadDetails(DefaultTaskFactory.getInstance(mainContext.getContext()), this);
    }

    final Journey getCurrentItem() {
        // Null when no connection is set or when it has no section list.
        return journey != null ? journey.getSectionList() : null;
    }

    final void scrollToSelected() {
        // Takes the first stop whose origin equals focusedJourney's origin; if stop 2 matches,
        // index is 2, while -1 means no match and no scroll.
        int index = -1;
        if (focusedJourney != null) {
            for (int i = 0; i < adapter.getStopCount(); i++) {
                if (adapter.getStop(i).getStop().getOrigin().equals(focusedJourney.getOrigin())) {
                    index = i;
                    break;
                }
            }
        }

        if (index < 0) {
            return;
        }
        AppUtils.runOnUiThread(new ScrollToRunnable(this, index));
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            reload();
        }
    }

    private class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            callbacks.onFooterClick();
        }

    }

    private class NotificationClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // -1 selects the navigator branch of showNotification, which opens the boarding
            // screen.
            showNotification(-1);
        }

    }

    private void setListeners() {
        if (adapter != null) {
            // Fresh listeners are installed on each call; both setupAdapter and onCreateView call
            // this, so the wiring holds whichever runs last.
            adapter.setPushListener(new NotificationClickListener());
            adapter.setTripSearchListener(new FooterClickListener());
            adapter.setMapListener(new PlannerClickListener(this));
            adapter.setStopClickListener(this);
        }

        if (pushButton != null) {
            pushButton.setOnClickListener(new NotificationClickListener());
        }
    }

    /**
     * A negative index opens the boarding screen through the navigator. With a valid stop index
     * the fragment is only created and subscribes, and it is not opened here.
     */
    public void showNotification(int stopIndex) {
        AboBoardingFragment aboBoarding = new AboBoardingFragment(mainContext, journey, requestContext, stopIndex);
        if (stopIndex >= 0) {
            aboBoarding.subscribe();
        } else {
            mainContext.getNavigator().replaceAt(aboBoarding, requestContext, 7);
        }
    }

    public void startPlanner() {
        new PlannerSearchCallback(mainContext, requestContext, mainContext.getNavigator().getPreviousTag(), journey).search();
    }

    /**
     * UpdateViewRunnable also calls postRefreshView first, so an update always includes a refresh.
     */
    private void postUpdateUi() {
        AppUtils.runOnUiThread(new UpdateViewRunnable(this));
    }

    final void postRefreshView() {
        AppUtils.runOnUiThread(new RefreshViewRunnable(this));
    }

    void updateButtonVisibility(View b) {
        AppConfig config = AppConfig.getInstance();
        // Visible only with push flag 4, journey push in ALL or NORMAL mode, and a ready fragment
        // with a complete journey; isReady runs first, so a null journey is never dereferenced.
        boolean visible = config.isPushFlagSet(4);
        visible = visible
                && (config.isJourneyPushEnabled(MainConfig.JourneyPushMode.ALL)
                || config.isJourneyPushEnabled(MainConfig.JourneyPushMode.NORMAL));
        visible = visible && isReady() && journey.isComplete();
        b.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Quick action state read by the adapter; the map action shows only when maps are used, debug
     * mode is off and JOURNEY_DETAILS_MAP_COMMAND is false.
     */
    class DetailsQuickActions extends QuickactionView.QuickactionState {

        AppConfig settings = AppConfig.getInstance();

        @Override
        public boolean isMapVisible() {
            return settings.isMapsUsed() && !AppUtils.sDebugMode
                    && !settings.getBooleanOption("JOURNEY_DETAILS_MAP_COMMAND", true);
        }

        @Override
        public boolean isPushVisible() {
            // Same test as updateButtonVisibility, kept in step with the push button.
            return settings.isPushFlagSet(4)
                    && (settings.isJourneyPushEnabled(MainConfig.JourneyPushMode.ALL)
                    || settings.isJourneyPushEnabled(MainConfig.JourneyPushMode.NORMAL))
                    && isReady()
                    && journey.isComplete();
        }
    }

    public boolean isReady() {
        // Ready means no load is pending and a section list exists.
        return !loading && getCurrentItem() != null;
    }

    public void markLoading() {
        // Lets a caller show progress before a load starts; the next result callback clears it.
        this.loading = true;
    }

}
