/*
 * Shows a location search either as a screen or as a dialog. Text typed into the input becomes the
 * query of a SuggestionAggregator view model, and its results, message and loading state flow back
 * through observers into the LocationAdapter list. A click on a list entry goes to
 * SearchResultListener, which either opens a shortcut screen or dialog, chosen by the place type,
 * or hands the place to the caller's RequestCallback together with the configured result mode.
 * Call order matters: onAttach fixes compact mode and input placement, onCreateView or
 * onCreateDialog builds the views, onStart wires focus and location updates, and onStop undoes
 * them.
 */
package de.talnolor.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.android.StationFinder;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.LocationPermission;
import de.talnolor.app.permission.PermissionHandler;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.hci.support.VersionInfo;
import de.talnolor.input.NfcReadDialog;
import de.talnolor.input.qr.QrInputFactory;
import de.talnolor.input.tag.TagListenerFactory;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location2.LocationAdapter;
import de.talnolor.location2.LocationSearchViewModel;
import de.talnolor.location2.SuggestionAggregator;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.label.DialogHelper;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.LocationFetcher;
import de.talnolor.utils.RevitalisationHelper;
import de.talnolor.utils.ViewHelper;

import java.util.List;

/**
 * A dialog fragment presenting a location search input field along with a list of results
 * and optional shortcut entries for special purpose (map, calendar, current position).
 * <p>
 * Use {@link Builder} to create a new instance and make use of it.
 */
public class LocationSearchFragment extends BaseFragment {

    /**
     * Collects every builder setting. Owner and callback are fixed at creation; the rest is filled
     * by Builder setters before build. showSuggestions and singleSelection start as true, the
     * other flags as false, the numbers as 0 and the strings as null.
     */
    private static class Params {
        final BaseFragment owner;
        final RequestCallback callback;

        String query;
        String hint;
        /**
         * Handed back unchanged as the mode of every handleResult call this fragment makes on the
         * callback.
         */
        int resultMode;
        boolean hideExtras;
        String groupKey;
        String extraText;
        /**
         * When set, back returns a null result to the callback instead of navigating to the owner;
         * see completeSearch.
         */
        boolean skipSearch;
        /**
         * Chooses the Go IME action, and lets that action return the typed text as a hidden Place.
         */
        boolean submitOnEnter;
        boolean compactMode;
        boolean showSuggestions = true;
        boolean singleSelection = true;
        int searchRadius;
        /**
         * Read once per fragment in startAutoSearch, guarded by autoSearchStarted.
         */
        boolean autoSearch;

        private Params(BaseFragment owner, RequestCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }
    }

    /**
     * Parameters being passed to the created {@link LocationSearchFragment}
     */
    private final Params params;

    /**
     * The adapter used to show the results
     */
    final LocationAdapter adapter;

    /**
     * Created in onCreateView, so every permission check below relies on a view having been
     * created first.
     */
    private PermissionHandler permissionChecker;


    /**
     * Set in onAttach from the builder flag or from the debug mode. It selects the app-bar edit
     * text layout and clears the title.
     */
    private boolean compactMode;
    /**
     * True only outside compact mode and when the config enables it. The input then lives in
     * inputContainer and is shown as the action bar custom view between onStart and onStop.
     */
    private boolean inputInAppBar;

    /**
     * Non-null only in dialog mode. onCreateView then returns no view, and the input sits in the
     * dialog title.
     */
    private AlertDialog alertDialog;
    /**
     * Kept when the view is recreated. onCreateView reuses it after detaching it from its old
     * parent, so the input field and its text survive.
     */
    private ViewGroup rootView;
    /**
     * Inflated only when the input goes into the action bar; otherwise it stays null.
     */
    private ViewGroup inputContainer;
    EditText inputField;
    ImageButton clearButton;
    ImageButton voiceButton;
    View progressView;

    private LocationSearchViewModel viewModel;

    /**
     * Set by startLocationUpdates, registered with the service later by LocationSetCallback, and
     * reset to null when updates stop.
     */
    FilterChain locationListener;
    private CancellableTask locationSubscription;
    /**
     * Handle returned by register, handed back to unregister when updates stop.
     */
    private int sensorHandle;

