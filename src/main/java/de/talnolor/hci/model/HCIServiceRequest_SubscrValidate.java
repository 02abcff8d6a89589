/*
 * Carries the subscription id and user id of a validation request. The boxed subscrId stays null
 * until set, and no setter checks its value.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrValidate
    extends HCIServiceRequest
{

    @Expose
    private Integer subscrId;
    @Expose
    private String userId;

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
