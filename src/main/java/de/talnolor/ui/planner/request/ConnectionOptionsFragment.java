/*
 * Options screen for a connection request. It builds an OptionsAdapter over a request made from
 * the current params and wires via, anti-via, via-duration, line-filter and sub-group taps to
 * child screens placed through the view navigator. Edited params are committed on every adapter
 * change when AppConfig asks for immediate updates, and also when the screen stops being resumed.
 * In profile mode with profiles enabled, a stub with profile select and save buttons is inflated.
 * The active-profile LiveData then drives applyProfile, which rewrites the adapter params and
 * remembers the profile so that repeats are skipped. Sub-option screens are further instances that
 * edit this screen's adapter.
 */
package de.talnolor.ui.planner.request;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestParamsHolder;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfileStorageApi;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.adapter.OptionUiAdapter;
import de.talnolor.ui.dialog.DurationPickerFragment;
import de.talnolor.ui.dialog.LineFilterScreen;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.dialog.NewProfileScreen;
import de.talnolor.ui.dialog.OptionsScreen;
import de.talnolor.ui.dialog.ProfileListFragment;
import de.talnolor.ui.planner.adapter.OptionsAdapter;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.viewmodel.ConnectionOptionsViewModel;
import de.talnolor.ui.viewmodel.ConnectionTextProvider;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.options.OptionUiDefinitions;

public class ConnectionOptionsFragment extends OptionsScreen<ConnectionRequest> {
    /**
     * Told to switch to LocationMode.ANY after a commit that changed params. It is null for
     * sub-option screens, which skip that step.
     */
    private final LocationModeAware requestCallback;
    /**
     * Option group shown here. For the top-level screen it stays null until getOptionGroup loads
     * the connection options definition.
     */
    private OptionUiGroup optionGroup;
    /**
     * Replaced with each new adapter and handed to location search screens built by
     * ViaPressListener.
     */
    private ConnectionRequestManager connectionController;
    /**
     * Set to true only by the public constructor, so sub-option instances never show profile
     * controls.
     */
    private boolean profileMode = false;
    /**
     * Profile last applied to the adapter, seeded from the store. An emission of the same profile
     * is therefore ignored by isProfileChanged.
     */
    private RequestProfile activeProfile;
    /**
     * Assigned only when the profile stub inflates and holds the select button.
     * updateProfileSummary runs from an observer that is registered only in that case.
     */
    private ComplexButton profileButton;

    @Override
    protected OptionUiAdapter createAdapter(Context context) {
        return createPlannerAdapter(context);
    }

    /**
     * Shared constructor. requestCallback becomes the base screen's params holder, while
     * locationModeAware is kept separately for commitParams.
     */
    private ConnectionOptionsFragment(BaseFragment parent, RequestParamsHolder<ConnectionRequest> requestCallback, LocationModeAware locationModeAware,
                                      OptionUiGroup optionGroup) {
        super(parent, requestCallback);
        this.requestCallback = locationModeAware;
        this.optionGroup = optionGroup;

        activeProfile = RequestProfiles.getInstance()
                .getActiveProfile();
    }

    /**
     * Entry point for the top-level screen. The option group is left null so the default
     * definition loads, and profile mode is switched on.
     */
    public ConnectionOptionsFragment(BaseFragment parent, ConnectionRequestCallback requestCallback, LocationModeAware locationModeAware) {
        this(parent, requestCallback, locationModeAware, null);

        profileMode = true;
    }

    /**
     * Opens a nested options screen for a sub-group. It passes this screen's adapter as the
     * child's params holder and no location-mode callback.
     */
    private void openSubOptions(OptionUiGroup optionGroup) {
        ConnectionOptionsFragment fragment = new ConnectionOptionsFragment(this, getOptionsAdapter(), null, optionGroup);
        getViewNavigator().replaceAt(fragment, this, 7);
    }

    /**
     * With immediate updates, params are also committed when the screen stops being resumed, after
     * the base handling.
     */
    @Override
    public void clearResumed() {
        super.clearResumed();
        if (AppConfig.getInstance().isOptionsUpdateImmediately()) {
            commitParams();
        }
    }

