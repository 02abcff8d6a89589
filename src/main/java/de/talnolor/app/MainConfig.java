/*
 * Typed, read-only access to the app's configuration: each accessor reads a named option through
 * the getters inherited from ConfigOptions (boolean, int, string, presence) and turns it into a
 * boolean, number or enum, with a built-in default when the option is absent. Several accessors
 * combine options with each other, for example SEARCH_METHOD gating offline data and detail
 * refresh, or with runtime state such as the loaded offline kernel, the wear flag, launcher
 * shortcut support and the current time. The constructor stores each new instance in a static
 * field that getInstance returns, so a concrete subclass must be built before any static access.
 * Subclasses supply the option source and the connection group configurations.
 */
package de.talnolor.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.pm.ShortcutManagerCompat;

import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushChannel;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.utils.AppUtils;

/**
 * Subclasses pass their ConfigSource up through the constructor and must implement
 * getConnectionGroupConfigurations; every other value here is derived from options on each call,
 * with no caching in this class.
 */
public abstract class MainConfig extends ConfigOptions {

    /**
     * Holds the most recently constructed instance. It is null until the first subclass is
     * constructed, and each later construction replaces it.
     */
    private static MainConfig instance;

    /**
     * Registration happens before any subclass constructor body runs. getInstance() can therefore
     * return an object whose subclass fields are not yet initialised.
     */
    protected MainConfig(ConfigSource configSource) {
        super(configSource);
        // The plain static write has no locking, so constructing two configs replaces the first
        // registration with the second.
        instance = this;
    }

    public static MainConfig getInstance() {
        // Returns null if no subclass has been constructed yet.
        return instance;
    }

    public boolean isOfflineStationsOnly() {
        return getBooleanOption("USE_OFFLINE_STATIONS_ONLY", false);
    }

    public boolean isOfflineDataUsed() {
        // Both conditions must hold. For example, USE_OFFLINE_DATA true with SEARCH_METHOD absent
        // gives ONLINE and therefore false; with SEARCH_METHOD "HYBRID" or "OFFLINE" it gives
        // true.
        return getBooleanOption("USE_OFFLINE_DATA", false) && getSearchMethod() != SearchMethod.ONLINE;
    }

    /**
     * @return URL of PUSH server or null
     */
    public String getPushServerUrl() {
        // Unlike most string accessors here, the default is null, so callers must handle a missing
        // push server.
        return getStringOption("URL_PUSH_SERVER", (String) null);
    }

    public int getPushMinIntervalMinutes() {
        // The minimum, maximum and default intervals (5, 120 and 60 minutes unless configured) are
        // read independently; nothing in this class checks that they are ordered.
        return getIntOption("PUSH_MIN_INTERVALL_MINUTES", 5);
    }

    public int getPushMaxIntervalMinutes() {
        return getIntOption("PUSH_MAX_INTERVALL_MINUTES", 120);
    }

    public int getPushDefaultIntervalMinutes() {
        return getIntOption("PUSH_DEFAULT_INTERVALL_MINUTES", 60);
    }

    public boolean usesServerMessagesForSinglePush() {
        return getBooleanOption("PUSH_USE_SERVER_MESSAGES_FOR_SINGLE_PUSH", false);
    }

    public boolean isPushSubscriptionsUpdatedOnStart() {
        return getBooleanOption("PUSH_UPDATE_SUBSCRIPTIONS_ON_START", false);
    }

    public boolean isPushHciEnabled() {
        return getBooleanOption("PUSH_ENABLE_HCI", false);
    }

    /**
     * @return the configured search method (online, offline or hybrid); online if not configured otherwise.
     */
    public SearchMethod getSearchMethod() {
        // Matching is exact and case-sensitive, so "offline" or any unknown value falls through to
        // ONLINE.
        String config = getStringOption("SEARCH_METHOD", "ONLINE");
        switch (config) {
            case "OFFLINE":
                return SearchMethod.OFFLINE;
            case "HYBRID":
                return SearchMethod.HYBRID;
        }

        return SearchMethod.ONLINE;
    }

    /**
     * HYBRID is neither ONLINE nor OFFLINE, so it both allows offline data (isOfflineDataUsed) and
     * counts as online available (isOnlineAvailable).
     */
    public enum SearchMethod {
        ONLINE,
        OFFLINE,
        HYBRID,
    }

    /**
     * @return true, if a refresh button is enabled on the connection list
     */
    public boolean isButtonRefreshEnabled() {

        // REFRESH_MODE is shared with isPullToRefreshEnabled: HYBRID_REFRESH enables both refresh
        // styles, each *_ONLY value enables just one, and an absent or unknown value disables
        // both.
        switch (getStringOption("REFRESH_MODE", "")) {

            case "HYBRID_REFRESH", "BUTTON_REFRESH_ONLY" -> {
                return true;
            }
            default -> {
                return false;
            }

        }
    }

