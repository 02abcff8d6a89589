/*
 * Collects tariff data in one object. It holds a list of HCITariffFareSet entries (each holding
 * HCITariffFare items), a list of HCITariffInfoBoxGroup entries (each holding HCITariffInfoBox
 * items), a totalPrice as HCITariffPrice, booking data as HCIBookingResult and two
 * HCIExternalContent fields. The class only stores these; it neither sums fares into totalPrice
 * nor checks that they agree.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffResult {

    @Expose
    private HCIBookingResult bkgData;
    @Expose
    private HCIExternalContent extCont;
    /**
     * extCont and extContActionBar are separate fields of the same type, so setting one leaves the
     * other null.
     */
    @Expose
    private HCIExternalContent extContActionBar;
    /**
     * Both lists start empty, not null. The getters return them live, so callers can add fare sets
     * or groups in place.
     */
    @Expose
    private List<HCITariffFareSet> fareSetL = new ArrayList<>();
    @Expose
    private List<HCITariffInfoBoxGroup> tariffInfoBoxGroupL = new ArrayList<>();
    @Expose
    private HCITariffPrice totalPrice;

    public HCIBookingResult getBkgData() {
        return bkgData;
    }

    public void setBkgData(HCIBookingResult bkgData) {
        this.bkgData = bkgData;
    }

    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public HCIExternalContent getExtContActionBar() {
        return extContActionBar;
    }

    public void setExtContActionBar(HCIExternalContent extContActionBar) {
        this.extContActionBar = extContActionBar;
    }

    public List<HCITariffFareSet> getFareSetL() {
        return fareSetL;
    }

    public void setFareSetL(List<HCITariffFareSet> fareSetL) {
        this.fareSetL = fareSetL;
    }

    public List<HCITariffInfoBoxGroup> getTariffInfoBoxGroupL() {
        return tariffInfoBoxGroupL;
    }

    public void setTariffInfoBoxGroupL(List<HCITariffInfoBoxGroup> tariffInfoBoxGroupL) {
        this.tariffInfoBoxGroupL = tariffInfoBoxGroupL;
    }

    public HCITariffPrice getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(HCITariffPrice totalPrice) {
        this.totalPrice = totalPrice;
    }

}
