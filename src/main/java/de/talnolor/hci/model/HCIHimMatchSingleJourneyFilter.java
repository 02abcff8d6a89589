package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The location list starts empty, not null, so callers may add to it; setting null replaces it.
 */
public class HCIHimMatchSingleJourneyFilter {

    @Expose
    private String numInfo;
    /**
     * The Match location type
     * <p>
     */
    @Expose
    private List<HCIMatchLocation> matchLocL = new ArrayList<HCIMatchLocation>();

    /**
     * The Match location type
     * <p>
     */
    public List<HCIMatchLocation> getMatchLocL() {
        return matchLocL;
    }

    /**
     * The Match location type
     * <p>
     */
    public void setMatchLocL(List<HCIMatchLocation> matchLocL) {
        this.matchLocL = matchLocL;
    }

    /**
     * Null unless set.
     */
    public String getNumInfo() {
        return numInfo;
    }

    public void setNumInfo(String numInfo) {
        this.numInfo = numInfo;
    }

}