    /**
     * @return true, if pull to refresh is enabled
     */
    public boolean isPullToRefreshEnabled() {

        // Mirrors isButtonRefreshEnabled over the same REFRESH_MODE option; only HYBRID_REFRESH
        // makes both methods return true.
        switch (getStringOption("REFRESH_MODE", "")) {
            case "HYBRID_REFRESH", "PULL_TO_REFRESH_ONLY" -> {
                return true;
            }
            default -> {
                return false;
            }
        }
    }


    /**
     * @return the condition in which a connection search request shall be triggered
     */
    public SearchTriggerMode getSearchTriggerMode() {
        return parseSearchTrigger(getStringOption("SEARCH_TRIGGER", "MANUAL_ONLY"));
    }

    /**
     * Public so a trigger string from another source can be parsed the same way. Unknown strings
     * give MANUAL_ONLY; a null argument throws NullPointerException from the string switch.
     */
    public SearchTriggerMode parseSearchTrigger(String triggerMode) {
        switch (triggerMode) {

            case "LOCATION_INPUT":
                return SearchTriggerMode.LOCATION_INPUT;
            case "ANY_INPUT":
                return SearchTriggerMode.ANY_INPUT;
        }

        return SearchTriggerMode.MANUAL_ONLY;
    }


    public enum SearchTriggerMode {

        MANUAL_ONLY,
        LOCATION_INPUT,
        ANY_INPUT,
    }

    /**
     * @return must replicate device's back button behavior?
     */
    public boolean isUpLikeBackEnabled() {
        return getBooleanOption("USE_UP_LIKE_BACK", false);
    }

    /**
     * @return true, if HCI is enabled
     */
    public boolean isHciEnabled() {
        return getBooleanOption("HCI_ENABLED", false);
    }

    /**
     * @return should stationtable show dep/arr tabs in locationbar?
     */
    public boolean isDepArrTabsShown() {
        return getBooleanOption("ANAB_SHOW_DEP_ARR_TABS", true);
    }

    /**
     * @return if the base for the server request is set
     */
    public boolean hasServerOrQueryP2w() {
        // True if either a QueryP2w base or a server is configured; through hasTalnolorServer,
        // HCI_ENABLED alone is enough.
        return hasQueryP2wBase() || hasTalnolorServer();
    }

    public boolean hasQueryP2wBase() {
        // Only the empty string counts as unset, so a value of spaces still reports a base.
        return !"".equals(getStringOption("BASE_QUERYP2W", ""));
    }

    public boolean hasTalnolorServer() {
        // Enabling HCI counts as having a server even without URL_TALNOLOR_SERVER.
        return getBooleanPresence("URL_TALNOLOR_SERVER") || isHciEnabled();
    }

    public boolean isOfflineDataUsable() {
        // Offline data also needs the kernel loaded at call time, so the result can change from
        // false to true during a session while the options stay the same.
        return isOfflineDataUsed() && KernelManager.isKernelLoaded();
    }

    public boolean isOfflineOrStationsOnlyUsable() {
        // Unlike isOfflineDataUsable, USE_OFFLINE_STATIONS_ONLY alone is enough here, still
        // provided the kernel is loaded.
        return (isOfflineDataUsed() || isOfflineStationsOnly()) && KernelManager.isKernelLoaded();
    }

    /**
     * @return if the rating dialog shall be displayed, i.e. the start counter has been parsed successfully and is greater than zero
     */
    public boolean shouldShowRatingReminder() {
        // The presence check comes first, then the value is parsed. "3" gives true; "0" or "-2"
        // gives false; "abc" throws NumberFormatException, which is caught and gives false.
        if (!getBooleanPresence("SHOW_RATING_REMINDER_STARTS")) {
            return false;
        }
        String number = getStringOrNull("SHOW_RATING_REMINDER_STARTS");
        try {
            return Integer.parseInt(number) > 0;
        } catch (Exception x) {
            return false;
        }
    }

    /**
     * @return the number of starts needed before a rating reminder is shown.
     */
    public int getRatingReminderStarts() {
        // Same parsing as shouldShowRatingReminder but returns the raw number, so "-2" returns -2
        // here while shouldShowRatingReminder reports false.
        if (!getBooleanPresence("SHOW_RATING_REMINDER_STARTS")) {
            return 0;
        }
        String number = getStringOrNull("SHOW_RATING_REMINDER_STARTS");
        try {
            return Integer.parseInt(number);
        } catch (Exception x) {
            return 0;
        }
    }

