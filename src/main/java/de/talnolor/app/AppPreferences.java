/*
 * Keeps user preferences in several named key-value stores behind one lazily created singleton.
 * These cover the home place, address access, tracking, offline mode, connection sort mode,
 * selected group and a few flags. Most flags are stored as "1" or "0" strings and read back by
 * exact comparison. Sort mode and group id are held in memory and written to the store only when
 * the matching configuration option enables persistence; the restore methods must run before the
 * getters return anything other than null.
 */
package de.talnolor.app;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.connection.KernelManager;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.wear.WearDataSender;

public class AppPreferences {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AppPreferences instance;

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    // Home-Location
    private final KeyValueStore homeInfoStore = Storage.open("HomeInfo");

    /**
     * The place goes into the location history first, and only its label is stored under "home".
     * getHomeLocation later resolves that label through the history. A null place removes the key
     * and tells a paired wearable to drop its home location.
     */
    public void setHomeLocation(Place loc) {
        HistoryManager.addLocation(loc);
        if (loc == null) {
            homeInfoStore.remove("home");
            if (AppUtils.hasWear()) {
                WearDataSender.getInstance().removeHomeLocation(null);
            }
        } else {
            homeInfoStore.putString("home", loc.getLabel());

            if (AppUtils.hasWear()) {
                WearDataSender.getInstance().sendHomeLocation(loc, null);
            }
        }
    }

    public Place getHomeLocation() {
        // Looks up the history entry matching a Place built from the stored label, so a home whose
        // history entry is gone reads as null.
        StoredEntry<Place> locStoredEntry = HistoryManager.getLocations().getEntry(new Place(homeInfoStore.getString("home")));
        if (locStoredEntry == null) {
            return null;
        }

        return locStoredEntry.getValue();
    }

    // AddressAccess
    private final KeyValueStore securityStore = Storage.open("Security");

    public void setAddressAccess(boolean access) {
        // Stored as "1" or "0"; isAddressAccessAllowed treats anything other than "1", including
        // no value, as not granted.
        securityStore.putString("AddressAccess", access ? "1" : "0");
    }

    /**
     * Returns true if address access was granted or if no permission is needed
     */
    public boolean isAddressAccessAllowed() {
        // When the configuration does not ask for contacts, access is allowed whatever the stored
        // flag says.
        return !MainConfig.getInstance().shouldAskForContacts() || "1".equals(securityStore.getString("AddressAccess"));
    }

    // tracking
    private final KeyValueStore localeStore = Storage.open("locale");

    public void setTrackingEnabled(boolean enabled) {
        // Tracking is kept in the app settings store, not in localeStore.
        appSettingsStore.putString("tracking", enabled ? "1" : "0");
    }

    public boolean isTrackingEnabled() {
        String tracking = appSettingsStore.getString("tracking");
        // With nothing stored yet, the configured TRACKING_ENABLED_DEFAULT applies, which itself
        // defaults to true.
        if (tracking == null) {
            return MainConfig.getInstance().getBooleanOption("TRACKING_ENABLED_DEFAULT", true);
        } else {
            return "1".equals(tracking);
        }
    }

    // rmsOnOffMode
    private final KeyValueStore rmsOnOffStore = Storage.open("rmsonoffmode");

    public void setRmsOnOffMode(boolean offline) {
        // Only the hybrid search method lets the user switch, so the call is ignored otherwise and
        // isOffline decides from the configuration alone.
        if (MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.HYBRID) {
            return;
        }

        rmsOnOffStore.putString("rmsonoffmode", offline ? "1" : "0");
    }

    /***
     * Gibt zurück, ob die Anwendung zur Zeit im Offline-Modus läuft.
     *
     */
    public boolean isOffline() {
        // OFFLINE and ONLINE fix the answer. In hybrid mode the stored flag must be "1", and if
        // offline data is used the kernel must also be loaded; for example, flag "1" with offline
        // data in use and no kernel loaded gives false.
        if (MainConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE) {
            return true;
        }
        if (MainConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.ONLINE) {
            return false;
        }

        String rms = rmsOnOffStore.getString("rmsonoffmode");
        if (rms == null || !rms.equals("1")) {
            return false;
        }

        if (!MainConfig.getInstance().isOfflineDataUsed()) {
            return true;
        }

        return KernelManager.isKernelLoaded();
    }

