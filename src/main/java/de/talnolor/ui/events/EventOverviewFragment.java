/*
 * Shows one day's events as a list or on a map, with a date picker and a category filter. Loading
 * goes through EventLoadTask. The task first clears the shared eventSet and the adapter, then
 * fetches the day's events off the main thread. Finally it stores the result in eventSet, applies
 * the filter bar's current selection and refreshes the list and any map overlay. Date changes,
 * filter changes and the map/list actions all act on that shared eventSet, eventAdapter and
 * mapOverlay. The root view is inflated once and reused. In debug mode the overlay is drawn on the
 * map screen passed in, and the map/list actions stay hidden.
 */
package de.talnolor.ui.events;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.DatePickerFragment;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewHelper;

import java.util.List;

public class EventOverviewFragment extends BaseFragment implements EventFilterBar.CategorySelectListener {
    /**
     * Holds the loaded day's events. It is null before the first load completes, while a reload
     * runs, and when the request returned nothing.
     */
    @Nullable
    private ItemCollection eventSet;
    private final EventListAdapter eventAdapter;

    @Nullable
    private ViewGroup rootView;
    private CustomListView eventList;
    private View mapContainer;
    private Button dateButton;
    private Button filterButton;
    private RelativeLayout filterContainer;
    private EventFilterBar filterBar;
    private View optionsBackground;

    /**
     * Package-visible so the click listeners can read it; it is written only by setFilterVisible.
     */
    boolean filterVisible;

    BasicMapScreen mapScreen;
    /**
     * Overlay that the map screen returned for eventSet. It is kept so it can be removed before
     * the next one is drawn.
     */
    @Nullable
    private AbstractMapLoader mapOverlay;

    /**
     * True while the map container replaces the list; it decides which menu action is offered.
     */
    private boolean showingMap;
    TalnolorDateTime eventDate;
    private MenuAction mapMenuItem;
    private MenuAction listMenuItem;

    private ActionBar actionbar;
    /**
     * Elevation the action bar had at construction. onScreenResumed sets the elevation to 0 and
     * clearResumed restores this value.
     */
    private float actionbarElevation;
    ScrollView scrollView;

    public EventOverviewFragment(AppAccessor access, BasicMapScreen mapScreen, BaseFragment backTarget) {
        this(access, mapScreen, backTarget, null, false);
    }

    /**
     * When events are supplied, the adapter is filled from them and no request is made. When
     * events is null, a load for the initial eventDate starts immediately.
     */
    public EventOverviewFragment(AppAccessor access, BasicMapScreen mapScreen, BaseFragment backTarget, ItemCollection events, boolean map) {
        super(access);

        this.mapScreen = mapScreen;
        this.actionbar = talnolorContext.getActivity().getSupportActionBar();
        if (actionbar != null) {
            actionbarElevation = actionbar.getElevation();
        }

        this.filterVisible = false;

        this.eventDate = new TalnolorDateTime();
        this.eventAdapter = new EventListAdapter(getContext());

        this.showingMap = map;
        this.eventSet = events;

        if (events == null) {
            loadEvents();
        } else {
            eventAdapter.setEvents(events.getAll());
        }
        setBackTarget(backTarget);
        requestMenuSetup();

        // Both menu items start hidden; updateMapAndListItems decides which one shows based on
        // showingMap and the debug flag.
        mapMenuItem = addSimpleAction(R.string.haf_show_map, de.talnolor.android.R.drawable.haf_action_map, 0, this::showMap);
        mapMenuItem.setVisible(false);
        listMenuItem = addSimpleAction(R.string.haf_show_list, de.talnolor.android.R.drawable.haf_action_list, 0, this::showList);
        listMenuItem.setVisible(false);

        updateMapAndListItems();
    }