    /**
     * Latest loading state. Each LoadingRunnable reads it when it runs, so the newest value is the
     * one shown.
     */
    boolean isLoading;

    private final SearchResultListener resultListener;
    /**
     * Set once the automatic nearby stations search has been started, so it runs only once.
     */
    private boolean autoSearchStarted;

    /**
     * The adapter is built here, so every Builder setter that affects the adapter must run before
     * build.
     */
    private LocationSearchFragment(Builder builder) {
        params = builder.params;
        adapter = builder.adapterBuilder.build();
        resultListener = new SearchResultListener();
        adapter.setClickListener(resultListener);
    }

    /**
     * Radius in metres for the nearby stations search, 0 when not set.
     */
    int getSearchRadius() {
        return params.searchRadius;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Back goes through completeSearch, which either returns a null result or navigates to the
        // owner.
        setBackAction(this::completeSearch);

        // Order matters: compactMode must be known before computeInputPlacement and
        // setInitialQuery read it.
        readCompactFlag();
        computeInputPlacement();
        setInitialQuery();
    }

    private void computeInputPlacement() {
        inputInAppBar = !compactMode
                && AppConfig.getInstance().isInputInActionBarEnabled();
    }

    private void setInitialQuery() {
        if (compactMode) {
            setTitle((String) null);
        }
    }

