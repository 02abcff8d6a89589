/*
 * Filter definition filled by Gson from JSON: its category key, ordered option codes, a default
 * read from the JSON key "default", its appearance, and whether the user's choice is persisted.
 */
package de.talnolor.tariff.filters.config;

import de.talnolor.gson.annotations.SerializedName;

import java.util.List;

/**
 * represents a filter and defines it appearance and options.
 */
public class TariffFilter {
    private TariffFilterAppearance appearance;
    private String category;
    private List<String> options;
    @SerializedName("default")
    private String defaultOption;

    /**
     * Stays false when the JSON omits the field.
     */
    private boolean persistent = false;

    public TariffFilterAppearance getAppearance() {
        return appearance;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getDefaultOption() {
        return defaultOption;
    }

    public boolean getPersistent() {
        return persistent;
    }
}
