package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Holds the first and last matched stops; both start null and stay null unless set.
 */
public class HCIHimMatchSection {

    @Expose
    private HCIJourneyStop fMatchSt;
    @Expose
    private HCIJourneyStop lMatchSt;

    /**
     * The first stop additional data of a journey section
     * <p>
     */
    public HCIJourneyStop getFMatchSt() {
        return fMatchSt;
    }

    /**
     * The first stop additional data of a journey section
     * <p>
     */
    public void setFMatchSt(HCIJourneyStop fMatchSt) {
        this.fMatchSt = fMatchSt;
    }

    public HCIJourneyStop getLMatchSt() {
        return lMatchSt;
    }

    public void setLMatchSt(HCIJourneyStop lMatchSt) {
        this.lMatchSt = lMatchSt;
    }

}
