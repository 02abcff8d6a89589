package de.talnolor.hci.tariff;

import de.talnolor.hci.model.HCITariffRequest;

/**
 * Supplies the tariff request that a caller should use; implementations decide how it is built.
 */
public interface TariffRequestProvider {
    /**
     * @return the used tariff request.
     */
    HCITariffRequest getTariffRequest();
}
