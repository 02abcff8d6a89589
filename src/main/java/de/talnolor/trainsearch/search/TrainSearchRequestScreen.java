/*
 * Form screen for a train search. The user enters a train number and, where AppConfig options
 * enable them, a stop, a date, a time and a country filter. The package's listener classes write
 * edits straight into the shared TrainSearchRequest, and updateForm pushes the request back into
 * the widgets. A search runs a LocationResolver on a new thread; its RequestCallback then replaces
 * this screen with a TrainSearchOverviewScreen and starts the search there. The root view is
 * inflated once and reused across onCreateView calls.
 */
package de.talnolor.trainsearch.search;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.k.timepicker.DateTimeView;
import de.talnolor.k.timepicker.DateTimeWidget;
import de.talnolor.ui.dialog.MyTrainMarker;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.StringTools;
import de.talnolor.utils.ViewHelper;

public class TrainSearchRequestScreen extends BaseFragment implements MyTrainMarker {
    /**
     * Package-visible so the listener classes can write to it directly. resetRequest and
     * setRequest replace it.
     */
    TrainSearchRequest request;
    DateTimeView requestHandler;
    CheckBox dateCheck;
    CheckBox timeCheck;
    CheckBox countryCheck;
    boolean dateVisible;
    boolean timeVisible;
    /**
     * Null unless the option is non-empty and the country row is enabled; otherwise it holds the
     * filter that CountryClickListener writes into the request.
     */
    String uicFilter;
    private TextWatcher textWatcher;
    private TextView startInput;
    private TextView stopInput;
    private ImageButton clearStopButton;
    private TextView dateButton;
    private TextView timeButton;
    private TextView timeNowButton;
    private OnlineOfflineSearchButton searchButton;
    private ViewGroup rootView = null;
    private boolean stopVisible;
    private boolean acceptOnlyNumbers;

    public TrainSearchRequestScreen(AppAccessor talnolorContext, BaseFragment parent) {
        super(talnolorContext);
        setTitle(talnolorContext.getContext().getResources().getString(R.string.haf_nav_title_trainsearch));
        stopVisible = AppConfig.getInstance().getBooleanOption("TRAINSEARCH_STOP_VISIBLE", false);
        dateVisible = AppConfig.getInstance().getBooleanOption("TRAINSEARCH_DATE_VISIBLE", false);
        timeVisible = AppConfig.getInstance().getBooleanOption("TRAINSEARCH_TIME_VISIBLE", false);
        uicFilter = AppConfig.getInstance().getStringOption("TRAINSEARCH_UIC_FILTER", "");
        // A non-empty filter counts only when the country row is enabled. If either condition
        // fails, uicFilter stays null, which later hides the country checkbox and keeps it
        // unchecked.
        if (uicFilter.length() == 0 || (!AppConfig.getInstance().getBooleanOption("TRAINSEARCH_COUNTRY_VISIBLE", false))) {
            uicFilter = null;
        }
        acceptOnlyNumbers = AppConfig.getInstance().getBooleanOption("TRAINSEARCH_NAME_ACCEPT_ONLY_NUMBERS", false);
        resetRequest();
        requestMenuSetup();
        setBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is kept across calls, so entered state stays in the widgets. On reuse it
        // is first detached from its old parent, because a view can belong to only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_trainsearch_request, container, false);

            startInput = rootView.findViewById(R.id.trainsearch_input_start);
            if (acceptOnlyNumbers && startInput != null) {
                // Numeric keyboard with sign and decimal flags, used when only numeric train names
                // are accepted.
                startInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            stopInput = rootView.findViewById(R.id.trainsearch_input_stop);
            clearStopButton = rootView.findViewById(R.id.trainsearch_button_clear_stop);
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.trainsearch_layout_stop), stopVisible);

