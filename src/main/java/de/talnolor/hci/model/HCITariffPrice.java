/*
 * Holds an Integer amount, a currency string, a prefix string and an Integer upperBound.
 * HCITariffResult uses it for totalPrice and HCITariffInfoBox for price.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCITariffPrice {

    /**
     * amount and upperBound are boxed. Nothing here checks that amount stays at or below
     * upperBound, or that either is non-negative.
     */
    @Expose
    private Integer amount;
    @Expose
    private String currency;
    @Expose
    private String prefix;
    @Expose
    private Integer upperBound;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public Integer getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(Integer upperBound) {
        this.upperBound = upperBound;
    }

}
