/*
 * Builds the settings screen. Each configurable row is a SettingItem: isEnabled decides whether
 * the row shows, getSummary fills its summary text, and performAction opens a dialog or a screen.
 * setupButton connects a row to a SettingButtonClickListener, which refreshes the summary through
 * SettingActionCallback and SettingSummaryUpdater when the action reports it is finished. The
 * fixed rows (feedback, restore defaults, app info, tutorial, what's new, privacy) are shown or
 * hidden by AppConfig flags, and their own listeners call back into this fragment. A permissions
 * section shows a single contacts toggle or a permission list, and onScreenResumed refreshes it.
 */
package de.talnolor.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.crashreport.CrashReporter;
import de.talnolor.crashreport.CrashReporterLoader;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.main.ConfigUrls;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.storage.Storage;
import de.talnolor.ticketing.TicketChecker;
import de.talnolor.ticketing.TicketSystem;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.dialog.ServiceLogger;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.takemethere.screen.TakeMeThereSettingsScreen;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.ComplexSettingsButton;
import de.talnolor.ui.view.ShowPermissionAdapter;
import de.talnolor.ui.view.ShowPermissionButton;
import de.talnolor.ui.view.ShowPermissionButtonModel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.PermissionUtils;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends BaseFragment {

    /**
     * Contract for one settings row. isEnabled is checked once in setupButton. getSummary is read
     * during setup and again only when performAction's callback gets onFinished. getTrackingName
     * supplies the "type" parameter of the click event.
     */
    public interface SettingItem {

        boolean isEnabled();

        String getSummary();

        void performAction(SettingItemCallback callback);

        interface SettingItemCallback{
            void onFinished();
        }

        String getTrackingName();


    }

    /**
     * Assigned in onAttach. The HomeAddressSetting, TrackingSetting and contacts-permission code
     * read it, so they rely on onAttach having run first, which the fragment lifecycle guarantees
     * before onCreateView.
     */
    AppPreferences config;
    /**
     * Non-null only when the single contacts button is used. onScreenResumed uses this to choose
     * between updating this model and refreshing permissionAdapter.
     */
    ShowPermissionButtonModel permissionModel;
    private BaseFragment parentFragment;
    /**
     * Set only when the RecyclerView permission list is built instead of the contacts button.
     */
    private ShowPermissionAdapter permissionAdapter;

    /**
     * Only stores the parent. Title, menu and back target are set in onAttach, once a Context is
     * available.
     */
    public SettingsFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        config = AppPreferences.getInstance();
        requestMenuSetup();
        setBackTarget(parentFragment);
        setTitle(context.getString(de.talnolor.common.R.string.haf_nav_title_settings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Becomes true if any row of the privacy group (privacy link, tracking or push) ends up
        // visible. Otherwise the whole group layout is hidden below.
        boolean privacyVisible = false;
        ViewGroup root = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_settings, container, false);

        // setupButton returns at once for a missing view, so layouts that lack some of these rows
        // still work.
        setupButton((ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_ticket), new TicketSetting());
        setupButton((ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_main_stack), new MainStackSetting());
        setupButton((ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_take_me_home_address), new HomeAddressSetting());
        setupButton((ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_takemethere_addresses), new MyAddressesSetting());

        // Tracking and push are kept in locals because their visibility later decides whether the
        // privacy group is shown.
        ComplexSettingsButton tracking = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_tracking);
        setupButton(tracking, new TrackingSetting());

        ComplexSettingsButton push = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_push);
        setupButton(push, new PushSetting());

        setupButton((ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_crashlytics), new CrashlogsSetting());

        ComplexSettingsButton smartReviewButton = root.findViewById(de.talnolor.common.R.id.button_settings_feedback);
        if (smartReviewButton != null) {
            // Hidden unless the flag is explicitly on, because the default is false.
            if (AppConfig.getInstance().getBoolean("SMARTREVIEW_SETTING_BUTTON_ENABLED", false)) {
                smartReviewButton.setOnClickListener(new FeedbackClickListener(this));
            } else {
                smartReviewButton.setVisibility(View.GONE);
            }
        }

        // Either view may be absent from the layout, so the permission branch below checks each
        // one for null.
        RecyclerView buttonList = root.findViewById(de.talnolor.android.R.id.layout_permission_button_list);
        TextView allowText = root.findViewById(de.talnolor.android.R.id.text_allow_access);

        ComplexSettingsButton resetSettings = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_reset);
        if (resetSettings != null) {
            // The restore-defaults row is hidden by default and appears only when the flag is set.
            if (AppConfig.getInstance().getBoolean("SETTINGS_RESTORE_DEFAULT_SHOW", false)) {
                resetSettings.setVisibility(View.VISIBLE);
                resetSettings.setOnClickListener(new RestoreDefaultsClickListener(this));
            } else {
                resetSettings.setVisibility(View.GONE);
            }
        }

        ComplexSettingsButton about = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_about);
        if (about != null) {
            // The app-info row shows unless the flag turns it off (default true).
            if (AppConfig.getInstance().getBoolean("SETTINGS_APP_INFO_SHOW", true)) {
                about.setVisibility(View.VISIBLE);
                about.setOnClickListener(new AppInfoClickListener(this));
            } else {
                about.setVisibility(View.GONE);
            }
        }

        ComplexSettingsButton tutorial = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_tutorial);
        if (tutorial != null) {
            // Both flags must hold. TUTORIAL_ENABLED defaults to false, so by default the row is
            // hidden even though SETTINGS_TUTORIAL_SHOW defaults to true.
            if (AppConfig.getInstance().getBoolean("SETTINGS_TUTORIAL_SHOW", true) && AppConfig.getInstance().getBoolean("TUTORIAL_ENABLED", false)) {
                tutorial.setVisibility(View.VISIBLE);
                tutorial.setOnClickListener(new TutorialClickListener(this));
            } else {
                tutorial.setVisibility(View.GONE);
            }
        }

        ComplexSettingsButton whatsnew = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_whatsnew);
        if (whatsnew != null) {
            // Shown only when the row flag holds and AppConfig reports the what's-new feature as
            // enabled.
            if (AppConfig.getInstance().getBoolean("SETTINGS_WHATSNEW_SHOW", true) && AppConfig.getInstance().isWhatsNewEnabled()) {
                whatsnew.setVisibility(View.VISIBLE);
                whatsnew.setOnClickListener(new WhatsNewClickListener(this));
            } else {
                whatsnew.setVisibility(View.GONE);
            }
        }

        ComplexSettingsButton privacy = (ComplexSettingsButton) root.findViewById(de.talnolor.common.R.id.button_settings_privacy);
        if (privacy != null && AppConfig.getInstance().getBoolean("SETTINGS_PRIVACY_SHOW", false)) {
            privacy.setVisibility(View.VISIBLE);
            privacy.setOnClickListener(new PrivacyLinkClickListener(this));
            privacyVisible = true;
        } else if (privacy != null) {
            privacy.setVisibility(View.GONE);
        }

        // These checks run after setupButton, so a tracking or push row hidden there for a
        // disabled item does not count toward privacyVisible.
        if (tracking != null && tracking.getVisibility() == View.VISIBLE) privacyVisible = true;
        if (push != null && push.getVisibility() == View.VISIBLE) privacyVisible = true;
        LinearLayout privacyLayout = root.findViewById(de.talnolor.common.R.id.layout_settings_privacy);
        ViewHelper.setVisibleOrGone(privacyLayout, privacyVisible);
        if (privacyVisible) {
            // Only a visible group gets its last divider hidden. The general group below is always
            // processed.
            hideLastDivider(privacyLayout);
        }
        hideLastDivider((ViewGroup) root.findViewById(de.talnolor.common.R.id.layout_settings_general));

        ArrayList<String> permList = (ArrayList<String>) PermissionUtils.getPermissionList(getContext());
        ShowPermissionButton contacts = root.findViewById(de.talnolor.android.R.id.show_perm_button_contacts_androidL);
        // Branch order matters. The contacts button wins when present and configured. Otherwise
        // the permission list is built when the view exists and the list is non-empty. Otherwise
        // the "allow access" text is hidden. In the first two cases the text stays visible.
        if (contacts != null && MainConfig.getInstance().shouldAskForContacts()) {
            boolean accessAllowed = config.isAddressAccessAllowed();
            permissionModel = new ShowPermissionButtonModel(
                    getString(de.talnolor.common.R.string.haf_settings_permissions_name_contacts),
                    ContextCompat.getDrawable(getContext(), de.talnolor.android.R.drawable.haf_ic_contacts),
                    getString(de.talnolor.common.R.string.haf_settings_permissions_contacts_descr),
                    "permission-contacts");
            permissionModel.setLastEntry(true);
            // Sets the initial on/off state and colour from the stored address-access preference.
            updatePermissionModel(permissionModel, accessAllowed);
            contacts.setModel(permissionModel);
            contacts.setOnClickListener(new AddressAccessClickListener(this));
        } else if (buttonList != null && permList.size() > 0) {
            LinearLayoutManager layoutManager = new NonScrollingLayoutManager(this, getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            buttonList.setLayoutManager(layoutManager);
            permissionAdapter = new ShowPermissionAdapter(permList, getContext());
            permissionAdapter.setPermissionClickListener(new PermissionButtonListener(this));
            buttonList.setAdapter(permissionAdapter);
        } else if (allowText != null) {
            allowText.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Hides the bottom divider of the last visible child so the group does not end in a divider.
     * It walks backwards and stops at the first VISIBLE child. Example: children [A visible, B
     * visible, C gone] gives x=2, C is skipped, x=1 hides B's divider_bottom, and the loop ends
     * with A untouched. An empty group does nothing. Each child that can be last visible must
     * contain a divider_bottom view, because the lookup result is used directly.
     */
    private void hideLastDivider(ViewGroup layoutGroup) {
        int childCount = layoutGroup.getChildCount();
        boolean lastVisibleFound = false;
        for (int x = childCount - 1; !lastVisibleFound && x >= 0; x--) {
            View v = layoutGroup.getChildAt(x);
            if (v.getVisibility() == View.VISIBLE) {
                lastVisibleFound = true;
                v.findViewById(de.talnolor.common.R.id.divider_bottom).setVisibility(View.GONE);
            }
        }
    }


    final void sendFeedback() {
        ReviewManager.sendFeedback(getContext());
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "settings-main");

        // With no contacts model, the list adapter re-reads its permission states. With a model,
        // its state is recomputed from AppPreferences.
        if (permissionModel == null && permissionAdapter != null) {
            permissionAdapter.refreshPermissionStates();
        } else if (permissionModel != null) {
            boolean isAllowed = AppPreferences.getInstance().isAddressAccessAllowed();
            updatePermissionModel(permissionModel, isAllowed);
        }
    }

    final void showAppInfo() {
        // Replaces this screen with AppInfoScreen and passes this fragment as its reference point.
        talnolorContext.getNavigator().replaceAt(new AppInfoScreen(talnolorContext, this),
                this, 7);
    }

    final void openAppSettings() {
        AppUtils.openAppSettings(getContext());
    }

    /**
     * Only asks for confirmation. RestoreDefaultsCallback calls restoreDefaults when the user
     * answers yes.
     */
    final void confirmRestoreDefaults() {
        RestoreDefaultsCallback yesNoListener = new RestoreDefaultsCallback(this);
        YesNoDialog confirmDialog = new YesNoDialog(getContext(), yesNoListener, getContext().getString(de.talnolor.common.R.string.haf_settings_reset_question), 0);
        confirmDialog.show();
    }

    /**
     * Reloads the configuration URLs and clears or reloads map data, the service log, storage,
     * history and take-me-there data. The activity restart comes last, after all of these calls.
     */
    final void restoreDefaults() {
        ConfigUrls.getInstance().reload();
        NetworkMapManager.clearStoredData(getContext());
        ServiceLogger.reset();
        Storage.clearAll(getContext());
        HistoryManager.clearAll();
        HistoryProvider.reloadAll();
        TakeMeThereStore.getInstance().reload();
        AppUtils.restartActivity(getActivity());
    }

    /**
     * A missing button is ignored. A disabled item hides its row and gets no listener. An enabled
     * item gets its first summary and a listener that holds the button for later summary
     * refreshes.
     */
    private void setupButton(ComplexButton button, final SettingItem setting) {
        if (button == null) return;
        if (!setting.isEnabled()) {
            button.setVisibility(View.GONE);
        } else {
            button.setSummaryText(setting.getSummary());
            button.setOnClickListener(new SettingButtonClickListener(this, setting, button));
        }
    }

    /**
     * Keeps the contacts toggle's state and its on/off colour resource in step with the given
     * flag.
     */
    void updatePermissionModel(ShowPermissionButtonModel model, boolean isAllowed) {
        model.setOnOff(isAllowed);
        model.setOnOffColor(isAllowed ? de.talnolor.style.R.color.haf_permission_on : de.talnolor.style.R.color.haf_permission_off, getContext());
    }

    /**
     * Lets the user choose which navigation stack the app opens with. The constructor keeps, in
     * SETTINGS_MAIN_STACK_VALUES order, each configured value found in haf_nav_stacknames,
     * together with the title at the same index of haf_nav_titles, so selectedStacks and
     * stackTitles stay parallel. Example: names [a,b,c], titles [A,B,C] and values [c,x,a] give
     * selectedStacks [c,a] and stackTitles [C,A]. The value x is dropped. haf_nav_titles must be
     * at least as long as haf_nav_stacknames for this lookup.
     */
    class MainStackSetting implements SettingItem {
        final SettingsFragment fragment = SettingsFragment.this;

        List<String> selectedStacks = new ArrayList<>();
        List<String> stackTitles = new ArrayList<>();

        public MainStackSetting() {
            String[] stackNames = getContext().getResources().getStringArray(de.talnolor.android.R.array.haf_nav_stacknames);
            String[] stackTitles = getContext().getResources().getStringArray(de.talnolor.android.R.array.haf_nav_titles);
            String[] availableValues = AppConfig.getInstance().getStringArray("SETTINGS_MAIN_STACK_VALUES", "");
            List<String> tempList = Arrays.asList(stackNames);
            for (String selected : availableValues) {
                if (tempList.contains(selected)) {
                    selectedStacks.add(selected);
                    int index = tempList.indexOf(selected);
                    // this. is required because the local array stackTitles shadows the field.
                    this.stackTitles.add(stackTitles[index]);
                }
            }
        }

        @Override
        public boolean isEnabled() {
            // Besides the flag, at least two matching stacks are needed; with one there is nothing
            // to choose.
            return AppConfig.getInstance().getBoolean("SETTINGS_MAIN_STACK", false) && selectedStacks.size() > 1;
        }

        @Override
        public String getSummary() {
            // getSelectedIndex returns -1 when the stored stack is not in the list; no summary is
            // shown then.
            int index = getSelectedIndex();
            return index >= 0 ? stackTitles.get(index) : null;
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getContext().getString(de.talnolor.common.R.string.haf_settings_main_stack));
            // A checked index of -1 leaves no choice marked. ItemSelectListener receives this item
            // and the callback that refreshes the summary.
            builder.setSingleChoiceItems(stackTitles.toArray(new String[stackTitles.size()]), getSelectedIndex(),
                    new ItemSelectListener(this, callback));
            builder.create().show();
        }

        /**
         * Reads the stored choice from the "appstack" storage. If none is stored it falls back to
         * AppConfig MAIN_STACK, then to "connection". It returns that value's position in
         * selectedStacks, or -1 when the value is not one of the offered stacks.
         */
        private int getSelectedIndex() {
            String selected = Storage.open("appstack").getString("mainstack");
            if (selected == null) {
                selected = AppConfig.getInstance().getString("MAIN_STACK", "");
            }
            if (selected == null) {
                selected = "connection";
            }
            return selectedStacks.indexOf(selected);
        }

        @Override
        public String getTrackingName() {
            return "open-with";
        }
    }

    /**
     * Row for the take-me-there address list. It is shown when that feature is enabled, and its
     * summary lists the stored entries.
     */
    private class MyAddressesSetting implements SettingItem {

        @Override
        public boolean isEnabled() {
            return AppConfig.getInstance().isTakeMeThereEnabled();
        }

        @Override
        public String getSummary() {
            TakeMeThereStore takeMeThereStore = TakeMeThereStore.getInstance();
            StringBuilder itemSummary = new StringBuilder();
            // Joins the item names with ", ", e.g. "Home" and "Work" give "Home, Work". An empty
            // store gives an empty summary.
            for (int i = 0; i < takeMeThereStore.getItemCount(); i++) {
                if (itemSummary.length() > 0) {
                    itemSummary.append(", ");
                }
                itemSummary.append(takeMeThereStore.getItemAt(i).getName());
            }
            return itemSummary.toString();
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            // The settings screen receives the callback, so the summary is refreshed when that
            // screen reports completion.
            TakeMeThereSettingsScreen.open(talnolorContext.getNavigator(), callback);
        }

        @Override
        public String getTrackingName() {
            return "myaddresses";
        }
    }

    /**
     * Ticket settings row. Both providers are created when the item is constructed, and either may
     * be null.
     */
    private class TicketSetting implements SettingItem {
        TicketChecker ticketService = TicketingProvider.create(TicketChecker.class);
        TicketSystem ticketServiceB = TicketingProvider.create(TicketSystem.class, talnolorContext.getNavigator());

        @Override
        public boolean isEnabled() {
            // && binds tighter than ||, so the row shows when a TicketChecker exists, or when a
            // TicketSystem exists and reports itself enabled.
            return ticketService != null || ticketServiceB != null && ticketServiceB.isEnabled();
        }

        @Override
        public String getSummary() {
            return null;
        }

        @Override
        public void performAction(SettingItemCallback callback) {
            if (ticketService != null) {
                getActivity();
            } else if (ticketServiceB != null) {
                ticketServiceB.reset();
            }
        }

        @Override
        public String getTrackingName() {
            return "ticket-settings";
        }
    }

    /**
     * Row for the push-notification user agreement. Its summary shows yes or no from
     * RegistrationPrefs, and a YesNoDialog lets the user change the answer.
     */
    class PushSetting implements SettingItem {
        final SettingsFragment fragment = SettingsFragment.this;

        private PushSetting() {
        }

        @Override
        public boolean isEnabled() {
            // All three must hold: a push flag or line push is enabled, the agreement is
            // configured as required, and HCI push is enabled.
            return (MainConfig.getInstance().isPushFlagSet(Integer.MAX_VALUE)
                    || MainConfig.getInstance().isLinePushEnabled())
                    && MainConfig.getInstance().getBoolean("PUSH_USER_AGREEMENT_REQUIRED", false)
                    && MainConfig.getInstance().isPushHciEnabled();
        }

        @Override
        public String getSummary() {
            return getContext().getString(RegistrationPrefs.isUserAgreementAccepted(getContext())
                    ? de.talnolor.android.R.string.haf_yes : de.talnolor.android.R.string.haf_no);
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            // PushToggleCallback receives this item and the summary callback, so it can handle the
            // answer and trigger the refresh.
            PushToggleCallback yesNoListener = new PushToggleCallback(this, callback);
            YesNoDialog confirmDialog = new YesNoDialog(getContext(), yesNoListener,
                    getContext().getString(de.talnolor.common.R.string.haf_settings_push),
                    getContext().getString(de.talnolor.common.R.string.haf_settings_push_question),
                    0);
            confirmDialog.show();
        }

        @Override
        public String getTrackingName() {
            return "push-useragreement";
        }
    }

    /**
     * Row for usage tracking, available only when TRACKING_AVAILABLE is set. The summary reflects
     * config.isTrackingEnabled.
     */
    class TrackingSetting implements SettingItem {
        final SettingsFragment fragment = SettingsFragment.this;

        private TrackingSetting() {
        }

        @Override
        public boolean isEnabled() {
            return AppConfig.getInstance().getBoolean("TRACKING_AVAILABLE", false);
        }

        @Override
        public String getSummary() {
            return getContext().getString(config.isTrackingEnabled()
                    ? de.talnolor.common.R.string.haf_settings_tracking_enabled : de.talnolor.common.R.string.haf_settings_tracking_disabled);
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            // The dialog's answer goes to TrackingToggleCallback together with the summary
            // callback.
            TrackingToggleCallback yesNoListener = new TrackingToggleCallback(this, callback);
            YesNoDialog confirmDialog = new YesNoDialog(getContext(), yesNoListener,
                    getContext().getString(de.talnolor.common.R.string.haf_settings_tracking),
                    getContext().getString(de.talnolor.common.R.string.haf_settings_tracking_question),
                    0);
            confirmDialog.show();
        }

        @Override
        public String getTrackingName() {
            return "usage-tracking";
        }
    }

    /**
     * Row for the take-me-home address. It is available when AppConfig reports the feature.
     */
    class HomeAddressSetting implements SettingItem {
        final SettingsFragment fragment = SettingsFragment.this;

        private HomeAddressSetting() {
        }

        @Override
        public boolean isEnabled() {
            return AppConfig.getInstance().isBringMeHomeAvailable();
        }

        @Override
        public String getSummary() {
            // Shows a placeholder text until a home location is stored, and the location's label
            // after that.
            return config.getHomeLocation() == null
                    ? getContext().getString(de.talnolor.common.R.string.haf_settings_take_me_home_address_placeholder)
                    : config.getHomeLocation().getLabel();
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            RequestResultCallback searchCallback = new RequestResultCallback(this, callback);

            // Opens the location search prefilled with the current home label, or with no query
            // when none is set. RequestResultCallback receives the search result and the summary
            // callback.
            LocationSearchFragment fragment = new LocationSearchFragment.Builder(getContext(), SettingsFragment.this, searchCallback)
                    .setQuery(config.getHomeLocation() == null ? null : config.getHomeLocation().getLabel())
                    .build();
            // Replaces this fragment with the search screen in the navigator.
            talnolorContext.getNavigator().replaceAt(fragment, SettingsFragment.this, 7);
        }

        @Override
        public String getTrackingName() {
            return "takemehome-address";
        }
    }

    /**
     * Row for crash reporting. It is enabled only when CrashReporterLoader could create a
     * reporter. Its summary reflects the crash-log preference in AppPreferences.
     */
    class CrashlogsSetting implements SettingItem {
        final SettingsFragment fragment = SettingsFragment.this;

        CrashReporter crashLogger = CrashReporterLoader.create();

        public CrashlogsSetting() {
        }

        @Override
        public boolean isEnabled() {

            return crashLogger != null;
        }

        @Override
        public String getSummary() {
            return getContext().getString(AppPreferences.getInstance().isCrashlyticsEnabled()
                    ? de.talnolor.common.R.string.haf_settings_crashlogs_enabled : de.talnolor.common.R.string.haf_settings_crashlogs_disabled);
        }

        @Override
        public void performAction(final SettingItemCallback callback) {
            ServiceToggleCallback yesNoListener = new ServiceToggleCallback(this, callback);
            // The dialog message joins the crash-log text and the hint directly, with no separator
            // added here.
            YesNoDialog confirmDialog = new YesNoDialog(getContext(), yesNoListener,
                    getContext().getString(de.talnolor.common.R.string.haf_settings_crashlogs),
                    getContext().getString(de.talnolor.common.R.string.haf_settings_crashlogs_text) + getContext().getString(de.talnolor.common.R.string.haf_settings_crashlogs_hint), 0);
            confirmDialog.show();
        }

        @Override
        public String getTrackingName() {
            return "crashreports";
        }

    }
}