    /**
     * @return the configured number of days for the rating reminder, or 0 if not set or not parsable.
     */
    public int getRatingReminderDaysLater() {
        // Absent or unparsable values give 0; negative numbers are returned unchanged.
        if (!getBooleanPresence("SHOW_RATING_REMINDER_DAYS_LATER")) {
            return 0;
        }
        String number = getStringOrNull("SHOW_RATING_REMINDER_DAYS_LATER");
        try {
            return Integer.parseInt(number);
        } catch (Exception x) {
            return 0;
        }
    }

    /**
     * @return should stations without arrival and departure time on result list be filtered?
     */
    public boolean isHideStopsWithoutTimes() {
        return getBooleanOption("HIDE_STOPS_WITH_NO_TIMES", false);
    }

    public boolean isOverviewFirstTrainTimesShown() {
        return getBooleanOption("OVERVIEW_SHOW_FIRST_TRAIN_TIMES", false);
    }

    public boolean isSpeechSearchEnabled() {
        return getBooleanOption("ENABLE_SPEECH_SEARCH", true);
    }

    public boolean isRouteDiagramBarStyle() {
        return getBooleanOption("ROUTE_DIAGRAM_BAR_STYLE", false);
    }

    public boolean isOverviewBulletStyleWithSignets() {
        return getBooleanOption("OVERVIEW_BULLET_STYLE_WITH_SIGNETS", false);
    }

    public boolean isOverviewBulletSignetsTransparent() {
        return getBooleanOption("OVERVIEW_BULLET_STYLE_SIGNETS_TRANSPARENT", false);
    }

    public boolean isPushFlagSet(int flag) {
        // ENABLE_PUSH is a bit mask and any overlap with flag counts. With ENABLE_PUSH 6, flags 2
        // and 4 are set (6 & 4 = 4) but flag 1 is not (6 & 1 = 0); isPushFlagSet(3) would also be
        // true because bit 2 overlaps.
        return (flag & getIntOption("ENABLE_PUSH", 0)) != 0;
    }

    /**
     * @return true, if line push shall be activated.
     */
    public boolean isLinePushEnabled() {
        return getBooleanOption("ENABLE_LINE_PUSH", false);
    }

    /**
     * @return true, if reminders in detail connection view shall be displayed.
     */
    public boolean isDetailsRemindersEnabled() {
        return getBooleanOption("DETAILS_REMINDERS_ENABLED", false);
    }

    /**
     * @return true, if push for journeys shall be activated.
     */
    public boolean isJourneyPushEnabled(JourneyPushMode required) {
        // Needs bit 4 in ENABLE_PUSH, then the mode must match the request: mode 1 answers true
        // only for NORMAL, mode 2 only for ALL, and mode 0 or any other value is false for both.
        // Since && binds tighter than ||, each mode check pairs with its own JourneyPushMode.
        int mode = getIntOption("JOURNEY_PUSH_MODE", 0);
        return isPushFlagSet(4) &&
                (mode == 1 && required == JourneyPushMode.NORMAL ||
                        mode == 2 && required == JourneyPushMode.ALL);
    }

    /**
     * @return true, if push groups shall be present even though empty.
     */
    public boolean isPushShowEmptyGroups() {
        return getBooleanOption("PUSH_SHOW_EMPTY_GROUPS", true);
    }

    public ConsectionSubscriptionInfo getConsectionSubscriptionInfo() {
        // Only the exact string "POSITIVE" selects POSITIVE; an absent or any other value gives
        // NEGATIVE.
        switch (getStringOption("PUSH_CONSECTION_SUBSCRIPTION_INFO_TEXT", "")) {
            case "POSITIVE":
                return ConsectionSubscriptionInfo.POSITIVE;
            default:
                return ConsectionSubscriptionInfo.NEGATIVE;
        }
    }

    public boolean isGisAvailable() {
        return getBooleanOption("GIS_AVAIL", true);
    }

    public boolean isBringMeHomeAvailable() {
        // All four must hold: take-me-there switched off, a server or QueryP2w base, GIS
        // available, and BRING_ME_HOME_AVAIL, which defaults to true. Evaluation stops at the
        // first false term.
        return !isTakeMeThereEnabled() && hasServerOrQueryP2w() && isGisAvailable() && getBooleanOption("BRING_ME_HOME_AVAIL", true);
    }

    public enum ConsectionSubscriptionInfo {
        POSITIVE,
        NEGATIVE
    }

    public enum JourneyPushMode {
        NORMAL,
        ALL
    }

    public boolean isNoRealtimeHintShown() {
        return getBooleanOption("DISPLAY_NO_RT_HINT", false);
    }

