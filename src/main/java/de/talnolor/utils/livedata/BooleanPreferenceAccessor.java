/*
 * Reads and writes one boolean preference for a PreferenceLiveData, using that live data's
 * preferences, key and default value. set and get only delegate to write and read.
 */
package de.talnolor.utils.livedata;

/*package*/ final class BooleanPreferenceAccessor implements PreferenceLiveData.PreferenceAccessor<Boolean> {
    @Override
    public void set(PreferenceLiveData<Boolean> liveData, Boolean value) {
        write(liveData, value);
    }

    @Override
    public Boolean get(PreferenceLiveData<Boolean> liveData) {
        return read(liveData);
    }

    public Boolean read(PreferenceLiveData<Boolean> liveData) {
        return liveData.preferences.getBoolean(liveData.key, liveData.defaultValue);
    }

    public void write(PreferenceLiveData<Boolean> liveData, Boolean value) {
        liveData.preferences
                .edit()
                .putBoolean(liveData.key, value != null ? value : liveData.defaultValue)
                .apply();
    }
}
