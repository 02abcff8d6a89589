/*
 * Holds a subscription-delete result: the result status, subscrId and userId. Each is stored and
 * returned exactly as given.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrDelete extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;
    /**
     * Unlike the create and update results, subscrId has no initializer here, so it is null until
     * set, and unboxing it to int before then throws NullPointerException.
     */
    @Expose
    private Integer subscrId;
    @Expose
    private String userId;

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