    public MainConfig.PerlMode getPerlMode() {
        // The option is read once per comparison. Because every value other than MULTICOLOR,
        // including an absent one, ends in SINGLECOLOR, only "MULTICOLOR" changes the result.
        if ("SINGLECOLOR".equals(getStringOrNull("PERL_MODE"))) {
            return MainConfig.PerlMode.SINGLECOLOR;
        }
        if ("MULTICOLOR".equals(getStringOrNull("PERL_MODE"))) {
            return MainConfig.PerlMode.MULTICOLOR;
        }
        return MainConfig.PerlMode.SINGLECOLOR; // default
    }

    public MainConfig.PerlMode getPerlModeHorizontal() {
        // Uses its own option, PERL_MODE_HORIZONTAL, so the horizontal mode does not follow
        // PERL_MODE.
        if ("SINGLECOLOR".equals(getStringOrNull("PERL_MODE_HORIZONTAL"))) {
            return MainConfig.PerlMode.SINGLECOLOR;
        }
        if ("MULTICOLOR".equals(getStringOrNull("PERL_MODE_HORIZONTAL"))) {
            return MainConfig.PerlMode.MULTICOLOR;
        }
        return MainConfig.PerlMode.SINGLECOLOR; // default
    }

    public boolean isMapFlyoutUsed() {
        return getBooleanOption("USE_MAP_FLYOUT", false);
    }

    public boolean isRealGraphUsed() {
        return getBooleanOption("USE_REALGRAPH", false);
    }

    public boolean isTutorialEnabled() {
        // REMOVE_TUTORIAL_FROM_MENU defaults to true, so the tutorial is enabled only when
        // TUTORIAL_ENABLED is true and REMOVE_TUTORIAL_FROM_MENU is explicitly false.
        return getBooleanOption("TUTORIAL_ENABLED", false) && !getBooleanOption("REMOVE_TUTORIAL_FROM_MENU", true);
    }

    public boolean shouldAskForContacts() {
        return getBooleanOption("ASK_FOR_CONTACTS", false);
    }

    public boolean isGroupedDepartures() {
        return getBooleanOption("GROUPED_DEPARTURES", false);
    }

    public boolean isStationTableCountdownEnabled() {
        return getBooleanOption("STATIONTABLE_COUNTDOWN_SWITCH", true);
    }

    public boolean isGroupedDeparturesByDefault() {
        return getBooleanOption("GROUPED_DEPARTURES_BY_DEFAULT", false);
    }

    public boolean isCountdownOnByDefault() {
        return getBooleanOption("COUNTDOWN_ON_BY_DEFAULT", false);
    }

    public boolean isPerlRecoloringEnabled() {
        return getBooleanOption("PERL_ENABLE_RECOLORING", false);
    }

    public boolean isMileDistanceUsed() {
        return getBooleanOption("USE_MILE_DISTANCE", true);
    }

    public boolean isResetTimeOffsetExceeded(int timeOffset) {

        // -1 is the sentinel for "not configured" and disables the check. The comparison is
        // against the current minutes from TalnolorDateTime. For example, with timeOffset 600 and
        // RESET_TIME_OFFSET 30, the check is exceeded once getMinutes() is above 630.
        int resetTimeOffset = getIntOption("RESET_TIME_OFFSET", -1);
        return resetTimeOffset != -1
                && timeOffset + resetTimeOffset < new TalnolorDateTime().getMinutes();
    }

    public boolean isNewPushActivationInDetails() {
        return getBooleanOption("DETAILS_NEW_PUSH_ACTIVATION", false);
    }

    public boolean isPushListOpensDetails() {
        return getBooleanOption("ENABLE_PUSH_LIST_OPENS_DETAILS", false);
    }

    public boolean isPushListIntervalOpensOverview() {
        return getBooleanOption("ENABLE_PUSH_LIST_INTERVALL_OPENS_OVERVIEW", true);
    }

    public boolean isLocationInfoFeederAndFetcherShown() {
        return getBooleanOption("LOCATIONINFO_SHOW_FEEDER_AND_FETCHER", false);
    }

    public boolean isDbMtFeatured() {
        return getBooleanOption("DB_MT_FEATURED", false);
    }

    public boolean isMapsUsed() {
        return getBooleanOption("USE_MAPS", true);
    }

    public String getQuitConfirmMode() {
        return getStringOption("QUIT_CONFIRM_MODE", "back");
    }

    public boolean isPushLineFilterUsed() {
        return getBooleanOption("PUSHLINE_USE_FILTER", false);
    }

    public boolean isOnlyStationsInConnDetailsHeader() {
        return getBooleanOption("SHOW_ONLY_STATIONS_IN_CONNDETAILS_HEADER", false);
    }

    public boolean isTransferDurationShownInConnDetails() {
        return getBooleanOption("SHOW_TRANSFER_DURATION_IN_CONNDETAILS", false);
    }

