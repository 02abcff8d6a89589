/*
 * Keeps the currently chosen option code per filter category and decides whether a ticket passes
 * those choices. The constructor seeds every configured category with a default. For persistent
 * filters, a stored value is used if it is still one of the options; otherwise the configured
 * default is used if valid, and otherwise the first option. select updates the map and, for
 * persistent filters, writes the value back so later instances start from it.
 */
package de.talnolor.tariff.filters;

import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.tariff.TariffBuilder;
import de.talnolor.tariff.filters.config.TariffFilter;
import de.talnolor.tariff.filters.config.TariffFilterConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TariffFilters {
    /**
     * Category to option code; a category that appears in several rows keeps the last resolved
     * value.
     */
    private final Map<String, String> selectedValues = new HashMap<>();
    private final KeyValueStore persistedDefaults;

    /**
     * @param config is used to find out, which filters exist and to inspect their default values.
     */
    public TariffFilters(TariffFilterConfig config) {
        persistedDefaults = Storage.open("tariff_filter_defaults");
        for (List<TariffFilter> filterRow : config.getFilters()) {
            for (TariffFilter filter : filterRow) {
                selectedValues.put(filter.getCategory(), resolveDefault(filter));
            }
        }
    }

    private String resolveDefault(TariffFilter filter) {
        if (filter.getPersistent()) {
            String persistedDefault = persistedDefaults.getString(filter.getCategory());
            if (filter.getOptions().contains(persistedDefault)) {
                return persistedDefault;
            }
        }
        String configDefault = filter.getDefaultOption();
        if (filter.getOptions().contains(configDefault)) {
            return configDefault;
        }
        // An empty options list makes this throw IndexOutOfBoundsException.
        return filter.getOptions().get(0);
    }

    /**
     * Retrieves the index of the option currently selected for the passed filter.
     */
    public int selectedIndex(TariffFilter filter) {
        // Gives -1 when the category is unknown or its stored code is not among this filter's
        // options.
        return filter.getOptions().indexOf(selectedValues.get(filter.getCategory()));
    }

    public void select(TariffFilter filter, int index) {
        String value = filter.getOptions().get(index);
        selectedValues.put(filter.getCategory(), value);
        if (filter.getPersistent()) {
            persistedDefaults.putString(filter.getCategory(), value);
        }
    }

    /**
     * check if the given ticket passes the selectionState described by this instance
     */
    public boolean matchesFilters(TariffBuilder.TariffTicket ticket) {
        for (Map.Entry<String, String> filter : selectedValues.entrySet()) {
            String category = filter.getKey();
            String value = filter.getValue();
            List<String> options = ticket.getFilters().get(category);
            // Categories the ticket does not declare do not restrict it, so a ticket without
            // filter lists passes every selection.
            if (options == null || options.isEmpty()) {
                continue;
            }
            // For example, with "2nd" selected for category "class", a ticket listing only "1st"
            // is rejected.
            if (!options.contains(value)) {
                return false;
            }
        }
        return true;
    }
}
