/*
 * Holds a subscription-create result: a status object and an Integer subscrId, each with one
 * getter and one setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrCreate extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;
    @DefaultValue("0")
    @Expose
    private Integer subscrId = 0;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

}
