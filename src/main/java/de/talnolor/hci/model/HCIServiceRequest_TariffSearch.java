/*
 * Mutable request bean for a tariff search from a departure to an arrival location, with optional
 * via entries. The serializer reads its exposed fields, and every setter assigns without checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_TariffSearch
    extends HCIServiceRequest
{

    /**
     * Both locations start null, and nothing here enforces that either is set.
     */
    @Expose
    private HCILocation arr;
    @Expose
    private HCILocation dep;
    /**
     * fareGroup, purchase, travel and trfCtx are kept as opaque strings; this class neither parses
     * nor validates them.
     */
    @Expose
    private String fareGroup;
    @Expose
    private String purchase;
    /**
     * Starts as true in Java, and DefaultValue records that same default for de.talnolor.gson; change
     * both together so they stay in step.
     */
    @DefaultValue("true")
    @Expose
    private Boolean singleTicket = true;
    @Expose
    private String travel;
    @Expose
    private String trfCtx;
    /**
     * Starts empty rather than null, so the list from getViaL can be appended to directly. setViaL
     * stores the given list itself, not a copy.
     */
    @Expose
    private List<HCITariffVia> viaL = new ArrayList<HCITariffVia>();

    public HCILocation getArr() {
        return arr;
    }

    public void setArr(HCILocation arr) {
        this.arr = arr;
    }

    public HCILocation getDep() {
        return dep;
    }

    public void setDep(HCILocation dep) {
        this.dep = dep;
    }

    public List<HCITariffVia> getViaL() {
        return viaL;
    }

    public void setViaL(List<HCITariffVia> viaL) {
        this.viaL = viaL;
    }

    public String getFareGroup() {
        return fareGroup;
    }

    public void setFareGroup(String fareGroup) {
        this.fareGroup = fareGroup;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public Boolean getSingleTicket() {
        return singleTicket;
    }

    /**
     * The field is a boxed Boolean, so passing null here replaces the true default with no value
     * at all.
     */
    public void setSingleTicket(Boolean singleTicket) {
        this.singleTicket = singleTicket;
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getTrfCtx() {
        return trfCtx;
    }

    public void setTrfCtx(String trfCtx) {
        this.trfCtx = trfCtx;
    }

}
