/*
 * Holds the strings clickout, details and provider plus an HCIExternalContent, each Expose-marked
 * with a plain getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCILocationMCPData {

    @Expose
    private String clickout;
    @Expose
    private String details;
    /**
     * extCont is held by reference, so changes made through getExtCont show up in this object; it
     * stays null until set.
     */
    @Expose
    private HCIExternalContent extCont;
    @Expose
    private String provider;

    public String getClickout() {
        return clickout;
    }

    public void setClickout(String clickout) {
        this.clickout = clickout;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

}
