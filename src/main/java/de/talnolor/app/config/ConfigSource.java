/*
 * Read-only typed access to configuration by string key, where each getter returns the caller's
 * default when the key cannot be served.
 */
package de.talnolor.app.config;

import java.io.Serializable;

public interface ConfigSource extends Serializable {

    boolean hasKey(String key);

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    double getDouble(String key, double defValue);

    String[] getStringArray(String key, String defaultVal);

}