    public boolean isCancellationTextInSection() {
        return getBooleanOption("DISPLAY_CANCELLATION_TEXT_IN_SECTION", false);
    }

    public NavigationMode getNavigationMode() {
        // On wear devices navigation is always OFF and NAVIGATION_MODE is not read at all, so an
        // invalid value there does not throw.
        if (AppUtils.sHasWear)
            return NavigationMode.OFF;

        String navEnabled = getStringOption("NAVIGATION_MODE", "OFF");
        switch (navEnabled) {
            case "BACKGROUND":
                return NavigationMode.BACKGROUND;
            case "OFF":
                return NavigationMode.OFF;
            default:
                // Any value other than BACKGROUND or OFF throws, and the exception also reaches
                // callers such as isBackgroundNavigation.
                throw new RuntimeException("Illegal config value for NAVIGATION_ENABLED: " + getStringOption("NAVIGATION_MODE", null));
        }
    }

    public boolean isBackgroundNavigation() {
        return getNavigationMode() == NavigationMode.BACKGROUND;
    }

    public boolean isRequestValidationOnlineCheck() {
        return getBooleanOption("REQUEST_VALIDATION_ONLINE_STATE_CHECK", false);
    }

    public boolean isRefreshDetailScreenEnabled() {
        // Disabled under SEARCH_METHOD OFFLINE even if REFRESH_DETAIL_SCREEN_ENABLED is set;
        // ONLINE and HYBRID both allow it.
        return getBooleanOption("REFRESH_DETAIL_SCREEN_ENABLED", false) && getSearchMethod() != SearchMethod.OFFLINE;
    }

    public boolean isOnlineAvailable() {
        // HYBRID counts as online available; only OFFLINE does not.
        return getSearchMethod() != SearchMethod.OFFLINE;
    }

    public boolean isDeviationSectionFromAttributes() {
        return getBooleanOption("DISPLAY_DEVIATION_SECTION_FROM_ATTRIBUTES", false);
    }

    public boolean isDetailsSwipeHeaderEnabled() {
        return getBooleanOption("DETAILS_SWIPE_HEADER", false);
    }

    public boolean isDetailsSwipeHeaderScrollEnabled() {
        return getBooleanOption("DETAILS_SWIPE_HEADER_SCROLL", false);
    }

    public boolean hasPreferKnownRoutes() {
        // Only the presence of the key in the request options matters, not its value.
        return getRequestOptions().containsKey("preferKnownRoutes");
    }

    public boolean isDetailsDestinationWeatherShown() {
        return getBooleanOption("DETAILS_DESTINATION_WEATHER", false);
    }

    public boolean isPassengerFeedbackEnabled() {
        return getBooleanOption("ENABLE_PASSENGER_FEEDBACK", false);
    }

    public boolean isConnectionFullIconTagEnabled() {
        return getBooleanOption("ENABLE_CONNECTION_FULL_ICON_TAG", false);
    }

    public boolean isStationTableRequestOptionsDisabled() {
        return getBooleanOption("DISABLE_STATIONTABLE_REQUEST_OPTIONS", false);
    }

    public boolean isConnectionWalkInfosDisabled() {
        return getBooleanOption("DISABLE_CONNECTION_WALK_INFOS", false);
    }

    public boolean isEmergencyInMenu() {
        return getBooleanOption("EMERGENCY_IN_MENU", false);
    }

    public boolean isRequestOptionDescriptionShown() {
        return getBooleanOption("REQUEST_SHOW_OPTION_DESCRIPTION", false);
    }

    public boolean isAnabOptDirectionOnly() {
        return getBooleanOption("ANAB_OPT_DIRECTION_ONLY", false);
    }

    public boolean isRequestOptionButtonAsIcon() {
        return getBooleanOption("REQUEST_OPTION_BUTTON_AS_ICON", true);
    }

    public boolean isRequestOptionButtonAsToggle() {
        return getBooleanOption("REQUEST_OPTION_BUTTON_AS_TOGGLE", true);
    }

    public boolean isRequestOptionsResetEnabled() {
        return getBooleanOption("ENABLE_REQUEST_OPTIONS_RESET", true);
    }

    public boolean isJourneyDetailsScrollToStop() {
        return getBooleanOption("JOURNEY_DETAILS_SCROLL_TO_STOP", true);
    }

    public boolean isTakeMeThereEnabled() {
        return getBooleanOption("TAKEMETHERE_ENABLED", false);
    }

    public TakeMeThereBarPosition getTakeMeThereBarPosition() {
        // Absent or unknown values hide the bar (INVISIBLE).
        switch (getStringOption("TAKEMETHERE_BAR_POSITION", "INVISIBLE")) {
            case "UNDER":
                return TakeMeThereBarPosition.UNDER;
            case "ABOVE":
                return TakeMeThereBarPosition.ABOVE;
            default:
                return TakeMeThereBarPosition.INVISIBLE;
        }
    }