            dateCheck = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_date);
            dateButton = (TextView) rootView.findViewById(R.id.button_date);
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.trainsearch_layout_date), dateVisible);

            timeCheck = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_time);
            timeButton = (TextView) rootView.findViewById(R.id.button_time);
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.trainsearch_layout_time), timeVisible);

            timeNowButton = (TextView) rootView.findViewById(R.id.trainsearch_button_time_now);
            // The now button appears only when both the date row and the time row do.
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.trainsearch_button_time_now), dateVisible && timeVisible);

            // The separator shows only when at least one date or time row is visible together with
            // the country checkbox.
            ViewHelper.setVisibleOrGone(rootView.findViewById(R.id.trainsearch_separator_date_time), (dateVisible || timeVisible) && uicFilter != null);

            countryCheck = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_country);
            ViewHelper.setVisibleOrGone(countryCheck, uicFilter != null);

            searchButton = rootView.findViewById(R.id.trainsearch_button_search);
            // The date-time widget is bound to the current request; setRequest rebuilds it when
            // the request is replaced.
            requestHandler = new DateTimeWidget(talnolorContext, this, request);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every call, including when the cached view is reused. The click listeners set
        // here replace any set earlier.
        setListeners();
        return rootView;
    }

    private void resetRequest() {
        request = new TrainSearchRequest();
        // A new request starts at the current moment with hasTime false and hasDate true.
        // updateForm shows this as the date box checked and the time box unchecked.
        request.setTime(new TalnolorDateTime());
        request.setHasTime(false);
        request.setHasDate(true);

        int defaultProducts = getContext().getResources().getInteger(de.talnolor.android.R.integer.haf_default_trainsearch_request_product_bits);
        request.setProductsField(StringTools.toReversedBinaryString(defaultProducts));
    }

    /**
     * Copies the request into the widgets. The checkboxes are inverse views of the flags (date box
     * = !hasTime, time box = !hasDate), matching how the two checkbox listeners write them back.
     * The date and time buttons are enabled only while their box is checked. This must run after
     * onCreateView, because startInput and the checkboxes are used without null checks.
     */
    final void updateForm() {
        startInput.setText(request.getTrainNumber());
        dateCheck.setChecked(!request.isHasTime());
        timeCheck.setChecked(!request.isHasDate());
        if (dateButton != null) {
            dateButton.setEnabled(dateCheck.isChecked());
        }
        if (timeButton != null) {
            timeButton.setEnabled(timeCheck.isChecked());
        }
        // The widget refreshes only once the request has an origin.
        if (requestHandler != null && request.getOrigin() != null) {
            requestHandler.onRefresh();
        }
        if (stopInput != null) {
            stopInput.setText((request.getStartLocation() != null) ? request.getStartLocation().getLabel() : "");
        }
        if (countryCheck != null) {
            // Checked only when filtering is configured and the request currently carries a
            // filter.
            countryCheck.setChecked(uicFilter != null && request.getFilter() != null);
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        updateForm();
    }

    public void search(boolean online) {
        // An empty train number shows an incomplete-input toast instead of searching. Otherwise
        // location resolution runs on a new thread, and RequestCallback receives its outcome.
        if (getRequest().getTrainNumber().length() > 0) {
            LocationResolver resolver = new LocationResolver(getActivity(), talnolorContext.getNavigator(), talnolorContext.getPermissionRequestHost(), getRequest(), new RequestCallback(online), this, talnolorContext.getNavigator().getCurrentTag());
            new Thread(resolver).start();
        } else {
            ViewHelper.showToast(talnolorContext.getContext(), getContext().getString(R.string.haf_incomplete_input), true);
        }
    }

    public TrainSearchRequest getRequest() {
        return request;
    }

    /**
     * Before the view exists, only the field changes, and onCreateView later builds the widget
     * from it. Once the view exists, the widget is rebuilt and the form refreshed to show the new
     * request.
     */
    public void setRequest(TrainSearchRequest request) {
        this.request = request;
        if (rootView != null) {
            this.requestHandler = new DateTimeWidget(talnolorContext, this, this.request);
            updateForm();
        }
    }

    private void setListeners() {
        if (textWatcher == null) {
            textWatcher = new SearchTextWatcher(this);
        }
        startInput.addTextChangedListener(textWatcher);
        if (stopInput != null) {
            stopInput.setOnClickListener(new StopClickListener(this));
        }
        if (clearStopButton != null) {
            clearStopButton.setOnClickListener(new ClearStopClickListener(this));
        }
        if (dateCheck != null) {
            dateCheck.setOnClickListener(new DateCheckClickListener(this));
        }
        if (timeCheck != null) {
            timeCheck.setOnClickListener(new TimeCheckClickListener(this));
        }
        if (timeNowButton != null) {
            timeNowButton.setOnClickListener(new TimeNowClickListener(this));
        }
        if (countryCheck != null) {
            countryCheck.setOnClickListener(new CountryClickListener(this));
        }
        if (searchButton != null) {
            searchButton.setOnSearchListener(new SearchListener(this));
        }
    }

    private class RequestCallback implements LocationResolver.ResolveCallback {

        /**
         * Holds the online flag given to search, which is passed on to executeSearch.
         */
        private final boolean showDetails;

        private RequestCallback(boolean showDetails) {
            this.showDetails = showDetails;
        }

        @Override
        public void onSearchStatus(RequestParams params, SearchStatus status,
                                   Place requestLocation) {
            // A resolution problem ends in a toast with a message for the status and location, and
            // the screen does not change.
            ViewHelper.showToast(talnolorContext.getContext(), ErrorMessages.getErrorMessage(
                    getContext(), status, requestLocation), true);
        }

        @Override
        public void onSearchDone(RequestParams params) {
            TrainSearchOverviewScreen resultScreen = new TrainSearchOverviewScreen(
                    talnolorContext, TrainSearchRequestScreen.this);
            // The overview screen replaces this one before its search starts, and it keeps this
            // screen as its back target.
            talnolorContext.getNavigator().replaceAt(resultScreen, TrainSearchRequestScreen.this, 7);
            resultScreen.executeSearch((TrainSearchRequest) params, showDetails);
        }
    }

    class StopSelectListener implements de.talnolor.connection.callback.RequestCallback {
        @Override
        public void handleResult(Place loc, int flags) {
            // Stores the picked place, puts this screen back in place of the location search, and
            // then refreshes the stop field.
            request.setStartLocation(loc);
            talnolorContext.getNavigator().replaceAt(TrainSearchRequestScreen.this, null, 9);
            updateForm();
        }
    }
}
