/*
 * Runs a free-text search from one input field, typed or spoken, and opens the first result as a
 * connection request or a station board. Typed text and the clear button go through triggerSearch,
 * which posts a SearchViewUpdater to the UI thread. startSearch runs a LocationSearchTask on a new
 * thread with the current text and the last found coordinate, which onSearchResult keeps up to
 * date. Voice input goes through the ActivityResultHost given to setController. The controller
 * from that same call is needed before any result can be opened.
 */
package de.talnolor.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import de.talnolor.android.R;
import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.RequestLauncher;
import de.talnolor.location3.LocationInfo;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.LocationSearch;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.utils.AppUtils;

import java.util.List;

/****************************************************************
 * Home module with a single input field that searches for a location or
 * connection, optionally by voice input.
 */
public class HomeModuleOneFieldSearchView extends HomeModuleView implements SearchResultCallback {

    AppAccessor controller;
    EditText inputView;
    View voiceButton;
    ImageButton clearButton;
    /**
     * Coordinate of the last FOUND location result, passed to LocationSearch.searchLocations; null
     * until one arrives.
     */
    private GeoPoint lastLocation;
    /**
     * When true (the default), the search button is hidden and a speech result starts a search at
     * once.
     */
    boolean instantSearch;
    private ActivityResultHost activityLauncher;

    public HomeModuleOneFieldSearchView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleOneFieldSearchView(Context context, AttributeSet attr) {
        super(context, attr);
        setup();
    }

    public HomeModuleOneFieldSearchView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setup();
    }

    private void setup() {
        inflateContent(R.layout.haf_view_home_module_one_field_search);
        // Read once per view, so a changed option only affects views created afterwards.
        instantSearch = AppConfig.getInstance().getBooleanOption("HOME_MODULE_ONE_FIELD_SEARCH_INSTANT_SEARCH", true);
        inputView = (EditText) contentView.findViewById(de.talnolor.common.R.id.input_view);

        inputView.addTextChangedListener(new SearchTextWatcher());
        inputView.setOnEditorActionListener(new SearchEditorActionListener(this));
        inputView.setOnClickListener(new SearchButtonListener(this));

        View searchButton = contentView.findViewById(de.talnolor.common.R.id.button_search);
        if (searchButton != null) {
            // The layout may lack the search, voice or clear buttons, hence the null checks. With
            // instant search the search button is hidden but still gets its listener.
            searchButton.setVisibility(instantSearch ? GONE : VISIBLE);
            searchButton.setOnClickListener(new NonEmptySearchClickListener(this));
        }

        voiceButton = contentView.findViewById(de.talnolor.common.R.id.button_location_voice);
        if (voiceButton != null) {
            voiceButton.setOnClickListener(new VoiceSearchClickListener());
        }

        clearButton = contentView.findViewById(de.talnolor.common.R.id.button_location_clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearLocationClickListener());
        }
    }

    /**
     * Must run before voice input or any opened result. Without activityLauncher the voice button
     * only tracks the press.
     */
    public void setController(AppAccessor controller, ActivityResultHost activityLauncher) {
        this.controller = controller;
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onSearchResult(LocationInfo location, SearchResult searchResult, boolean force) {
        if (searchResult == SearchResult.FOUND) {
            // Results other than FOUND keep the previous coordinate.
            lastLocation = location.getCoordinate();
        }
    }

    /**
     * Reads the text before the thread starts, so later edits don't change a running query; the
     * keyboard is hidden at once, without waiting for the result.
     */
    final void startSearch() {
        new Thread(new LocationSearchTask(inputView.getText().toString())).start();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open when the user opened it explicitly.
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Always posts to the UI thread, so it can be called from any thread.
     */
    void triggerSearch() {
        AppUtils.runOnUiThread(new SearchViewUpdater(this));
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every change to the text triggers an update, including the setText calls made by
            // this class.
            triggerSearch();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

    }

    private class VoiceSearchClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            trackPress();
            if (activityLauncher != null) {
                // The listener is registered before the recognizer starts so the result can reach
                // it; request code 9022 is checked again in SpeechResultListener.
                activityLauncher.addActivityResultListener(new SpeechResultListener());
                Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                activityLauncher.startActivityForResult(voiceIntent, 9022);
            }
        }

    }

    private class SpeechResultListener implements ActivityResultListener {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (activityLauncher != null) {
                // Removes itself before checking anything, so each listener handles one result
                // whatever its request code.
                activityLauncher.removeActivityResultListener(this);
            }
            if (requestCode == 9022) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognized phrase is used; an empty list leaves the field
                    // unchanged.
                    if (!text.isEmpty()) {
                        inputView.setText(text.get(0));
                        if (instantSearch) {
                            // Simulates the keyboard's search action, so the editor action
                            // listener handles it like a typed search.
                            inputView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs on a worker thread and opens only the first result of the search.
     */
    class LocationSearchTask implements RequestListener, Runnable {
        final HomeModuleOneFieldSearchView view = HomeModuleOneFieldSearchView.this;
        private String query;

        LocationSearchTask(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Blocks on the network; this task is the listener, so request errors reach onError.
            List<RequestParams> trips = LocationSearch.searchLocations(getContext(), query, lastLocation, HttpTransportFactory.create(getContext()), this);
            if (trips != null && trips.size() > 0) {
                RequestParams params = trips.get(0);
                // The type of the first result picks the screen: a connection request opens the
                // connection request screen.
                if (params instanceof ConnectionRequest) {
                    ConnectionRequestScreen.open(controller.getNavigator(), controller, (ConnectionRequest) params, true, null, true, false);
                } else if (params instanceof StationBoardRequest) {
                    // A station board request is launched only when its start location is non-null
                    // and has type 1; in every other case nothing opens and no message is shown.
                    if (params.getStartLocation() != null && params.getStartLocation().getType() == 1) {
                        RequestLauncher.launch(controller.getActivity(), controller.getNavigator(), controller.getPermissionRequestHost(), (StationBoardRequest) params, true);
                    }
                }
            } else {
                // A null or empty result shows a message on the UI thread.
                AppUtils.runOnUiThread(new NoResultToastRunnable(this));
            }
        }

        @Override
        public void onError(RequestError errorCode) {
            // Request errors are shown through the UI thread; network errors, cancellation and
            // data callbacks are ignored.
            AppUtils.runOnUiThread(new ErrorDialogRunnable(this, errorCode));
        }

        @Override
        public void onNetworkError(NetworkException exception) {
        }

        @Override
        public void onRequestCancelled() {
        }

        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onData(byte[] buffer) {
        }

    }

    final boolean isSpeechAvailable() {
        return !controller.getContext().getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    private class ClearLocationClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            trackPress();
            inputView.setText("");
            triggerSearch();
        }

    }

}