    /**
     * The adapter works on a new ConnectionRequest built from the current request params. Edits
     * stay in the adapter until commitParams runs.
     */
    protected OptionsAdapter createPlannerAdapter(Context context) {
        OptionsAdapter mAdapter = new OptionsAdapter(context, new ConnectionRequest(request.getParams()), this, getOptionGroup(context));
        mAdapter.setSubScreenListener(this::openSubOptions);
        // Via and anti-via taps share ViaPressListener; its flag selects the anti-via handling.
        mAdapter.setViaListener(new ViaPressListener(false));
        mAdapter.setDurationListener(new ViaDurationListener());
        mAdapter.setAntiViaListener(new ViaPressListener(true));
        mAdapter.setLineFilterClickListener(new OptionsClickListener());
        // A fresh manager for each adapter, linking this screen and the adapter. Location search
        // screens receive it.
        connectionController = new ConnectionRequestManager(talnolorContext, this, mAdapter);
        if (AppConfig.getInstance().isOptionsUpdateImmediately()) {
            // Every emission of the adapter's request LiveData commits at once. The observer is
            // bound to this fragment's lifecycle.
            mAdapter.getRequestLiveData().observe(this, params -> commitParams());
        }

        return mAdapter;
    }

    @Override
    protected OptionUiGroup getOptionGroup(Context context) {
        // Loaded once and cached, so later calls return the same group.
        if (optionGroup == null) {
            optionGroup = OptionUiDefinitions.loadOptionUiGroup(context, de.talnolor.android.R.raw.haf_gui_connection_options);
        }
        return optionGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup groupView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The stub is handed to onSaveClicked, which inflates it only when profiles are shown;
        // otherwise it stays uninflated.
        View stub = groupView.findViewById(R.id.stub_profiles);
        onSaveClicked(stub);

        return groupView;
    }

    @Override
    protected void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        super.setupRefreshLayout(swipeRefreshLayout);

