/*
 * Wraps a ConfigSource as the process-wide configuration. Each constructed subclass instance
 * becomes the static instance that getInstance returns, so getInstance gives null until one has
 * been built and the latest construction wins. Typed getters pass name and default straight to the
 * source, and the short-named getters delegate to them. Subclasses supply product bit masks, via
 * limits, the date format choice and request options.
 */
package de.talnolor.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.app.config.ConfigSource;
import de.talnolor.data.request.options.model.RequestOptionMap;

public abstract class ConfigOptions {

    private static ConfigOptions instance;
    protected final ConfigSource optionStore;

    protected ConfigOptions(@NonNull ConfigSource optionStore) {
        // Registration happens in the base constructor, before any subclass constructor body has
        // run, so the instance is visible through getInstance while still being built.
        instance = this;
        this.optionStore = optionStore;
    }

    public static ConfigOptions getInstance() {
        return instance;
    }

    /**
     * Reports only whether the key exists, without reading its value.
     */
    public final boolean getBooleanPresence(String name) {
        return optionStore.hasKey(name);
    }

    public final String getStringOption(String name, String defaultValue) {
        return optionStore.getString(name, defaultValue);
    }

    @Nullable
    public final String getStringOrNull(String name) {
        // Passing null as the default makes an absent option come back as null.
        return optionStore.getString(name, null);
    }

    /**
     * The default is given as one string and passed through to the source, which produces the
     * returned array.
     */
    public final String[] getStringArrayOption(String name, @NonNull String defaultValue) {
        return optionStore.getStringArray(name, defaultValue);
    }

    public final int getIntOption(String name, int defaultValue) {
        return optionStore.getInt(name, defaultValue);
    }

    public final long getLongOption(String name, long defaultValue) {
        return optionStore.getLong(name, defaultValue);
    }

    public final boolean getBooleanOption(String name, boolean defaultValue) {
        return optionStore.getBoolean(name, defaultValue);
    }

    public final double getDoubleOption(String name, double defaultValue) {
        return optionStore.getDouble(name, defaultValue);
    }

    // The short names that AppConfig and the screens call.
    public final String getString(String name, String defaultValue) {
        return getStringOption(name, defaultValue);
    }

    public final String[] getStringArray(String name, @NonNull String defaultValue) {
        return getStringArrayOption(name, defaultValue);
    }

    public final int getInt(String name, int defaultValue) {
        return getIntOption(name, defaultValue);
    }

    public final boolean getBoolean(String name, boolean defaultValue) {
        return getBooleanOption(name, defaultValue);
    }

    public abstract int getConnectionProductBits();

    public abstract int getStationTableProductBits();

    public abstract int getTrainSearchProductBits();

    public abstract int getMaxVias();

    public abstract int getMaxAntiVias();

    public abstract boolean isIsoDateFormat();

    public abstract RequestOptionMap getRequestOptions();
}
