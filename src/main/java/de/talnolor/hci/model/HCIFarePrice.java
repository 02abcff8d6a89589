/*
 * Holds five @Expose fields with plain accessors; AMT, CUR and VID start null, while VAT and VR
 * start at 0.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIFarePrice {

    @Expose
    private Integer AMT;
    @Expose
    private String CUR;
    @DefaultValue("0")
    @Expose
    private Integer VAT = 0;
    @Expose
    private String VID;
    @DefaultValue("0")
    @Expose
    private Integer VR = 0;

    public Integer getAMT() {
        return AMT;
    }

    public void setAMT(Integer aMT) {
        this.AMT = aMT;
    }

    public String getCUR() {
        return CUR;
    }

    public void setCUR(String cUR) {
        this.CUR = cUR;
    }

    public Integer getVAT() {
        return VAT;
    }

    public void setVAT(Integer vAT) {
        this.VAT = vAT;
    }

    public String getVID() {
        return VID;
    }

    public void setVID(String vID) {
        this.VID = vID;
    }

    public Integer getVR() {
        return VR;
    }

    public void setVR(Integer vR) {
        this.VR = vR;
    }

}
