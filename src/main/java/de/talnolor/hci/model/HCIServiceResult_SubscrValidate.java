/*
 * Holds a subscription validation result: a list of bad service days and a result status. The list
 * starts empty, so no entries reads as an empty list rather than null, while result starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrValidate extends HCIServiceResult {

    @Expose
    private List<HCISubscrBadServiceDay> badServiceDays = new ArrayList<HCISubscrBadServiceDay>();
    @Expose
    private HCISubscrResultStatus result;

    /**
     * Returns the live list rather than a copy, so changes made through it change this result.
     */
    public List<HCISubscrBadServiceDay> getBadServiceDays() {
        return badServiceDays;
    }

    public void setBadServiceDays(List<HCISubscrBadServiceDay> badServiceDays) {
        this.badServiceDays = badServiceDays;
    }

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

}
