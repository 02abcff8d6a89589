/*
 * Pairs two @Expose string fields, N and V, both null until set; the accessors read and write them
 * directly.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIFareNamedValue {

    @Expose
    private String N;
    @Expose
    private String V;

    public String getN() {
        return N;
    }

    public void setN(String n) {
        this.N = n;
    }

    public String getV() {
        return V;
    }

    public void setV(String v) {
        this.V = v;
    }

}
