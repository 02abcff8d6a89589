/*
 * Holds shared in-memory settings in one lazily created instance: string values by key,
 * integer-keyed labels and a connection group configuration object. Callers write through the put
 * and set methods and read the same objects back later.
 */
package de.talnolor.app.config;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigStore {
    private static ConfigStore instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private ConfigStore() {
    }

    private Map<String, String> values = new HashMap<String, String>();
    /**
     * LinkedHashMap keeps the labels in the order their keys were first put.
     */
    private Map<Integer, String> labels = new LinkedHashMap<Integer, String>();
    private ConnectionGroupConfigurations connectionGroupConfigurations;

    public void putValue(String key, String value) {
        // Null keys or values are dropped silently, so getValue returns null only for keys never
        // stored.
        if (key == null || value == null) {
            return;
        }
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void putLabel(Integer key, String value) {
        if (key == null || value == null) {
            return;
        }
        labels.put(key, value);
    }

    public Map<Integer, String> getLabels() {
        return labels;
    }

    public ConnectionGroupConfigurations getConnectionGroupConfigurations() {
        return connectionGroupConfigurations;
    }

    public void setConnectionGroupConfigurations(ConnectionGroupConfigurations connectionGroupConfigurations) {
        this.connectionGroupConfigurations = connectionGroupConfigurations;
    }

}
