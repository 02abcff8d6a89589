/*
 * Holds a subscription-update result: the result status, userId and subscrId, each with one getter
 * and one setter. result and userId start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrUpdate extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String userId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
