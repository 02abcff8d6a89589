/*
 * Request subtype holding four Boolean switches, a list of HCIReconstruction entries and an
 * optional HCITariffRequest. Each field is marked Expose for JSON mapping and has a plain getter
 * and setter, with no validation or coupling between fields.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_Reconstruction extends HCIServiceRequest {

    /**
     * The four flags are Boolean wrappers, so null (unset) stays distinct from false, and unboxing
     * an unset flag in a condition throws NullPointerException.
     */
    @Expose
    private Boolean getEco;
    @Expose
    private Boolean getPasslist;
    @Expose
    private Boolean getPolyline;
    @Expose
    private Boolean getTariff;
    /**
     * Starts as an empty ArrayList, so a fresh instance returns an empty list rather than null.
     * The getter hands out this live list, so callers can add entries in place.
     */
    @Expose
    private List<HCIReconstruction> outReconL = new ArrayList<>();
    @Expose
    private HCITariffRequest trfReq;

    public Boolean getGetEco() {
        return getEco;
    }

    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    public Boolean getGetTariff() {
        return getTariff;
    }

    public void setGetTariff(Boolean getTariff) {
        this.getTariff = getTariff;
    }

    public List<HCIReconstruction> getOutReconL() {
        return outReconL;
    }

    public void setOutReconL(List<HCIReconstruction> outReconL) {
        this.outReconL = outReconL;
    }

    public HCITariffRequest getTrfReq() {
        return trfReq;
    }

    public void setTrfReq(HCITariffRequest trfReq) {
        this.trfReq = trfReq;
    }

}
