/*
 * Holds a fare's time validity as two-letter string fields, a TD list of strings and a VD integer,
 * all exposed for serialization. The constructor starts TD as an empty list and VD at -1, matching
 * its declared default, while every other field stays null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITemporalFareValidity {

    @Expose
    private String BD;
    @Expose
    private String BT;
    @Expose
    private String ED;
    @Expose
    private String ET;
    @Expose
    private String RD;
    @Expose
    private List<String> TD;
    @Expose
    private String VC;
    @DefaultValue("-1")
    @Expose
    private Integer VD;

    public HCITemporalFareValidity() {
        // TD starts as an empty ArrayList so callers can add to getTD() without a null check;
        // setTD(null) removes that guarantee.
        TD = new ArrayList<String>();
        VD = -1;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public List<String> getTD() {
        return TD;
    }

    public void setTD(List<String> value) {
        TD = value;
    }

    public String getBD() {
        return BD;
    }

    public void setBD(String value) {
        BD = value;
    }

    public String getBT() {
        return BT;
    }

    public void setBT(String value) {
        BT = value;
    }

    public String getED() {
        return ED;
    }

    public void setED(String value) {
        ED = value;
    }

    public String getET() {
        return ET;
    }

    public void setET(String value) {
        ET = value;
    }

    public String getRD() {
        return RD;
    }

    public void setRD(String value) {
        RD = value;
    }

    public String getVC() {
        return VC;
    }

    public void setVC(String value) {
        VC = value;
    }

    public Integer getVD() {
        return VD;
    }

    public void setVD(Integer value) {
        VD = value;
    }

}