    private void loadEvents() {
        new EventLoadTask().execute();
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        // In debug mode this removes the fragment's overlay from the map screen it currently holds
        // and clears that screen's items.
        if (AppUtils.sDebugMode && this.mapScreen != null && mapOverlay != null) {
            this.mapScreen.removeMapObject(mapOverlay);
            this.mapScreen.showItems((ItemCollection) null);
        }
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        // Takes over the map screen only in debug mode, and only if one exists, because
        // updateMapScreen returns false without one.
        return AppUtils.sDebugMode && updateMapScreen(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept. On later calls it is detached from its previous
        // parent so it can be returned again, since a view can have only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_event_overview, container, false);

            initViews();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // In debug mode events are drawn on the existing map screen. Otherwise a fragment that was
        // showing the map rebuilds it here.
        if (AppUtils.sDebugMode) {
            updateMapScreen(true);
        } else if (showingMap) {
            showMap();
        }

        return rootView;
    }

    private void initViews() {
        //noinspection ConstantConditions
        scrollView = rootView.findViewById(R.id.scroll_view_events);
        //noinspection ConstantConditions
        eventList = rootView.findViewById(R.id.list_events);
        eventList.setAdapter(eventAdapter);
        eventList.setOnItemClickListener(new EventItemClickListener(this));

        //noinspection ConstantConditions
        filterContainer = rootView.findViewById(R.id.view_event_filter_container);
        //noinspection ConstantConditions
        filterBar = rootView.findViewById(R.id.view_event_filter);
        filterBar.setOnFilterChangeListener(new FilterChangeListener());
        filterBar.setCategorySelectListener(this);

        //noinspection ConstantConditions
        mapContainer = rootView.findViewById(R.id.fragment_map);

        // dateButton and filterButton are null-checked below. optionsBackground is used without a
        // check, so the layout must contain it.
        dateButton = rootView.findViewById(R.id.button_date);
        filterButton = rootView.findViewById(R.id.button_event_filter);
        optionsBackground = rootView.findViewById(R.id.opts_blackbg);

        if (dateButton != null) {
            dateButton.setOnClickListener(this::onDateButtonClick);
            dateButton.setContentDescription(
                    getContext().getString(R.string.haf_descr_events_date,
                            DisplayFormatter.formatDate(getContext(), eventDate)));
        }
        if (filterButton != null) {
            // The EVENT_CATEGORY_FILTER_ENABLED option defaults to true. When it is false, the
            // filter button is hidden and gets no click listener.
            if (AppConfig.getInstance().getBooleanOption("EVENT_CATEGORY_FILTER_ENABLED", true)) {
                filterButton.setOnClickListener(new CategoryPickerClickListener(this));
                filterButton.setContentDescription(
                        getContext().getString(R.string.haf_descr_events_filter,
                                filterButton.getText()));
            } else {
                filterButton.setVisibility(View.GONE);
            }
        }

        optionsBackground.setOnClickListener(new CloseFilterClickListener(this));
    }

    private void onDateButtonClick(View v) {
        openDatePicker();
    }

    /**
     * A new map screen is built each time the map is shown, and eventSet is drawn on it
     * immediately.
     */
    private void createMapScreen() {
        mapScreen = new BasicMapScreen(talnolorContext, this);

        updateMapScreen(true);
    }

    public void setDate(TalnolorDateTime date) {
        // Only the day number is compared. Picking another time on the same day keeps eventDate
        // unchanged and starts no request.
        if (date.getDayNumber() == eventDate.getDayNumber()) {
            return;
        }

        eventDate = date;
        loadEvents();
    }

    /**
     * Returns false when there is no map screen. Otherwise it clears the selected location and the
     * previous overlay, then draws eventSet if there is one. Callers pass false when a load starts
     * or a filter changes, and true after a load finishes or a map screen is created; only true
     * refreshes the search buttons.
     */
    private boolean updateMapScreen(boolean triggerRefresh) {
        if (mapScreen == null) {
            return false;
        }

        mapScreen.clearSelectedLocation(mapScreen.getSelectedLocation());
        if (mapOverlay != null) {
            mapScreen.removeMapObject(mapOverlay);
        }
        mapOverlay = null;

        if (eventSet != null) {
            mapOverlay = (AbstractMapLoader) mapScreen.showItems(eventSet);
            if (triggerRefresh) {
                mapScreen.refreshSearchButtons();
            }
        }

        return true;
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        updateDateButton();

        // The action bar is flat while this screen is resumed. clearResumed restores
        // actionbarElevation.
        if (actionbar != null) {
            actionbar.setElevation(0f);
        }

        Tracking.trackScreen(getActivity(), "events-main-list");
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        if (actionbar != null) {
            actionbar.setElevation(actionbarElevation);

        }
    }

    private void updateDateButton() {
        if (dateButton != null) {
            dateButton.setText(DisplayFormatter.formatDate(getContext(), eventDate));
            dateButton.setContentDescription(
                    getContext().getString(R.string.haf_descr_events_date,
                            DisplayFormatter.formatDate(getContext(), eventDate)));
        }
    }

    @Override
    public void onCategorySelected(String categoryName) {
        if (filterButton != null) {
            filterButton.setText(categoryName);
            filterButton.setContentDescription(
                    getContext().getString(R.string.haf_descr_events_filter,
                            categoryName));
        }
    }

    @Override
    public void onAllCategoriesSelected() {
        // Choosing all categories closes the filter panel straight away.
        setFilterVisible(false);
    }

    /**
     * Offers the action for the other view: the list action while the map shows, the map action
     * while the list shows. In debug mode neither action is switched on.
     */
    private void updateMapAndListItems() {
        if (showingMap) {
            mapMenuItem.setVisible(false);
            if (!AppUtils.sDebugMode) {
                listMenuItem.setVisible(true);
            }
        } else {
            if (!AppUtils.sDebugMode) {
                mapMenuItem.setVisible(true);
            }
            listMenuItem.setVisible(false);
        }
    }

    private void openDatePicker() {
        Tracking.trackEvent("datepicker-opened");

        DatePickerFragment datePicker = new DatePickerFragment(
                talnolorContext,
                this,
                this::onDateSelected,
                new TalnolorDateTime(eventDate),
                true);
        getViewNavigator().push(datePicker);
    }

    /**
     * Reloads only when the day changed (see setDate), but refreshes the date button text in every
     * case.
     */
    private void onDateSelected(TalnolorDateTime newDate, boolean time) {
        setDate(newDate);
        updateDateButton();
    }

    private void showMap() {
        createMapScreen();
        // The map screen replaces the container's content without a back stack entry.
        getChildFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .replace(mapContainer.getId(), mapScreen)
                .commit();

        mapContainer.setVisibility(View.VISIBLE);
        eventList.setVisibility(View.GONE);
        showingMap = true;

        updateMapAndListItems();
        Tracking.trackScreen(getActivity(), "events-main-map");
    }

    private void showList() {
        mapContainer.setVisibility(View.GONE);
        eventList.setVisibility(View.VISIBLE);
        showingMap = false;

        updateMapAndListItems();
        Tracking.trackScreen(getActivity(), "events-main-list");
    }

    /**
     * Shows or hides the backdrop, filter container and filter bar together and sets the filter
     * button's selected state. It then stores the state in filterVisible, which
     * CategoryPickerClickListener reads to decide whether to open or close the panel.
     */
    public void setFilterVisible(boolean filterVisible) {
        ViewHelper.setVisibleOrGone(optionsBackground, filterVisible);
        filterButton.setSelected(filterVisible);
        ViewHelper.setVisibleOrGone(filterContainer, filterVisible);
        ViewHelper.setVisibleOrGone(filterBar, filterVisible);

        this.filterVisible = filterVisible;
    }

    /**
     * Each execution performs one fetch. onPreExecute resets state on the UI thread,
     * doInBackground runs the blocking request and onPostExecute publishes the result. The task is
     * also the request listener, so reported errors are stored in requestError for fetchEvents to
     * check.
     */
    class EventLoadTask extends AsyncTask<Void, Void, Boolean> implements RequestListener {
        ItemCollection result;

        private RequestError requestError;

        @Override
        protected void onPreExecute() {
            // With eventSet cleared, FilterChangeListener ignores filter changes during loading.
            // updateMapScreen(false) removes the old overlay.
            eventSet = null;
            eventAdapter.setProgressMode(true);
            eventAdapter.clear();
            eventAdapter.notifyChanged();
            updateMapScreen(false);
        }

        protected Boolean fetchEvents(Void... params) {
            // requestError is checked right after this call, so it only reflects errors the
            // listener had received by the time requestOne returned.
            result = TripRequests.requestOne(getContext(),
                    eventDate,
                    HttpTransportFactory.create(getContext()),
                    this);
            // An error message takes precedence. The "no event found" text is set only for a null
            // or empty result without an error. The method returns true in every case.
            if (requestError != null) {
                eventAdapter.setEmptyText(ErrorMessages.getErrorMessage(getContext(), requestError));
            } else if (result == null || result.getAll().isEmpty()) {
                eventAdapter.setEmptyText(
                        getContext().getResources().getString(R.string.haf_no_event_found));
            }
            return true;
        }

        protected void onLoadFinished(Boolean success) {
            // The new collection gets the filter bar's current selection before it reaches the
            // adapter, so a chosen filter stays applied when the date changes.
            eventSet = result;
            if (eventSet != null) {
                eventSet.setNames(filterBar.getFilter());
            }

            eventAdapter.setEvents(eventSet == null ? null : eventSet.getAll());
            eventAdapter.setProgressMode(false);
            eventAdapter.notifyChanged();
            updateMapScreen(true);
        }

        @Override
        public void onError(RequestError requestError) {
            this.requestError = requestError;
        }

        @Override
        public void onNetworkError(NetworkException update) {
            // A network failure becomes a CGI_FAIL request error carrying the exception message,
            // so fetchEvents reports it like any other request error.
            requestError = new RequestError(RequestError.ErrorCode.CGI_FAIL, null, update.getMessage());
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            return fetchEvents(args);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onLoadFinished(aBoolean);
        }

        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onRequestCancelled() {
        }
    }

    /**
     * Re-filters the loaded collection in place when the filter bar's selection changes. It does
     * nothing while no events are loaded. The empty text switches to the restriction message, so
     * an empty list is explained by the filter and not by a lack of events.
     */
    private class FilterChangeListener implements EventFilterBar.FilterChangeListener {
        @Override
        public void onFilterChanged(List<String> filters) {
            if (eventSet == null) {
                return;
            }
            Tracking.trackEvent("events-category-selected");
            eventSet.setNames(filters);
            eventAdapter.setEvents(eventSet.getAll());
            eventAdapter.setEmptyText(
                    getContext().getResources().getString(R.string.haf_no_event_found_due_to_restrictions));
            eventAdapter.notifyChanged();
            updateMapScreen(false);
        }
    }
}
