/*
 * Result subtype carrying an HCISubscrResultStatus and a userId, with the same two-field shape as
 * the user-create result.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceResult_SubscrUserUpdate extends HCIServiceResult {

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String userId;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
