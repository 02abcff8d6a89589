/*
 * Holds a colour as four boxed Integer channels a, r, g and b, each Expose-marked with a plain
 * getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIColor {

    /**
     * No range is checked, so any Integer or null is stored as given, and an unset channel reads
     * as null.
     */
    @Expose
    private Integer a;
    @Expose
    private Integer r;
    @Expose
    private Integer g;
    @Expose
    private Integer b;

    public Integer getA() {
        return a;
    }

    public void setA(Integer a) {
        this.a = a;
    }

    public Integer getR() {
        return r;
    }

    public void setR(Integer r) {
        this.r = r;
    }

    public Integer getG() {
        return g;
    }

    public void setG(Integer g) {
        this.g = g;
    }

    public Integer getB() {
        return b;
    }

    public void setB(Integer b) {
        this.b = b;
    }

}