        // The spinner follows the profiles loading state only when refresh is enabled. Otherwise
        // getProfilesLoadingState returns null and no observer is added.
        if (swipeRefreshLayout != null) {
            LiveData<Boolean> searchData = getProfilesLoadingState();
            if (searchData != null) {
                searchData.observe(this, isLoading -> ConnectionOptionsFragment.setRefreshingState(swipeRefreshLayout, isLoading));
            }
        }
    }

    private static void setRefreshingState(SwipeRefreshLayout swipeRefreshLayout, Boolean isRefreshing) {
        // A null loading value counts as not refreshing.
        swipeRefreshLayout.setRefreshing(isRefreshing != null && isRefreshing);
    }

    /**
     * Inflates the profile stub and wires its buttons. It returns unchanged when profiles are not
     * shown or the view is not a ViewStub.
     */
    private void onSaveClicked(View stub) {
        if (!showsProfiles()) {
            return;
        }

        if (!(stub instanceof ViewStub)) {
            return;
        }

        ViewGroup group = (ViewGroup) ((ViewStub) stub).inflate();

        profileButton = group.findViewById(R.id.button_profile_select);
        if (profileButton != null) {
            // Active-profile changes go to onProfileChanged. Each non-null error from the profile
            // listeners LiveData is shown as a short toast.
            RequestProfiles.getInstance().getActiveProfileLiveData().observe(this, this::onProfileChanged);
            RequestProfiles.getInstance().getProfileListeners().observe(this, this::showProfileError);

            profileButton.setOnClickListener(new ProfileSelectListener());
        }

        ComplexButton saveButton = group.findViewById(R.id.button_profile_save);
        if (saveButton != null) {
            saveButton.setOnClickListener(new ProfileSaveListener());
        }
    }

    /**
     * Params are applied first, then the summary text is updated.
     */
    private void onProfileChanged(RequestProfile profile) {
        applyProfile(profile);
        updateProfileSummary(profile);
    }

    private void showProfileError(RequestError requestError) {
        if (requestError != null) {
            Toast.makeText(getContext(), ErrorMessages.getErrorMessage(getContext(), requestError), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean showsProfiles() {
        return profileMode && AppConfig.getInstance().isConnOptionsProfilesEnabled();
    }

    /**
     * Skips when the profile matches the remembered one. With a profile, copyParams builds the
     * request from the last adapter params. With null, a new request keeps only start, target,
     * vias and the active flag, passing null as the fourth argument, so other options are dropped;
     * switching from a profile to none therefore keeps the route but resets its options.
     */
    private void applyProfile(RequestProfile profile) {
        if (!isProfileChanged(profile)) {
            return;
        }

        ConnectionRequest lastRequest = getOptionsAdapter().getParams();

        final ConnectionRequest request;
        if (profile != null) {
            request = profile.copyParams(lastRequest);
        } else {
            request = new ConnectionRequest(lastRequest.getStartLocation(), lastRequest.getTarget(), lastRequest.getVias(), null);
            request.setActive(lastRequest.isActive());
        }
        getOptionsAdapter().setParams(request);

        activeProfile = profile;
    }

    /**
     * Null to null is no change, and null to a profile is a change. From a remembered profile,
     * RequestProfiles.sameProfile decides, including when the new value is null.
     */
    private boolean isProfileChanged(RequestProfile profile) {
        return activeProfile == null
                ? profile != null
                : !RequestProfiles.sameProfile(activeProfile, profile);
    }

    /**
     * A null profile clears the summary. A profile whose name is empty or null shows the no-name
     * string.
     */
    private void updateProfileSummary(RequestProfile profile) {
        String profileName;
        if (profile == null) {
            profileName = null;
        } else if (TextUtils.isEmpty(profile.getName())) {
            profileName = getString(R.string.haf_option_active_profile_noname);
        } else {
            profileName = profile.getName();
        }
        profileButton.setSummaryText(profileName);
    }

    @Override
    protected void commitParams() {
        // Vias are compacted before hasChanges, so the check sees the compacted params. The result
        // is read before the base commit runs, so it reflects the state before committing.
        getOptionsAdapter().getParams().compactVias();
        boolean changedParams = hasChanges();
        super.commitParams();
        if (changedParams && requestCallback != null) {
            requestCallback.setLocationMode(LocationModeAware.LocationMode.ANY);
        }
    }

    @Override
    protected void resetOptions() {
        // In profile mode with profiles enabled, the stored active profile is cleared before the
        // base options reset.
        if (profileMode && showsProfiles()) {
            RequestProfiles.getInstance().setActiveProfile(null);
        }

        super.resetOptions();
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Refresh requires profiles to be shown and a non-null, non-empty stored profile list.
        return showsProfiles() && RequestProfiles.getInstance().getProfilesLiveData().getValue() != null
                && !RequestProfiles.getInstance().getProfilesLiveData().getValue().isEmpty();
    }

    @Override
    protected void onRefreshRequested() {
        if (isRefreshEnabled()) {
            RequestProfiles.getInstance().refresh();
        }
    }

    /**
     * Returns null whenever refresh is disabled, which setupRefreshLayout checks for.
     */
    public LiveData<Boolean> getProfilesLoadingState() {
        return isRefreshEnabled() ? RequestProfiles.getInstance()
                .getLoadingState() : null;
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    /**
     * Opens a duration picker for the via at the given index. The title gets a 1-based number only
     * when more than one via is allowed; for example, position 0 with a maximum of 3 gives the
     * title followed by " 1".
     */
    private class ViaDurationListener implements OptionsAdapter.IndexListener {
        @Override
        public void onIndexSelected(final int position) {
            String title = requireContext().getString(R.string.haf_via_duration_title);
            int maxTransfers = AppConfig.getInstance().getMaxVias();
            if (maxTransfers > 1) {
                title = title + " " + (position + 1);
            }
            final ConnectionRequest request = getOptionsAdapter().getParams();

            // The picker receives the via's current duration and the VIA_DURATION_MAX (default
            // 5999) and VIA_DURATION_STEP (default 1) options. The chosen minutes go to
            // setViaDuration.
            DurationPickerFragment picker = new DurationPickerFragment(talnolorContext, ConnectionOptionsFragment.this, title)
                    .setActionBarOptions(request.getViaDuration(position))
                    .setStatusBarColor(AppConfig.getInstance().getIntOption("VIA_DURATION_MAX", 5999))
                    .setMinuteStep(AppConfig.getInstance().getIntOption("VIA_DURATION_STEP", 1))
                    .setDurationListener((minutes) -> setViaDuration(request, position, minutes));
            getViewNavigator().push(picker);
        }

        /**
         * Writes the minutes into the request object captured when the picker opened, then sets
         * that request on the adapter again.
         */
        private void setViaDuration(ConnectionRequest request, int position, int minutes) {
            request.setViaDuration(position, minutes);
            getOptionsAdapter().setParams(request);
        }
    }

    /**
     * Opens location search for a via, or with isFromList set, for an anti-via. Only vias are
     * tracked, with a 1-based number.
     */
    private class ViaPressListener implements OptionsAdapter.IndexListener {
        private final boolean isFromList;

        private ViaPressListener(boolean isFromList) {
            this.isFromList = isFromList;
        }

        @Override
        public void onIndexSelected(final int position) {
            if (!isFromList) {
                Tracking.trackEvent("tripplanner-via-pressed", new Tracking.Param("type", "via" + (position + 1)));
            }
            // The result mode encodes the kind and the index: 300 plus position for vias, 400 plus
            // position for anti-vias. For example, the anti-via at index 2 gives 402.
            LocationSearchFragment.Builder builder = new LocationSearchFragment.Builder(requireContext(), ConnectionOptionsFragment.this, connectionController)
                    .setResultMode((isFromList ? 400 : 300) + position)
                    .setCompactMode(false)
                    .setStationsOnly("STATION".equals(AppConfig.getInstance().getStringOption("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")))
                    .setHint(requireContext().getString(R.string.haf_hint_via_input));

            ConnectionRequest request = getOptionsAdapter().getParams();
            // Prefills the query with the label of the location already stored at that index, if
            // there is one.
            if (isFromList && request.getAntiViaLocation(position) != null) {
                builder.setQuery(request.getAntiViaLocation(position).getLabel());
            } else if (!isFromList &&
                    request.getViaLocation(position) != null) {
                builder.setQuery(request.getViaLocation(position).getLabel());
            }
            LocationSearchFragment lsf = builder.build();
            lsf.setTitle(requireContext().getString(R.string.haf_hint_via_input));
            getViewNavigator().replaceAt(lsf, ConnectionOptionsFragment.this, 7);
        }
    }

    /**
     * Opens the line filter screen on the adapter's current params, with the adapter passed
     * alongside them.
     */
    private class OptionsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            LineFilterScreen<ConnectionRequest> screen = new LineFilterScreen<>(talnolorContext, ConnectionOptionsFragment.this, getOptionsAdapter().getParams(),
                    getOptionsAdapter());
            ConnectionOptionsFragment.this.getViewNavigator().replaceAt(screen, ConnectionOptionsFragment.this, 7);
        }
    }

    /**
     * The selected profile becomes active in the store. The observer registered in onSaveClicked
     * then applies it and updates the summary.
     */
    private class ProfileSelectListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ProfileListFragment fragment = new ProfileListFragment(talnolorContext, ConnectionOptionsFragment.this,
                    ProfileSelectListener::selectProfile);
            getViewNavigator().replaceAt(fragment, ConnectionOptionsFragment.this, 7);
        }

        private static void selectProfile(RequestProfile profile) {
            RequestProfiles.getInstance()
                    .setActiveProfile(profile);
        }
    }

    /**
     * Wraps the adapter's current params in a new profile. If a profile is active, the user is
     * asked whether to overwrite it; otherwise the profile editor opens directly.
     */
    private class ProfileSaveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RequestProfile profile = new RequestProfile(getOptionsAdapter().getParams());

            if (RequestProfiles.getInstance()
                    .getActiveProfile() != null) {
                confirmReplaceProfile(profile);
            } else {
                openProfileEditor(profile);
            }
        }

        /**
         * The editor's view model receives the new profile, a text provider on the application
         * context and the current params.
         */
        private void openProfileEditor(RequestProfile profile) {
            ConnectionOptionsViewModel viewModel = new ConnectionOptionsViewModel(profile,
                    new ConnectionTextProvider(requireContext().getApplicationContext()), getOptionsAdapter().getParams());

            NewProfileScreen fragment = new NewProfileScreen();
            fragment.setup(ConnectionOptionsFragment.this, viewModel);
            getViewNavigator().replaceAt(fragment, ConnectionOptionsFragment.this, 7);
        }

        /**
         * Re-reads the active profile and stops if there is none. The message names that profile,
         * or the no-name string when its name is empty. Positive overwrites it, negative opens the
         * editor to save as a new profile.
         */
        private void confirmReplaceProfile(RequestProfile targetProfile) {
            RequestProfileStorageApi storage = RequestProfiles.getInstance();
            RequestProfile sourceProfile = storage.getActiveProfile();
            if (sourceProfile == null) {
                return;
            }

            String sourceName = TextUtils.isEmpty(sourceProfile.getName()) ?
                    requireContext().getString(R.string.haf_option_active_profile_noname)
                    : sourceProfile.getName();
            String message = requireContext().getString(R.string.haf_profiles_replace_message, sourceName);
            new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle(R.string.haf_profiles_replace_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.haf_profiles_replace_positive, (dialogInterface, i) -> replaceProfile(sourceProfile, targetProfile, storage, dialogInterface, i))
                    .setNegativeButton(R.string.haf_profiles_replace_negative, (dialogInterface, i) -> saveAsNewProfile(targetProfile, dialogInterface, i))
                    .show();
        }

        /**
         * The active profile takes the new params, is saved with true as the second argument and
         * set active again, before the dialog closes and the confirmation toast shows.
         */
        private void replaceProfile(RequestProfile sourceProfile, RequestProfile targetProfile, RequestProfileStorageApi storage,
                                    DialogInterface dialogInterface, int i) {
            sourceProfile.setRequestParams(targetProfile.getRequestParams());
            storage.saveProfile(sourceProfile, true);
            storage.setActiveProfile(sourceProfile);

            dialogInterface.dismiss();
            showSavedToast();
        }

        private void saveAsNewProfile(RequestProfile profile,
                                      DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            openProfileEditor(profile);
        }

        private void showSavedToast() {
            Toast.makeText(getContext(), R.string.haf_profiles_saved_message, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
