/*
 * Builds one configuration from layered raw property files and serves typed lookups from the
 * merged table. The constructor loads a required base file and then merges more specific optional
 * files over it, so a key in a later file replaces the earlier value. The getters parse the stored
 * strings and fall back to the caller's default when a key is absent or its text does not parse.
 */
package de.talnolor.app.config;

import android.content.Context;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.StringTools;

import java.util.Hashtable;

public class HashtableConfig implements ConfigSource {

    private final Hashtable<String, String> values;

    public HashtableConfig(Context context) {
        values = AppUtils.loadRawProperties(context, "haf_config_base");
        if (values == null) {
            throw new IllegalStateException("reading haf_config_base failed");
        }
        mergeConfigFile(context, "haf_config");
        // With tokens a and b from the split, the files haf_config_a and haf_config_b are merged,
        // then haf_config_ followed by the tokens joined with "_", in that order.
        String[] tokens = StringTools.split("rbs-prod", "-");
        for (String token : tokens) {
            mergeConfigFile(context, "haf_config_" + token);
        }
        if (tokens.length > 1) {
            mergeConfigFile(context, "haf_config_" + StringTools.join(tokens, "_"));
        }
    }

    private void mergeConfigFile(Context context, String configName) {
        Hashtable<String, String> table = AppUtils.loadRawProperties(context, configName);
        if (table != null) {
            values.putAll(table);
        }
    }

    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public String getString(String key, String defValue) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defValue;
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            // A missing key passes null to parseInt, which throws; that case and non-numeric text
            // both yield defValue.
            return Integer.parseInt(getString(key, null));
        } catch (Exception e) {
            return defValue;
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(getString(key, null));
        } catch (Exception e) {
            return defValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // 2 serves as the marker for neither 0 nor 1: a stored "1" gives true, "0" gives false,
        // and anything else, including "true", gives defValue.
        int value = getInt(key, 2);
        switch (value) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return defValue;
        }
    }

    @Override
    public double getDouble(String key, double defValue) {
        try {
            return Double.parseDouble(getString(key, null));
        } catch (Exception e) {
            return defValue;
        }
    }

    @Override
    public String[] getStringArray(String key, String defaultVal) {
        String value = getString(key, defaultVal);
        // Values are colon separated, e.g. "a:b" gives [a, b]; an empty stored string gives one
        // empty element, and a missing key with a null default gives an empty array.
        return value != null ? value.split(":") : new String[]{};
    }

}
