/*
 * Holds the station table's countdown and group display modes as LiveData that observers react to,
 * plus two fixed feature flags read from AppConfig. The context constructor backs both modes with
 * the "stboardmodus" shared preferences and seeds them from a stored "stboardmodus" string,
 * falling back to AppConfig defaults; the boolean constructor wraps the given values. The setters
 * post asynchronously, so getValue right after a set may still return the old mode.
 */
package de.talnolor.location.stationtable;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.Storage;
import de.talnolor.utils.livedata.InitialValueLiveData;
import de.talnolor.utils.livedata.PreferenceLiveData;

public class StationTableSettings {

    /**
     * Feature flags from AppConfig, separate from the live modes; setCountdownMode and
     * setGroupMode do not change them.
     */
    private boolean countdownEnabled;
    private boolean groupEnabled;

    private final MutableLiveData<Boolean> countdownLive;
    private final MutableLiveData<Boolean> groupLive;

    public StationTableSettings(Context context) {
        boolean countdownInitial = readCountdownModeSetting();
        this.countdownLive = PreferenceLiveData.createBooleanLiveData(
                context.getSharedPreferences("stboardmodus", Context.MODE_PRIVATE), "countdownMode",
                countdownInitial
        );
        boolean groupInitial = readGroupModeSetting();
        this.groupLive = PreferenceLiveData.createBooleanLiveData(
                context.getSharedPreferences("stboardmodus", Context.MODE_PRIVATE), "groupMode",
                groupInitial
        );
        this.loadPreferences();
    }

    public StationTableSettings(boolean countdownMode, boolean groupMode) {
        // The given modes become the initial values, and neither the shared preferences nor the
        // stored string are read.
        this.loadPreferences();
        this.countdownLive = new InitialValueLiveData<>(countdownMode);
        this.groupLive = new InitialValueLiveData<>(groupMode);
    }

    /**
     * Fetches global preferences of this controller.
     */
    private void loadPreferences() {
        AppConfig settings = AppConfig.getInstance();
        this.countdownEnabled = settings.isStationTableCountdownEnabled();
        this.groupEnabled = settings.isGroupedDepartures();
    }

    /**
     * @return the default group mode, overridden by the second char of the stored "stboardmodus" value.
     */
    private boolean readGroupModeSetting() {
        boolean value = AppConfig.getInstance().isGroupedDeparturesByDefault();

        String mode = Storage.open("stboardmodus").getString("stboardmodus");
        // The stored string needs at least two characters: "24" gives grouped true from the 4,
        // "2x" keeps the default because parsing fails, and "2" is too short, so the default is
        // kept as well.
        if (mode != null && mode.length() >= 2) {
            try {
                value = Integer.parseInt(mode.substring(1, 2)) == 4;
            } catch (Exception e) {
                // keep the default on a malformed value
            }
        }
        return value;
    }

    /**
     * @return the default countdown mode, overridden by the first char of the stored "stboardmodus" value.
     */
    private boolean readCountdownModeSetting() {
        boolean value = AppConfig.getInstance().isCountdownOnByDefault();

        String mode = Storage.open("stboardmodus").getString("stboardmodus");
        // The same two-character rule applies even though only the first character is read: "24"
        // gives countdown true, "14" gives false, and "2" keeps the default.
        if (mode != null && mode.length() >= 2) {
            try {
                value = Integer.parseInt(mode.substring(0, 1)) == 2;
            } catch (Exception e) {
                // keep the default on a malformed value
            }
        }
        return value;
    }

    public boolean isCountdownEnabled() {
        return countdownEnabled;
    }

    public void setCountdownMode(boolean countdownMode) {
        // postValue applies the change later on the main thread, after which observers such as the
        // adapter's CountdownObserver see the new mode.
        this.countdownLive.postValue(countdownMode);
    }

    public LiveData<Boolean> getCountdownLive() {
        return this.countdownLive;
    }

    public boolean isGroupEnabled() {
        return groupEnabled;
    }

    public void setGroupMode(boolean groupMode) {
        this.groupLive.postValue(groupMode);
    }

    public LiveData<Boolean> getGroupLive() {
        return this.groupLive;
    }
}
