/*
 * Holds a tariff price read once from the HCI model and exposes it as ProductInfo: the amount as
 * code, the prefix as label and the currency as short label.
 */
package de.talnolor.data.result;

import de.talnolor.data.ProductInfo;
import de.talnolor.hci.model.HCITariffPrice;

public class TariffPrice implements ProductInfo {
    private Integer amount;
    private String prefix;
    private String currency;
    private Integer upperBound;

    public TariffPrice(HCITariffPrice hciTariffPrice) {
        amount = hciTariffPrice.getAmount();
        prefix = hciTariffPrice.getPrefix();
        currency = hciTariffPrice.getCurrency();
        upperBound = hciTariffPrice.getUpperBound();
    }

    @Override
    public int getCode() {
        // -1 when the price has no amount.
        return amount != null ? amount : -1;
    }

    @Override
    public String getLabel() {
        return prefix;
    }

    @Override
    public String getShortLabel() {
        return currency;
    }
}
