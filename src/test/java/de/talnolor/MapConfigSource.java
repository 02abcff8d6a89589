/*
 * Supplies test config values from a map, falling back to an optional base source and then to the
 * caller's default. Each getter checks the map first with containsKey, so a key present in the map
 * wins over the base even if both hold it. A key mapped to null returns null from getString rather
 * than falling through. Typed getters parse the map's string with the standard parse methods, so a
 * non-numeric string makes getInt, getLong or getDouble throw instead of returning the default.
 */
package de.talnolor;

import de.talnolor.app.config.ConfigSource;

import java.util.Map;

/**
 * Config values for tests: the given values, over a base config if one is given (else the callers'
 * defaults).
 */
public final class MapConfigSource implements ConfigSource {
    /**
     * May be null; every getter then falls back to the caller's default instead of delegating.
     */
    private final ConfigSource base;
    private final Map<String, String> values;

    public MapConfigSource(Map<String, String> values) {
        this(null, values);
    }

    public MapConfigSource(ConfigSource base, Map<String, String> values) {
        this.base = base;
        this.values = values;
    }

    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key) || (base != null && base.hasKey(key));
    }

    @Override
    public String getString(String key, String defValue) {
        // Order of lookup is map, then base, then default, e.g. key in map as "x" gives "x"
        // whatever base holds.
        return values.containsKey(key) ? values.get(key) : base != null ? base.getString(key, defValue) : defValue;
    }

    @Override
    public int getInt(String key, int defValue) {
        // Integer.parseInt throws NumberFormatException for text like "abc" or "1.5" rather than
        // returning defValue.
        return values.containsKey(key) ? Integer.parseInt(values.get(key)) : base != null ? base.getInt(key, defValue) : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        return values.containsKey(key) ? Long.parseLong(values.get(key)) : base != null ? base.getLong(key, defValue) : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes" read as
        // false.
        return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : base != null ? base.getBoolean(key, defValue) : defValue;
    }

    @Override
    public double getDouble(String key, double defValue) {
        return values.containsKey(key) ? Double.parseDouble(values.get(key)) : base != null ? base.getDouble(key, defValue) : defValue;
    }

    @Override
    public String[] getStringArray(String key, String defaultVal) {
        // When the key is in the map or there is no base, the string from getString is split on
        // commas, e.g. "a,b" gives two elements and a default "" gives one empty element;
        // otherwise the base does its own splitting.
        return values.containsKey(key) || base == null ? getString(key, defaultVal).split(",") : base.getStringArray(key, defaultVal);
    }
}