    public RequestDropDownMode getConnectionRequestDropDown() {
        // Absent or unknown values give DISABLE.
        switch (getStringOption("CONNECTION_REQUEST_DROP_DOWN", "DISABLE")) {
            case "UNDER":
                return RequestDropDownMode.UNDER;
            case "ABOVE":
                return RequestDropDownMode.ABOVE;
            default:
                return RequestDropDownMode.DISABLE;
        }
    }

    public DragAndDropTmtStyle getDragAndDropTmtStyle() {
        // Absent or unknown values give BAR.
        switch (getStringOption("DRAG_AND_DROP_TMT_STYLE", "BAR")) {
            case "GONE":
                return DragAndDropTmtStyle.GONE;
            case "LIST":
                return DragAndDropTmtStyle.LIST;
            default:
                return DragAndDropTmtStyle.BAR;
        }
    }

    /**
     * @return true, if inputs should be displayed in the actionbar instead of the
     * screen content.
     */
    public boolean isInputInActionBarEnabled() {
        return getBooleanOption("ENABLE_INPUT_IN_ACTIONBAR", true);
    }

    /**
     * @return how connections shall be grouped; ungrouped if not configured otherwise
     */
    public ConnectionGroupMode getConnectionGroupMode() {
        // Only the two exact group names are recognised; anything else, including the empty
        // default, gives UNGROUPED.
        switch (getStringOption("CONNECTION_GROUP_MODE", "")) {
            case "TABBED_GROUPS":
                return ConnectionGroupMode.TABBED_GROUPS;
            case "EXPANDABLE_GROUPS":
                return ConnectionGroupMode.EXPANDABLE_GROUPS;
        }

        return ConnectionGroupMode.UNGROUPED;
    }

    /**
     * Each subclass decides where the group configurations come from; this class never calls it.
     */
    public abstract ConnectionGroupConfigurations getConnectionGroupConfigurations();

    /**
     * @return whether connection groups delivered by the server are used.
     */
    public boolean isServerConnectionGroupsUsed() {
        return getBooleanOption("USE_SERVER_CONNECTION_GROUPS", false);
    }

    public enum ConnectionGroupMode {
        UNGROUPED, EXPANDABLE_GROUPS, TABBED_GROUPS
    }