    private void readCompactFlag() {
        // Debug mode forces compact mode whatever the builder says.
        compactMode = AppUtils.sDebugMode || params.compactMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before showResult and before the early dialog return, so permission checks work
        // in both modes.
        permissionChecker = new FineLocationPermission(getContext());

        // Each view creation builds a fresh view model and registers new observers on it with this
        // fragment as lifecycle owner.
        showResult(params.hideExtras, params.groupKey, params.extraText);

        // In dialog mode the content already lives in the dialog from onCreateDialog, so no
        // separate view is returned.
        if (alertDialog != null) {
            return null;
        }

        // The first creation inflates the list and the input. A later creation only detaches the
        // kept rootView from its old parent, since a view can have only one parent.
        if (rootView == null) {
            inflateView(inflater, container);
            inflateInput(inflater);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    /**
     * Creates the suggestion view model, wires its results, message and loading state to the
     * adapter, then starts with the text of a reused input field, else with an empty query so the
     * initial suggestions load.
     */
    private void showResult(boolean hideExtras, String groupKey, String extraText) {
        // The second argument is true while the app is not offline; the third comes from the
        // config.
        viewModel = new SuggestionAggregator(
                getContext(),
                !AppPreferences.getInstance().isOffline(),
                AppConfig.getInstance().isOfflineOrStationsOnlyUsable(),
                hideExtras,
                groupKey,
                extraText
        );

        viewModel.getResults().observe(this, new ResultObserver(this));
        viewModel.getMessage().observe(this, new QueryObserver(this));
        viewModel.isLoading().observe(this, new LoadingObserver(this));

        // A reused input field keeps its text, so the new view model starts with it as the query.
        // Without suggestions nothing is listed before the user types.
        if (alertDialog == null && inputField != null && inputField.length() > 0) {
            viewModel.setQuery(inputField.getText().toString());
        } else if (params.showSuggestions) {
            viewModel.setQuery("");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog mode inflates only the result area into rootView here; the input is built into
        // the custom title by createTitleView.
        inflateView(LayoutInflater.from(getContext()), null);

        // make sure the rootView is as big as possible even if there are no results
        rootView.setMinimumHeight(Integer.MAX_VALUE);

        alertDialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .setCustomTitle(createTitleView())
                .setOnKeyListener(new DialogKeyListener(this))
                .create();

        return alertDialog;
    }

    private void inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated detached from container; the caller attaches it.
        rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_location_search, container, false);
        setupResultList();
        findProgressView();
    }

    private void setupResultList() {
        RecyclerView recyclerView = rootView.findViewById(de.talnolor.common.R.id.list_location_results);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Touching the list hides the keyboard; see HideKeyboardOnTouch.
        recyclerView.setOnTouchListener(new HideKeyboardOnTouch());
    }

    private void inflateInput(LayoutInflater inflater) {
        setupInputViews(createInputView(inflater));
    }

    /**
     * Shared by screen and dialog mode. The edit text stub must be inflated before setupInputField
     * can find the field, and updateImeOptions needs that field.
     */
    private void setupInputViews(ViewGroup inputView) {
        setupEditTextStub(inputView);
        setupInputField(inputView);
        updateImeOptions();
        showDialogContent(inputView);
    }


    /**
     * The given input view is either {@link #inputContainer} containing an input field
     * or {@link #rootView} already containing the input field
     */
    private ViewGroup createInputView(LayoutInflater inflater) {
        if (inputInAppBar) {
            inputContainer = (ViewGroup) inflater.inflate(
                    de.talnolor.android.R.layout.haf_screen_location_search_input,
                    null
            );
            return inputContainer;
        } else {
            View view = rootView.findViewById(de.talnolor.common.R.id.stub_location_input);
            // instanceof also skips a null lookup, so the stub is inflated only while it is still
            // present.
            if (view instanceof ViewStub) {
                ViewStub stub = (ViewStub) view;
                stub.setLayoutResource(de.talnolor.android.R.layout.haf_screen_location_search_input);
                stub.inflate();
            }
            return rootView;
        }
    }

    private void setupEditTextStub(ViewGroup inputView) {
        ViewStub stub = inputView.findViewById(de.talnolor.common.R.id.stub_location_edittext);
        // Compact and app-bar modes share the app-bar edit text layout; only the plain on-screen
        // placement uses the other one.
        stub.setLayoutResource(
                compactMode || inputInAppBar ?
                        de.talnolor.android.R.layout.haf_screen_location_search_edittext_appbar :
                        de.talnolor.android.R.layout.haf_screen_location_search_edittext_onscreen
        );
        stub.inflate();
    }

    private void setupInputField(ViewGroup inputView) {
        inputField = inputView.findViewById(de.talnolor.common.R.id.input_location_name);

        // The initial query is put in the field and fully selected, so the first keystroke
        // replaces it. Because the watchers are added afterwards, setting it fires no query.
        if (params.query != null) {
            inputField.setText(params.query);
            inputField.setSelection(0, params.query.length());
        }

        if (params.hint != null) {
            inputField.setHint(params.hint);
        }

        // One watcher sends each change as a query; the other refreshes the clear and voice
        // buttons.
        inputField.addTextChangedListener(new InputTextWatcher());
        inputField.addTextChangedListener(new ClearButtonWatcher());
        inputField.setOnEditorActionListener(new ImeActionListener());
    }

    private void updateImeOptions() {
        if (inputField != null) {
            inputField.setImeOptions(params.submitOnEnter ? EditorInfo.IME_ACTION_GO : EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /**
     * Keeps the view model query and the adapter's highlighted text in step.
     */
    private void applyQuery(String search) {
        viewModel.setQuery(search);
        adapter.setHighlightQuery(search);
    }

    private void showDialogContent(ViewGroup root) {
        // Either button may be missing from the layout, so each one is wired only when found.
        clearButton = root.findViewById(de.talnolor.common.R.id.button_location_clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearClickListener());
        }

        voiceButton = root.findViewById(de.talnolor.common.R.id.button_location_voice);
        if (voiceButton != null) {
            voiceButton.setOnClickListener(new VoiceClickListener());
        }
    }

    private void findProgressView() {
        // the input may be at the appBar... so check the inputView too!
        progressView = rootView.findViewById(de.talnolor.common.R.id.progress_location_loading);
        if (progressView == null) {
            progressView = inputContainer.findViewById(de.talnolor.common.R.id.progress_location_loading);
        }
    }

    /**
     * Dialog mode: a fresh input layout is inflated into DialogHelper's container and set up like
     * the on-screen input, so inputField and the buttons point into the dialog title.
     */
    private ViewGroup createTitleView() {
        DialogHelper dialogHelper = new DialogHelper(getContext(), this);
        ViewGroup inputView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(de.talnolor.android.R.layout.haf_screen_location_search_input, dialogHelper.create(), false);
        ViewGroup titleView = dialogHelper
                .addView(inputView)
                .build();

        setupInputViews(inputView);
        return titleView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must run before focusInputIfEnabled so the dialog window can give the field focus and
        // the keyboard.
        clearWindowFlags();
        if (inputInAppBar) {
            setCompactInputVisible(true);
        }
        updateClearButton();
        focusInputIfEnabled();
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        AppConfig appConfig = AppConfig.getInstance();
        // Runs only when the config option, false by default, is on and fine location permission
        // is granted.
        if (!appConfig.getBooleanOption("LOCATION_DIRECTION_SHOW", false) || !permissionChecker.isGranted()) {
            return;
        }

        // Stops any earlier registration first, so a repeated onStart does not leave two listeners
        // behind.
        stopLocationUpdates();

        LocationService provider = LocationProviders.getProvider(getContext());

        sensorHandle = provider.register();
        locationListener = new FilterChain(new LocationUpdateListener()).setLimit(30000);
        // The listener is added only once the first location arrives, in LocationSetCallback. The
        // returned task lets stopLocationUpdates cancel that pending request.
        locationSubscription = provider.runRequest(new LocationSetCallback(this, provider));
    }

    private void stopLocationUpdates() {
        // A request still waiting for its first location must not add the listener afterwards.
        if (locationSubscription != null) {
            locationSubscription.cancel();
        }
        if (locationListener != null) {
            LocationService provider = LocationProviders.getProvider(getContext());
            provider.removeProvider(locationListener);
            provider.unregister(sensorHandle);
            // Reset so that a second stop does not remove and unregister again.
            locationListener = null;
        }
    }

    private void clearWindowFlags() {
        if (alertDialog != null && alertDialog.getWindow() != null) {
            // Clearing these window flags lets the dialog's input field take focus and receive
            // input from the soft keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    private void updateClearButton() {
        // Posted to the UI thread, since both onStart and the text watcher reach here.
        runOnUiThread(new ClearButtonUpdater(this));
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "locationsearch-main");
        // A blank field resets the query so the suggestions reload. Then one position is
        // requested, the permission dialog may show, and the auto search may start.
        resetIfEmpty();
        requestLocationOnce();
        showPermissionDialog();
        startAutoSearch();
    }

    /**
     * With auto search the stations around the current position are searched right away, as if
     * the "stations nearby" entry had been picked.
     */
    private void startAutoSearch() {
        if (params.autoSearch && !autoSearchStarted) {
            autoSearchStarted = true;
            // Builds a place of the type isStationsNearby checks (96) and sends it through the
            // normal click handling. It uses index -1 because it is not in the list.
            Place nearby = new Place(getContext().getString(de.talnolor.common.R.string.haf_locationadapter_nearby_location));
            nearby.setType(96);
            resultListener.onItemClick(nearby, -1);
        }
    }

    private void showPermissionDialog() {
        KeyValueStore store = Storage.open("locationsearchscreenstore");
        // The flag is stored before the permission check, so this store offers the dialog at most
        // once, even when permission was already granted.
        if (!store.contains("shownpermissiondialog") && isPositionSearchEnabled()) {
            store.putString("shownpermissiondialog", "1");

            // show permission dialog only when permission not granted yet
            if (!permissionChecker.isGranted()) {
                PermissionRequester requester = new PermissionRequester(
                        this,
                        permissionChecker,
                        new LocationPermission(getContext()),
                        new PermissionResultCallback(this)
                );

                requester.start();
            }
        }
    }

    private boolean isPositionSearchEnabled() {
        // Needs version 1.18 or later and the config option, which defaults to true.
        return (VersionInfo.getVersion() >= 1.18)
                && AppConfig.getInstance().getBooleanOption("LOCATION_SEARCH_WITH_POSITION", true);
    }

    private void resetIfEmpty() {
        // Trimming makes whitespace-only input count as empty.
        if (inputField.getText().toString().trim().length() == 0) {
            applyQuery("");
        }
    }

    private void focusInputIfEnabled() {
        // A disabled field is neither focused nor given the keyboard.
        if (inputField.isEnabled()) {
            focusInputDelayed();
        }
    }

    final void requestLocationOnce() {
        if (!isPositionSearchEnabled()) {
            return;
        }

        // Each call adds a new listener that passes the position to the view model as request
        // coordinate.
        LocationProviders.getProvider(getContext()).addProvider(
                new FilterChain(new OneShotLocationListener()).setTimeout(10000L)
        );
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        // Hides the keyboard whenever the screen stops being the resumed one.
        AppUtils.hideSoftInput(getContext(), rootView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reverses onStart: the action bar shows its title again and location updates stop.
        if (inputInAppBar) {
            setCompactInputVisible(false);
        }
        stopLocationUpdates();
    }

    final boolean isSpeechAvailable() {
        // Speech counts as available only when the config enables it and some installed activity
        // handles the recognise-speech intent.
        if (AppConfig.getInstance().isSpeechSearchEnabled()) {
            Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            return !getContext().getPackageManager().queryIntentActivities(speech, 0).isEmpty();
        } else
            return false;
    }

    /**
     * Live location updates: each one moves the adapter's reference position and cancels the still
     * pending first-location request.
     */
    private class LocationUpdateListener implements LocationServiceListener {
        @Override
        public void onLocationChanged(LocationInfo location) {
            if (locationSubscription != null) {
                locationSubscription.cancel();
            }
            adapter.setLocation(location.getCoordinate());
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onError(LocationServiceListener.LocationError error) {
        }
    }


    private void setCompactInputVisible(boolean visible) {
        // The cast requires the host activity to be an AppCompatActivity; without an action bar
        // nothing changes.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        View customView = actionBar.getCustomView();
        // inputContainer is set as the custom view only when it is not already the custom view. It
        // is first removed from any other parent, since a view can have only one.
        if (customView != inputContainer) {
            if (inputContainer.getParent() != null) {
                ((ViewGroup) inputContainer.getParent()).removeView(inputContainer);
            }

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT
            );

            actionBar.setCustomView(inputContainer, layoutParams);
        }

        // Custom view and title are toggled together, so only one of them shows.
        actionBar.setDisplayShowCustomEnabled(visible);
        actionBar.setDisplayShowTitleEnabled(!visible);
    }

    private void focusInputDelayed() {
        // Focus and keyboard are requested 200 ms after this call, not at once.
        inputField.postDelayed(new FocusRunnable(this), 200);
    }

    void setLoading(boolean loading) {
        // The flag is stored at once but applied 100 ms later on the main thread. Each call posts
        // its own runnable, and all of them read isLoading when they run, so the last value set
        // wins.
        isLoading = loading;

        new Handler(Looper.getMainLooper()).postDelayed(new LoadingRunnable(this), 100);
    }

    private void handleLocationSelected(Place location) {
        // A hidden place, as made from free text, opens nearby locations for it instead of
        // returning. A type 98 place skips revitalisation. Any other place is revitalised only for
        // a StationFinder callback with the config option on, which defaults to true.
        if (location.isHidden() || location.getType() == 98) {
            if (location.isHidden()) {
                talnolorContext.getNavigator().replaceAt(new NearbyLocationsScreen(talnolorContext, this, location, new ResultCallback()), this, 7);
                return;
            }
        } else if (params.callback instanceof StationFinder
                && AppConfig.getInstance().getBooleanOption("HISTORY_EOS_UPDATE_LOCATION", true)) {
            location = RevitalisationHelper.revitaliseLocation(location, getContext(), true);
        }

        // A type 98 place without permission only shows the settings snackbar; no result is
        // returned.
        if (!permissionChecker.isGranted() && location.getType() == 98) {
            showLocationPermissionSnackbar();
        } else {
            params.callback.handleResult(location, params.resultMode);
            // With more than one selection allowed the input is emptied for the next pick.
            if (!params.singleSelection && inputField != null) {
                inputField.setText("");
            }
        }
    }

    private void showLocationHistory() {
        // Its result comes back through ResultCallback and so through handleLocationSelected.
        NfcReadDialog dialog = new NfcReadDialog(talnolorContext, new ResultCallback(), 0);
        dialog.show();
    }

    private void showQrInput() {
        ResultCallback callback = new ResultCallback();
        // The QR input reports through a tag listener that forwards results to ResultCallback.
        QrInputFactory
                .create(getContext(), this, TagListenerFactory.create(getContext(), callback, 0))
                .show();
    }

    private void showCalendar() {
        CalendarEventsFragment calendarEvents = new CalendarEventsFragment(
                this,
                params.callback,
                params.resultMode);
        // In debug mode replaceAt gets null instead of this fragment as its second argument. The
        // calendar screen receives the caller's callback and mode directly.
        if (AppUtils.sDebugMode) {
            getViewNavigator().replaceAt(calendarEvents, null, 7);
        } else {
            getViewNavigator().replaceAt(calendarEvents, this, 7);
        }
    }

    private void startVoiceInput() {
        // The listener is added before the activity starts so the result is not missed; it removes
        // itself when called.
        addActivityResultListener(new SpeechResultListener());

        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        // Must equal the code checked in SpeechResultListener.
        final int code = 9022;
        startActivityForResult(speech, code);
    }

    private void showMapPicker() {
        ExpandableMapScreen mapPickerScreen = new ExpandableMapScreen(talnolorContext, this, false);
        // The map screen reports its pick straight to the caller's callback, not through this
        // fragment.
        mapPickerScreen.setFlyoutCallback(params.callback, 100, 200);
        mapPickerScreen.setTitle(
                getContext().getString(de.talnolor.common.R.string.haf_location_search_map)
        );
        getViewNavigator().replaceAt(mapPickerScreen, this, 7);
    }

    private void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewHelper.makeSnackbar(rootView, de.talnolor.common.R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
        // makeSnackbar may return null; nothing is shown then.
        if (snackbar != null) {
            snackbar.setAction(
                    de.talnolor.common.R.string.haf_permission_location_snackbar_action,
                    new PermissionClickListener(this)
            ).show();
        }
    }

    private void completeSearch() {
        // With skipSearch the caller gets a null result; otherwise the view switches back to the
        // owner.
        if (params.skipSearch) {
            params.callback.handleResult(null, params.resultMode);
        } else {
            getViewNavigator().replaceAt(params.owner, null, 9);
        }
    }

    /**
     * Sets the text shown as the screen title above the input.
     */
    public void setInputText(String text) {
        setTitle(text);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }


    /**
     * Sends each list click to a handler chosen by place type. The checks run in the order
     * written, and a place of any other type is returned only when its label is not empty.
     */
    class SearchResultListener implements LocationAdapter.LocationClickListener {

        private SearchResultListener() {
        }

        LocationSearchFragment getFragment() {
            return LocationSearchFragment.this;
        }

        @Override
        public void onItemClick(Place entry, int index) {
            // Every click clears the view model and hides the keyboard, even when no branch below
            // matches.
            viewModel.clear();
            AppUtils.hideSoftInput(getContext(), rootView); // hide the keyboard...

            if (isStationsNearby(entry)) {
                Tracking.trackEvent("locationsearch-stationsnearby-pressed");
                // Stations nearby and own position both fetch a position first, then open nearby
                // locations for it.
                requestLocationAndSelect(entry, 2);
            } else if (isNearbyEntry(entry)) {
                showLocationHistory();
            } else if (isQrEntry(entry)) {
                showQrInput();
            } else if (isMapEntry(entry)) {
                Tracking.trackEvent("locationsearch-frommap-pressed");
                showMapPicker();
            } else if (isCalendarEntry(entry)) {
                Tracking.trackEvent("locationsearch-fromcalendar-pressed");
                showCalendar();
            } else if (isMyLocationEntry(entry)) {
                requestLocationAndSelect(entry, 4);
            } else if (entry.getLabel().length() > 0) {
                // Only the tracking event differs between these cases; all end in
                // handleLocationSelected. A favourite that sits below a divider is tracked as a
                // favourite, since that check comes first.
                if (entry.getType() == 98) {
                    Tracking.trackEvent("locationsearch-currentposition-selected");
                } else if (HistoryManager.isFavoriteLocation(entry)) {
                    Tracking.trackEvent("locationsearch-favorite-selected");
                } else if (adapter.hasDivider(index)) {
                    Tracking.trackEvent("locationsearch-history-selected");
                } else {
                    Tracking.trackEvent("locationsearch-result-selected");
                }
                handleLocationSelected(entry);
            }
        }

        private boolean isStationsNearby(Place entry) {
            return entry.getType() == 96;
        }

        private boolean isMyLocationEntry(Place entry) {
            return entry.getType() == 95;
        }

        private boolean isCalendarEntry(Place entry) {
            return entry.getType() == 106;
        }

        private boolean isNearbyEntry(Place entry) {
            return entry.getType() == 103;
        }

        private boolean isQrEntry(Place entry) {
            return entry.getType() == 104;
        }

        private boolean isMapEntry(Place entry) {
            return entry.getType() == 105;
        }

        private void requestLocationAndSelect(Place entry, final int mode) {
            // Without permission only the snackbar shows, and no fetch starts.
            if (!permissionChecker.isGranted()) {
                showLocationPermissionSnackbar();
                return;
            }

            // Fetches one position, with the cache allowed and without a progress dialog.
            // ResultSelectionCallback then opens nearby locations for that position.
            new LocationFetcher(getActivity(), LocationSearchFragment.this, null, new ResultSelectionCallback(this, entry, mode), 0).setUseCache(true).setShowProgressDialog(false).start();
        }
    }

    /**
     * Helper to build {@link LocationSearchFragment}s.
     */
    public static class Builder {
        final Params params;
        final LocationAdapter.Builder adapterBuilder;

        /**
         * The adapter builder collects the shortcut entry flags; Params holds all other settings.
         */
        public Builder(Context context, BaseFragment owner, RequestCallback callback) {
            params = new Params(owner, callback);
            adapterBuilder = new LocationAdapter.Builder(context);
        }

        public Builder setQuery(String query) {
            params.query = query;
            return this;
        }

        public Builder setHint(String hint) {
            params.hint = hint;
            return this;
        }

        public Builder setResultMode(int mode) {
            params.resultMode = mode;
            return this;
        }

        public Builder setSkipSearch(boolean skip) {
            params.skipSearch = skip;
            return this;
        }

        public Builder setHideExtras(boolean hideExtras) {
            params.hideExtras = hideExtras;
            return this;
        }

        public Builder setGroupKey(String groupKey) {
            params.groupKey = groupKey;
            return this;
        }

        public Builder setSubmitOnEnter() {
            params.submitOnEnter = true;
            return this;
        }

        /**
         * setText and setInitialText behave exactly like setQuery; setRequestCode and setRequestId
         * behave like setResultMode.
         */
        public Builder setText(String text) {
            return setQuery(text);
        }

        public Builder setInitialText(String text) {
            return setQuery(text);
        }

        public Builder setRequestCode(int requestCode) {
            return setResultMode(requestCode);
        }

        public Builder setRequestId(int requestId) {
            return setResultMode(requestId);
        }

        /**
         * Only stations are searched; current position and POI entries are left out.
         */
        public Builder setStationsOnly(boolean stationsOnly) {
            return setHideExtras(stationsOnly);
        }

        /**
         * Free text that matches no location may be returned as an unresolved location.
         */
        public Builder allowUnresolvedInput() {
            // Works through submitOnEnter: the Go action then returns the typed text as a hidden
            // place.
            return setSubmitOnEnter();
        }

        /**
         * An origin given as unresolved free text lets this search return free text too.
         */
        public Builder setHasUnresolvedOrigin(boolean hasUnresolvedOrigin) {
            // Passing false never clears a submitOnEnter that was set earlier.
            if (hasUnresolvedOrigin) {
                setSubmitOnEnter();
            }
            return this;
        }

        /**
         * Extra data handed to the location search of the server.
         */
        public Builder setRequestData(String requestData) {
            params.extraText = requestData;
            return this;
        }

        public Builder setCompactMode(boolean compactMode) {
            params.compactMode = compactMode;
            return this;
        }

        /**
         * Whether suggestions (history, favorites) are listed before the user types.
         */
        public Builder setShowSuggestions(boolean showSuggestions) {
            params.showSuggestions = showSuggestions;
            return this;
        }

        public Builder setShowHistory(boolean showHistory) {
            return setShowSuggestions(showHistory);
        }

        public Builder setSingleSelection(boolean singleSelection) {
            params.singleSelection = singleSelection;
            return this;
        }

        public Builder setSearchRadius(int searchRadius) {
            params.searchRadius = searchRadius;
            return this;
        }

        public Builder setAutoSearch(boolean autoSearch) {
            params.autoSearch = autoSearch;
            return this;
        }

        public Builder setShowCurrentTrip(boolean showCurrentTrip) {
            // The current trip flag is stored as the nearby journey flag of the adapter.
            return setShowNearbyJourney(showCurrentTrip);
        }

        public Builder setShowCurrentPosition(boolean showCurrentPosition) {
            adapterBuilder.setShowCurrentPosition(showCurrentPosition);
            return this;
        }

        public Builder setShowCalendar(boolean showCalendar) {
            adapterBuilder.setShowCalendar(showCalendar);
            return this;
        }

        public Builder setShowMap(boolean showMap) {
            adapterBuilder.setShowMap(showMap);
            return this;
        }

        public Builder setShowNearbyJourney(boolean showNearbyJourney) {
            adapterBuilder.setShowNearbyJourney(showNearbyJourney);
            return this;
        }

        public LocationSearchFragment build() {
            // Runs last, so stations-only hides current position and POI nearby even after an
            // explicit setShowCurrentPosition(true).
            if (params.hideExtras) {
                adapterBuilder.setShowCurrentPosition(false);
                adapterBuilder.setShowPoiNearby(false);
            }

            return new LocationSearchFragment(this);
        }
    }


    /**
     * Used by the nearby, NFC and QR screens. A null place is ignored; any other place goes
     * through handleLocationSelected.
     */
    class ResultCallback implements de.talnolor.connection.callback.RequestListener {
        @Override
        public void handleResult(Place object, int mode) {
            if (object != null) {
                handleLocationSelected(object);
            }
        }
    }

    /**
     * Passes each location it receives to the view model as the request coordinate.
     */
    private class OneShotLocationListener implements LocationServiceListener {
        @Override
        public void onLocationChanged(LocationInfo location) {
            viewModel.setRequest(location.getCoordinate());
        }

        @Override
        public void onError(LocationServiceListener.LocationError error) {
        }

        @Override
        public void onDisconnect() {
        }
    }

    private class ImeActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            AppUtils.hideSoftInput(getContext(), rootView);

            // With submitOnEnter, an action without a key event, or one from the enter key,
            // returns the text. For example, typing "Main St" and pressing Go returns a hidden
            // Place made from "Main St", while an empty field returns null.
            if (params.submitOnEnter && (event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String query = inputField.getText().toString();

                Place location = null;

                if (query.length() != 0) {
                    location = new Place(query);
                    location.setHidden(true);
                }

                params.callback.handleResult(location, params.resultMode);
            }

            // Always reports the action as handled, even without submitOnEnter.
            return true;
        }
    }

    private class HideKeyboardOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // hide keyboard when user scrolls through results
            AppUtils.hideSoftInput(getContext(), rootView);
            // Returns false so the list still receives the touch and scrolls.
            return false;
        }
    }

    private class SpeechResultListener implements ActivityResultListener {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removes itself on every result, whatever the code, so one listener serves one
            // request.
            removeActivityResultListener(this);

            final int code = 9022;
            if (requestCode == code && resultCode == Activity.RESULT_OK) {
                List<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // Only the first recognition result is used; the recogniser lists its best match
                // first.
                if (!speech.isEmpty()) {
                    // set input field content so the TextWatcher reacts
                    inputField.setText(speech.get(0));
                }
            }
        }
    }

    private class VoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startVoiceInput();
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            inputField.setText(""); //clear field to trigger text watcher...
        }
    }

    private class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change sends the full field text as the new query and highlight.
            applyQuery(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class ClearButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the clear and voice buttons in step with empty or non-empty text.
            updateClearButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
