package de.talnolor.tariff;

import de.talnolor.tariff.filters.config.TariffFilter;

/**
 * Listener notified when a tariff filter has changed
 */
public interface TariffFilterListener {
    /**
     * Called when a tariff filter has changed
     *
     * @param filter the filter that has changed
     * @param filterIndex index of the filter
     */
    void onFilterChanged(TariffFilter filter, int filterIndex);
}
