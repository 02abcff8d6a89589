/*
 * A model with two exposed fields, each null until set. getFF returns a boxed Boolean that may be
 * null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIBookingObj {

    @Expose
    private Boolean fF;
    @Expose
    private String p;

    public Boolean getFF() {
        return fF;
    }

    public void setFF(Boolean fF) {
        this.fF = fF;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

}
