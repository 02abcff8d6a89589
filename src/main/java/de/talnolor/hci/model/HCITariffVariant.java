/*
 * Pairs a display text with a trfCtx string for one tariff variant; both are plain exposed fields
 * that start as null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCITariffVariant {

    @Expose
    private String text;
    @Expose
    private String trfCtx;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public String getTrfCtx() {
        return trfCtx;
    }

    public void setTrfCtx(String value) {
        trfCtx = value;
    }

}
