package de.talnolor.request;

import android.content.Context;

import de.talnolor.app.MainConfig;

public class ConfiguredUrlBuilder extends UrlBuilder {

    private String prefix;

    /**
     * init the UriBuilder by an url that is specified in the configuration.
     *
     * @param prefix prefix of the configuration keys for server, document and parameters
     * @param query  additional part appended to the configured document.
     */
    public ConfiguredUrlBuilder(final Context context, String prefix, final String query) {
        // The configured document and query are concatenated as plain strings, so a missing
        // DOCUMENT key would yield a path that starts with "null".
        super(
                MainConfig.getInstance().getStringOrNull(prefix + "SERVER"),
                MainConfig.getInstance().getStringOrNull(prefix + "DOCUMENT")
                        + query
        );
        this.prefix = prefix;
        // init default parameters
        initDefaults(context);
        // Runs after initDefaults, so a configured VAL with the same key as a default parameter
        // replaces the default value.
        loadConfiguredValues();
    }

    /**
     * load all additional parameters from the configuration, as long as consecutive values are present.
     */
    private void loadConfiguredValues() {
        // Stops at the first missing index, so a gap (VAL_0, VAL_2) means VAL_2 and later values
        // are never loaded.
        for (int i = 0; MainConfig.getInstance().getBooleanPresence(prefix + "VAL_" + i); i++) {
            addConfiguredParam("" + i, MainConfig.getInstance().getStringOrNull(prefix + "VAL_" + i));
        }
    }

    /**
     * addParam() of the super class which uses a previously configured key, given by its parameter id.
     *
     * @param paramId The parameter id as used in the configuration, for example 0 for KEY_0 (without the prefix)
     * @param value   The value for the param.
     */
    public void addConfiguredParam(final String paramId, final String value) {
        // A missing KEY_n makes key null, and addParam then throws IllegalArgumentException.
        final String key = MainConfig.getInstance().getStringOrNull(prefix + "KEY_" + paramId);
        addParam(key, value);
    }

}
