/*
 * Small mutable holder with a string, a flag that starts false and an Integer that stays null
 * until setTcgX is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCITrainCompositionGR {

    @Expose
    private String g;
    @Expose
    @DefaultValue("false")
    private Boolean r = false;
    @Expose
    private Integer tcgX;

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public Boolean getR() {
        return r;
    }

    public void setR(Boolean r) {
        this.r = r;
    }

    public Integer getTcgX() {
        return tcgX;
    }

    public void setTcgX(Integer tcgX) {
        this.tcgX = tcgX;
    }

}
