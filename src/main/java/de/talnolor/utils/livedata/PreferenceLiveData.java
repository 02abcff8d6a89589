package de.talnolor.utils.livedata;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Mirrors one SharedPreferences entry: writes go to the preferences, and changes to the same key
 * are published back.
 */
public class PreferenceLiveData<T> extends MutableLiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Creates a PreferenceLiveData for a boolean preference.
     *
     * @param preferences The preferences to access
     * @param key The key in the preferences to access
     * @param defaultValue The default value to return if no value is in preferences
     * @return A newly created PreferenceLiveData instance.
     */
    public static PreferenceLiveData<Boolean> createBooleanLiveData(SharedPreferences preferences, String key, boolean defaultValue) {
        PreferenceLiveData<Boolean> bool = new PreferenceLiveData<>(preferences, key, defaultValue);
        bool.setAccessor(new BooleanPreferenceAccessor());
        return bool;
    }


    /**
     * Type-specific read and write of the entry; set has to cope with null values.
     */
    interface PreferenceAccessor<T> {
        void set(PreferenceLiveData<T> liveData, T value);
        T get(PreferenceLiveData<T> liveData);
    }

    /**
     * True while registered as preference listener; writes are then published by the listener
     * only, so they are not published twice.
     */
    private boolean suppressed;

    private PreferenceAccessor<T> accessor;
    /*package*/ SharedPreferences preferences;
    /*package*/ String key;
    /*package*/ T defaultValue;

    /**
     * Private because the factory methods must also set the accessor, which every other method
     * depends on.
     */
    private PreferenceLiveData(SharedPreferences sharedPreferences, String key, T defaultValue) {
        this.preferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private void setAccessor(PreferenceAccessor<T> accessor) {
        this.accessor = accessor;
        // Loads the stored value once at creation.
        new Handler(Looper.getMainLooper()).post(() -> super.setValue(accessor.get(this)));
    }

    // Reloads the stored value and starts listening for preference changes.
    @Override
    protected synchronized void onActive() {
        // Set before registering, so a write in between is not published twice.
        suppressed = true;
        //Call super.setValue as we want no calls to the strategy on this
        super.setValue(accessor.get(this));
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    // Stops listening for preference changes.
    @Override
    protected synchronized void onInactive() {
        suppressed = false;
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    // Writes through to the preferences; while listening, the change listener publishes the value.
    @Override
    public synchronized void setValue(T value) {
        accessor.set(this, value);
        if (!suppressed) {
            super.setValue(value);
        }
    }

    /**
     * Do not override this method
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the same preferences are ignored, as is a null key.
        if (key != null && key.equals(this.key)) {
            super.setValue(accessor.get(this));
        }
    }

}