    /**
     * @return true, if homescreen shortcut is addable
     */
    public boolean isHomescreenShortcutAvailable(Context context) {
        // The launcher support check runs first, so the option is read only on devices that
        // support pinned shortcuts.
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context) && getBooleanOption("HOMESCREEN_SHORTCUT", false);
    }

    /**
     * @return true, if user list is automatically positioned on first/last journey.
     */
    public boolean isFirstAndLastJourney() {
        return getBooleanOption("FIRST_AND_LAST_JOURNEY", false);
    }

    public boolean isTutorialPictureOnly() {
        return getBooleanOption("TUTORIAL_PICTURE_ONLY", false);
    }

    /**
     * @return if tags are used on messages
     */
    public boolean isTagsOnMessagesUsed() {
        return getBooleanOption("USE_TAGS_ON_MESSAGES", false);
    }

    /**
     * @return if the ConsectionSubscription menu entry shall be displayed
     */
    public boolean isConsectionSubscriptionEnabled() {
        return getBooleanOption("ENABLE_CONSECTION_SUBSCRIPTION", false);
    }

    /**
     * decides how a selected history item is handled.<br><br>
     * Accepts "SEARCH", "FILL" and "SEARCH_KEEP_TIME"; any other value is treated as "SEARCH_KEEP_TIME".
     */
    public HistoryItemAction getOnHistoryItemSelected() {
        switch (getStringOption("ON_HISTORY_ITEM_SELECTED", "SEARCH_KEEP_TIME")) {
            case "SEARCH":
                return HistoryItemAction.SEARCH;
            case "FILL":
                return HistoryItemAction.FILL;
            default:
                return HistoryItemAction.SEARCH_KEEP_TIME;
        }
    }

    public enum HistoryItemAction {
        SEARCH_KEEP_TIME,
        SEARCH,
        FILL
    }

    public boolean hasHistorySyncAppUpdateId() {
        // Only positive IDs count as present, while getHistorySyncAppUpdateId returns the raw
        // value, so a configured -1 reads as absent here but is still returned there.
        return getIntOption("HISTORY_SYNC_APP_UPDATE_ID", 0) > 0;
    }

    public int getHistorySyncAppUpdateId() {
        return getIntOption("HISTORY_SYNC_APP_UPDATE_ID", 0);
    }

    public boolean isConnOptionsLineFilterEnabled() {
        return getBooleanOption("CONN_OPTIONS_ENABLE_LINE_FILTER", false);
    }

    public boolean isDepartureTabShown() {
        return hasStationTableTab("DEPARTURE");
    }

    public boolean isArrivalTabShown() {
        return hasStationTableTab("ARRIVAL");
    }

    public boolean isInfoTabShown() {
        return hasStationTableTab("INFO");
    }

    private boolean hasStationTableTab(String tab) {
        // STATION_TABLE_TABS has no default here, so an absent option shows no tab. The check is
        // a substring test, so a tab name that appears inside another token in the option also
        // matches.
        String tabOption = getStringOrNull("STATION_TABLE_TABS");
        return tabOption != null && tabOption.contains(tab);
    }

    public boolean isTwentyFourHourTime() {
        // Inverted flag: the time is 24-hour unless 12_HOURS_TIME is explicitly true.
        return !getBooleanOption("12_HOURS_TIME", false);
    }

    public DelayedTimeFormat getDelayedTimeFormat() {
        // Absent or unknown values give SCHEDULED_DELAY.
        switch (getStringOption("DELAYED_TIME_FORMAT", "SCHEDULED_DELAY")) {
            case "SCHEDULED_REAL":
                return DelayedTimeFormat.SCHEDULED_REAL;
            case "REAL_ICON":
                return DelayedTimeFormat.REAL_ICON;
            default:
                return DelayedTimeFormat.SCHEDULED_DELAY;
        }
    }

    public boolean isPushBitTwoSet() {
        // Tests bit value 2 of the ENABLE_PUSH mask through isPushFlagSet.
        return isPushFlagSet(2);
    }

    public boolean isPushSingleOptionsHidden() {
        return getBooleanOption("PUSH_HIDE_SINGLE_PUSH_OPTIONS", false);
    }

    public boolean isPushSingleMessagesHidden() {
        return getBooleanOption("PUSH_HIDE_SINGLE_PUSH_MESSAGES", false);
    }

    public boolean isGlobalPushPauseHidden() {
        return getBooleanOption("PUSH_HIDE_GLOBAL_PUSH_PAUSE", true);
    }

    public boolean isPushIntervalOverviewButtonsShown() {
        return getBooleanOption("PUSH_INTERVAL_OVERVIEW_SHOW_BUTTONS", false);
    }

    public boolean isLineStatusForStopsShown() {
        return getBooleanOption("LINE_STATUS_FOR_STOPS", false);
    }

    public boolean isPushIntervalButtonInOverviewShown() {
        // The option has an effect only when bit 2 of ENABLE_PUSH is set.
        return isPushBitTwoSet() && getBooleanOption("PUSH_SHOW_INTERVAL_BUTTON_IN_OVERVIEW", false);
    }

    public boolean isPushNoFlagsActivationDisabled() {
        // Inverted with a true default, so activation counts as disabled only when
        // PUSH_ACTIVATE_NO_FLAGS is explicitly false.
        return !getBooleanOption("PUSH_ACTIVATE_NO_FLAGS", true);
    }

    public boolean isPushNoChannelsActivationDisabled() {
        // Same inversion as isPushNoFlagsActivationDisabled, applied to PUSH_ACTIVATE_NO_CHANNELS.
        return !getBooleanOption("PUSH_ACTIVATE_NO_CHANNELS", true);
    }

    public boolean isPushChannelManagementEnabled() {
        return getBooleanOption("PUSH_ENABLE_CHANNEL_MANAGEMENT", false);
    }

    public boolean isHomeScreenEditable() {
        return getBooleanOption("HOME_SCREEN_EDITABLE", true);
    }

    public boolean isHomeScreenEditorOpenViaAction() {
        return getBooleanOption("HOME_SCREEN_EDITOR_OPEN_VIA_ACTION", true);
    }

    public boolean isStationTableCallPrevented() {
        return getBooleanOption("PREVENT_STATIONTABLE_CALL", false);
    }

    public boolean isTripSearchCallPrevented() {
        return getBooleanOption("PREVENT_TRIPSEARCH_CALL", false);
    }

    public boolean isSslPinningEnabled() {
        return getBooleanOption("SSL_PINNING_ENABLED", false);
    }

    public TalnolorDataTypes.ConnectionSortMode[] getConnectionSortModes() {
        // The order is fixed and not read from any option; a new array is built on each call, so a
        // caller that modifies it does not affect other callers.
        return new TalnolorDataTypes.ConnectionSortMode[]{TalnolorDataTypes.ConnectionSortMode.TIME, TalnolorDataTypes.ConnectionSortMode.PRICE, TalnolorDataTypes.ConnectionSortMode.DURATION};
    }

    public PushChannel.NotificationEntry getPushCustomerSubscription() {
        // Reads through getInstance() rather than this, so it uses whichever config was registered
        // last. TextUtils.isEmpty treats null and "" alike, and both lead to a null return.
        final String customerTypePushConfig = getInstance().getStringOrNull("PUSH_CUSTOMER_TYPE");
        if (!TextUtils.isEmpty(customerTypePushConfig)) {
            return new PushChannel.NotificationEntry(PushChannel.NotificationEntry.EntryType.CUSTOMER_TYPE, customerTypePushConfig);
        }

        return null;
    }

    public boolean isMultiStationTableEnabled() {
        return getBooleanOption("MULTI_STATIONTABLE_ENABLED", false);
    }

    public boolean isLocationReverseLookupUsesHci() {
        return getBooleanOption("LOCATION_REVERSE_LOOKUP_USE_HCI", true);
    }

    public TariffListMode getDetailsTariffListMode() {
        // The details and location info views default to UNGROUPED, while the tariff screen below
        // defaults to GROUPED.
        return parseTariffListMode("DETAILS_TARIFF_LIST_MODE", TariffListMode.UNGROUPED);
    }

    public TariffListMode getLocationInfoTariffListMode() {
        return parseTariffListMode("LOCATIONINFO_TARIFF_LIST_MODE", TariffListMode.UNGROUPED);
    }

    public TariffListMode getTariffScreenTariffListMode() {
        return parseTariffListMode("TARIFFSCREEN_TARIFF_LIST_MODE", TariffListMode.GROUPED);
    }

    private TariffListMode parseTariffListMode(String option, TariffListMode defaultValue) {
        try {
            // A missing option gives defaultValue, and so does a present but unknown name. valueOf
            // is case-sensitive, so "grouped" logs an error and falls back.
            return TariffListMode.valueOf(getStringOption(option, defaultValue.name()));
        } catch (IllegalArgumentException e) {
            Log.e("Config", "Illegal value for " + option, e);
            return defaultValue;
        }
    }

    public enum TariffListMode {
        OFF, UNGROUPED, GROUPED, EXPANDABLE, AUTO_EXPAND_FIRST
    }

    /**
     * @return the configured tariff refresh mode; OFF if missing or invalid
     */
    public TariffRefreshMode getTariffRefreshMode() {
        try {
            // getStringOrNull can return null, and Enum.valueOf with a null name throws
            // NullPointerException; the broad catch turns that into an error log and OFF, so a
            // missing option is logged the same way as an invalid one.
            return TariffRefreshMode.valueOf(getStringOrNull("TARIFF_REFRESH_MODE"));
        } catch (Exception e) {
            Log.e("Config", "Illegal value for TARIFF_REFRESH_MODE", e);
            return TariffRefreshMode.OFF;
        }
    }

    public enum TariffRefreshMode {
        OFF, CON_DETAILS, TARIFF_SCREEN
    }

    public TariffLayoutMode getTariffLayoutMode() {
        try {
            // Unlike getTariffRefreshMode, an absent option gives "DEFAULT" and parses without
            // logging; only a present, unknown or wrongly cased name is logged.
            return TariffLayoutMode.valueOf(getStringOption("TARIFF_LAYOUT_MODE", "DEFAULT"));
        } catch (Exception e) {
            Log.e("Config", "Illegal value for TARIFF_LAYOUT_MODE", e);
            return TariffLayoutMode.DEFAULT;
        }
    }

    public enum TariffLayoutMode {
        DEFAULT, SIMPLE
    }

    /**
     * @return true, if profiles can be used to get (a previously saved) special set of connection options.
     */
    public boolean isConnOptionsProfilesEnabled() {
        return getBooleanOption("CONN_OPTIONS_PROFILES", false);
    }

    public boolean isPushAlternativesUseSot() {
        return getBooleanOption("PUSH_ALTERNATIVES_USE_SOT", false);
    }

    public boolean isExportUseServerText() {
        return getBooleanOption("EXPORT_USE_SERVER_TEXT", true);
    }

    public enum DelayedTimeFormat {
        SCHEDULED_DELAY, SCHEDULED_REAL, REAL_ICON
    }

    public enum RequestDropDownMode {
        UNDER, ABOVE, DISABLE
    }

    public enum DragAndDropTmtStyle {
        GONE, BAR, LIST
    }

    public enum NavigationMode {
        OFF, BACKGROUND
    }

    public enum PerlMode {
        SINGLECOLOR,
        MULTICOLOR,
    }

    public enum TakeMeThereBarPosition {
        UNDER, ABOVE, INVISIBLE
    }

}