    // app settings
    private final KeyValueStore appSettingsStore = Storage.open("AppSettings");

    /**
     * Read once when the singleton is built, so later configuration changes are not seen by this
     * instance.
     */
    private boolean persistSortMode = MainConfig.getInstance().getBooleanOption("OVERVIEW_PERSIST_SORT_MODE", false);
    private boolean persistSelectedGroup = MainConfig.getInstance().getBooleanOption("CONNECTION_GROUPS_PERSIST_SELECTED_GROUP", false);

    //Ansicht der Verbindungsuebersicht (Sortierung)
    private TalnolorDataTypes.ConnectionSortMode sortMode;

    public void setSortMode(TalnolorDataTypes.ConnectionSortMode sortModeNew) {
        sortMode = sortModeNew;
        if (persistSortMode) {
            // name() is stored so readSavedSortMode can parse it back with valueOf; a null
            // sortModeNew cannot be persisted.
            appSettingsStore.putString("connectionSortMode", sortModeNew.name());
        }
    }

    public TalnolorDataTypes.ConnectionSortMode getSortMode() {
        return sortMode;
    }

    /**
     * Without persistence every restore resets to TIME rather than keeping the value set earlier.
     */
    public void restoreSortMode() {
        if (persistSortMode) {
            sortMode = readSavedSortMode();
        } else {
            sortMode = TalnolorDataTypes.ConnectionSortMode.TIME;
        }
    }

    private TalnolorDataTypes.ConnectionSortMode readSavedSortMode() {
        TalnolorDataTypes.ConnectionSortMode restoredValue;
        try {
            restoredValue = TalnolorDataTypes.ConnectionSortMode.valueOf(appSettingsStore.getString("connectionSortMode"));
            // A saved mode that the configuration no longer offers falls back to TIME.
            if (!isSortModeAvailable(restoredValue)) {
                restoredValue = TalnolorDataTypes.ConnectionSortMode.TIME;
                if (persistSortMode) {
                    appSettingsStore.putString("connectionSortMode", sortMode.name());
                }
            }
        }
        // valueOf wirft bei fehlendem oder unbekanntem Wert eine Exception
        catch (Exception ex) {
            restoredValue = TalnolorDataTypes.ConnectionSortMode.TIME;
        }
        return restoredValue;
    }

    /**
     * Linear scan of the configured sort modes using identity comparison, which matches enum
     * constants exactly.
     */
    private boolean isSortModeAvailable(TalnolorDataTypes.ConnectionSortMode value) {
        for (TalnolorDataTypes.ConnectionSortMode mode : MainConfig.getInstance().getConnectionSortModes()) {
            if (mode == value) {
                return true;
            }
        }
        return false;
    }

    //Selected Group Id
    private String selectedGroupId;

    public void setSelectedGroupId(String groupId) {
        this.selectedGroupId = groupId;
        if (persistSelectedGroup) {
            // Written on every call when persistence is on, so restoreSelectedGroupId sees the
            // latest id.
            appSettingsStore.putString("selectedGroupId", groupId);
        }
    }

    public String getSelectedGroupId() {
        return selectedGroupId;
    }

    public void restoreSelectedGroupId() {
        if (persistSelectedGroup) {
            selectedGroupId = appSettingsStore.getString("selectedGroupId");
        } else {
            // Without persistence a restore clears the selection.
            selectedGroupId = null;
        }
    }

    public boolean isKidsAppOnboardingDone() {
        return "1".equals(appSettingsStore.getString("kidsAppOnboarding"));
    }

    public void markKidsAppOnboardingDone() {
        appSettingsStore.putString("kidsAppOnboarding", "1");
    }

    public void setCrashlyticsEnabled(boolean allowCollecting) {
        // Stored as "true" or "false" through String.valueOf, unlike the "1"/"0" flags, so
        // isCrashlyticsEnabled compares against "true".
        appSettingsStore.putString("crashlytics", String.valueOf(allowCollecting));
    }

    public boolean isCrashlyticsEnabled() {
        return "true".equals(appSettingsStore.getString("crashlytics"));
    }
}
